/*
 * Declares operations on interface ID rules, each taking an InterfaceIDRuleVO. The list count,
 * overlap count and apply sequence number lookups all return a VO rather than a number. Beside
 * list, lookup, insert and update, it has a separate update of the apply end date and a simulation
 * call.
 */
package com.evvirio.eai.web.management.devobj.service;

import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;

import java.util.List;

public interface InterfaceIDRuleService {

	InterfaceIDRuleVO selectInterfaceIDRuleListCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	InterfaceIDRuleVO selectInterfaceIDRuleOverlapCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	InterfaceIDRuleVO selectInterfaceIDRuleApplySeqNo(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	List<InterfaceIDRuleVO> selectInterfaceIDRuleList(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	InterfaceIDRuleVO selectInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	int updateInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	int updateInterfaceIDRuleApplyEndDt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;
	
	int insertInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	InterfaceIDRuleVO simulationInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;
}
