/*
 * Passes interface mapping count, list, single lookup, save and delete requests straight to the
 * mapping DAO. Every method calls init() on the incoming VO first, and no other logic sits between
 * caller and DAO.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.evvirio.eai.web.management.interfaces.dao.InterfaceMappingDAO;
import com.evvirio.eai.web.management.interfaces.service.InterfaceMappingService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("interfaceMappingService")
public class InterfaceMappingServiceImpl implements InterfaceMappingService {
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceMappingServiceImpl.class);

	@Resource(name = "interfaceMappingDAO")
	private InterfaceMappingDAO interfaceMappingDAO;

	@Override
	public InterfaceMappingVO selectInterfaceMappingListCnt(InterfaceMappingVO interfaceMappingVO) throws Exception {
		// The count comes back inside an InterfaceMappingVO rather than as an int, so callers read
		// it from that object.
		interfaceMappingVO.init();
		return interfaceMappingDAO.selectInterfaceMappingListCnt(interfaceMappingVO);
	}

	@Override
	public List<InterfaceMappingVO> selectInterfaceMappingList(InterfaceMappingVO interfaceMappingVO) throws Exception {
		interfaceMappingVO.init();
		return interfaceMappingDAO.selectInterfaceMappingList(interfaceMappingVO);
	}

	@Override
	public InterfaceMappingVO selectInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
		interfaceMappingVO.init();
		return interfaceMappingDAO.selectInterfaceMapping(interfaceMappingVO);
	}

	@Override
	public int saveInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
		// A single DAO call serves the save, and the int it returns is passed back to the caller
		// unchanged.
		interfaceMappingVO.init();
		return interfaceMappingDAO.saveInterfaceMapping(interfaceMappingVO);
	}

	@Override
	public int deleteInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
		interfaceMappingVO.init();
		return interfaceMappingDAO.deleteInterfaceMapping(interfaceMappingVO);
	}
}
