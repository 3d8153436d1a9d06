/*
 * Declares data access for interface ID rules: a count, an overlap count, an apply sequence number
 * lookup, list and single reads, insert, a general update, an update of only the apply end date,
 * and a simulation query. Every single-row method, the counts included, returns an
 * InterfaceIDRuleVO instead of a scalar.
 */
package com.evvirio.eai.web.management.devobj.dao;

import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;

import java.util.List;

public interface InterfaceIDRuleDAO {
	String NAMESPACE = InterfaceIDRuleDAO.class.getName();

	public InterfaceIDRuleVO selectInterfaceIDRuleListCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;
	
	public InterfaceIDRuleVO selectInterfaceIDRuleOverlapCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;
	
	public InterfaceIDRuleVO selectInterfaceIDRuleApplySeqNo(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public List<InterfaceIDRuleVO> selectInterfaceIDRuleList(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public InterfaceIDRuleVO selectInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public int updateInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public int updateInterfaceIDRuleApplyEndDt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public int insertInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;

	public InterfaceIDRuleVO simulationInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception;
}
