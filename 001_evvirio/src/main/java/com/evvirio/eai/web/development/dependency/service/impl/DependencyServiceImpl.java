/*
 * Implements DependencyService over DependencyDAO. Each of the three VO-based lookups first
 * normalizes the VO's table name, then calls init() on it, then runs the DAO query with that same
 * changed VO. selectDistinctDataByField passes its map straight to the DAO without this
 * preparation.
 */
package com.evvirio.eai.web.development.dependency.service.impl;

import com.evvirio.eai.web.development.dependency.dao.DependencyDAO;
import com.evvirio.eai.web.development.dependency.service.DependencyService;
import com.evvirio.eai.web.development.dependency.vo.DependencyVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("dependencyService")
public class DependencyServiceImpl implements DependencyService {
	private static final Logger LOG = LoggerFactory.getLogger(DependencyServiceImpl.class);

	@Resource(name = "dependencyDAO")
	private DependencyDAO dependencyDAO;

	@Override
	public List<Map<String, Object>> selectDependencyTreeList(DependencyVO dependencyVO) throws Exception {

		resolveTableNm(dependencyVO);

		dependencyVO.init();
		return dependencyDAO.selectDependencyTreeList(dependencyVO);
	}

	@Override
	public List<DependencyVO> selectDependencyList(DependencyVO dependencyVO) throws Exception {

		resolveTableNm(dependencyVO);

		dependencyVO.init();
		return dependencyDAO.selectDependencyList(dependencyVO);
	}

	@Override
	public DependencyVO selectInterface(DependencyVO dependencyVO) throws Exception {

		resolveTableNm(dependencyVO);

		dependencyVO.init();
		return dependencyDAO.selectInterface(dependencyVO);
	}

	/**
	 * Sets the table name from searchTargetCd: "D" gives TB_DEV_INTERFACE_DEVELOP and "C" gives
	 * TB_DEV_INTERFACE_MAST. With any other code, including null, a table name already equal to
	 * one of those two is kept; anything else, for example "TB_OTHER", becomes null.
	 */
	private void resolveTableNm(DependencyVO dependencyVO) {
		if ("D".equals(dependencyVO.getSearchTargetCd())) {
			dependencyVO.setTableNm("TB_DEV_INTERFACE_DEVELOP");
		} else if ("C".equals(dependencyVO.getSearchTargetCd())) {
			dependencyVO.setTableNm("TB_DEV_INTERFACE_MAST");
		} else if (!"TB_DEV_INTERFACE_DEVELOP".equals(dependencyVO.getTableNm())
				&& !"TB_DEV_INTERFACE_MAST".equals(dependencyVO.getTableNm())) {
			dependencyVO.setTableNm(null);
		}
	}

	@Override
	public List<Map<String, Object>> selectDistinctDataByField(Map<String, Object> param) throws Exception {

		List<Map<String, Object>> result = null;
		result = dependencyDAO.selectDistinctDataByField(param);

		return result;
	}

}
