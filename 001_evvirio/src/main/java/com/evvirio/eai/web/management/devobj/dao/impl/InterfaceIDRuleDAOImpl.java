/*
 * Implements interface ID rule data access by forwarding each method to the inherited mapper call.
 * Each call uses the statement ID getNamespace() + "." + the method name, with the
 * InterfaceIDRuleVO as the parameter. Every single-row query is cast to InterfaceIDRuleVO,
 * including the two counts, the apply sequence number and the simulation, so any value it produces
 * must come back inside that VO. The class is registered as the repository bean
 * interfaceIDRuleDAO.
 */
package com.evvirio.eai.web.management.devobj.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.devobj.dao.InterfaceIDRuleDAO;
import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("interfaceIDRuleDAO")
public class InterfaceIDRuleDAOImpl extends AbstractDefaultMapper implements InterfaceIDRuleDAO {
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceIDRuleDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvirio.eai.server.common.dao.AbstractDefaultMapper#getNamespace()
	 */
	@Override
	public String getNamespace() {
		// Prefix for all statement IDs here. For example, the simulation runs
		// com.evvirio.eai.web.management.devobj.dao.InterfaceIDRuleDAO.simulationInterfaceIDRule.
		return InterfaceIDRuleDAO.NAMESPACE;
	}

	@Override
	public InterfaceIDRuleVO selectInterfaceIDRuleListCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return (InterfaceIDRuleVO) selectOne(getNamespace() + ".selectInterfaceIDRuleListCnt", interfaceIDRuleVO);
	}
	
	@Override
	public InterfaceIDRuleVO selectInterfaceIDRuleOverlapCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return (InterfaceIDRuleVO) selectOne(getNamespace() + ".selectInterfaceIDRuleOverlapCnt", interfaceIDRuleVO);
	}
	
	@Override
	public InterfaceIDRuleVO selectInterfaceIDRuleApplySeqNo(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return (InterfaceIDRuleVO) selectOne(getNamespace() + ".selectInterfaceIDRuleApplySeqNo", interfaceIDRuleVO);
	}

	@Override
	public List<InterfaceIDRuleVO> selectInterfaceIDRuleList(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return selectList(getNamespace() + ".selectInterfaceIDRuleList", interfaceIDRuleVO);
	}

	@Override
	public InterfaceIDRuleVO selectInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return (InterfaceIDRuleVO) selectOne(getNamespace() + ".selectInterfaceIDRule", interfaceIDRuleVO);
	}

	@Override
	public int updateInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return update(getNamespace() + ".updateInterfaceIDRule", interfaceIDRuleVO);
	}

	@Override
	public int updateInterfaceIDRuleApplyEndDt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		// Runs a separate statement from updateInterfaceIDRule; both return the int from update.
		return update(getNamespace() + ".updateInterfaceIDRuleApplyEndDt", interfaceIDRuleVO);
	}

	@Override
	public int insertInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		return insert(getNamespace() + ".insertInterfaceIDRule", interfaceIDRuleVO);
	}
	
	@Override
	public InterfaceIDRuleVO simulationInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
		// The simulation is issued as a selectOne read like the lookups above, and its result is
		// cast to InterfaceIDRuleVO.
		return (InterfaceIDRuleVO) selectOne(getNamespace() + ".simulationInterfaceIDRule", interfaceIDRuleVO);
	}
}
