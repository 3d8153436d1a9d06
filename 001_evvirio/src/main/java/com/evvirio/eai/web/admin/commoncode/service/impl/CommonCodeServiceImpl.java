/*
 * Exposes the common-code operations by delegating each method one-to-one to the injected
 * CommonCodeDAO, passing the same VO in and returning the DAO's result unchanged. No validation,
 * transformation or caching happens here, so a null VO reaches the DAO and any exception it throws
 * propagates straight out. The server, country and interface-system list queries of the DAO are
 * not offered through this service.
 */
package com.evvirio.eai.web.admin.commoncode.service.impl;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.commoncode.service.CommonCodeService;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 명    칭 : CommonCodeServiceImpl
 * 설    명 : 공통코드 Service 구현
 */
@Service("commonCodeService")
public class CommonCodeServiceImpl implements CommonCodeService {

	private static final Logger LOG = LoggerFactory.getLogger(CommonCodeServiceImpl.class);
	@Resource(name="commonCodeDAO")
	private CommonCodeDAO commonCodeDAO;
	
	/**
	 * Returns the DAO count as is; because the DAO unboxes the result, a null count surfaces here
	 * as an exception, not as zero.
	 */
	@Override
	public int selectCodeMastCnt(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.selectCodeMastCnt(commonCodeVO);
	}
	
	@Override
	public List<CommonCodeVO> selectCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.selectCodeMast(commonCodeVO);
	}

	@Override
	public int insertCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.insertCodeMast(commonCodeVO);
	}

	@Override
	public int updateCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.updateCodeMast(commonCodeVO);
	}

	@Override
	public int deleteCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.deleteCodeMast(commonCodeVO);
	}

	@Override
	public int selectCodeDetCnt(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.selectCodeDetCnt(commonCodeVO);
	}

	@Override
	public List<CommonCodeVO> selectCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.selectCodeDet(commonCodeVO);
	}

	@Override
	public int insertCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.insertCodeDet(commonCodeVO);
	}

	@Override
	public int updateCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.updateCodeDet(commonCodeVO);
	}

	@Override
	public int deleteCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.deleteCodeDet(commonCodeVO);
	}

	@Override
	public CommonCodeVO selectCodeDetByKey(CommonCodeVO commonCodeVO)
			throws Exception {
		return commonCodeDAO.selectCodeDetByKey(commonCodeVO);
	}

	/**
	 * The list of maps is returned as is; interpreting the rows is left to the caller.
	 */
	@Override
	public List<Map<String, Object>> selectCodeDetDefaultCheck(
			CommonCodeVO commonCodeVO) throws Exception {
		return commonCodeDAO.selectCodeDetDefaultCheck(commonCodeVO);
	}
}
