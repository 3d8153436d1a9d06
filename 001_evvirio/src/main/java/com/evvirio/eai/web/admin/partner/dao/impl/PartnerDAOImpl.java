/*
 * Implements the partner data-access contract as a Spring repository by handing each data method
 * to the selectOne, selectList, insert, update and delete helpers inherited from
 * AbstractDefaultMapper. Each call builds its statement id by joining getNamespace() and the
 * method's own name with a dot. It passes the value object through unchanged and returns or casts
 * the helper's result. No state is kept between calls apart from the static logger.
 */
package com.evvirio.eai.web.admin.partner.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.partner.dao.PartnerDAO;
import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerAuthInfoVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name partnerDAO, so injection by name must use exactly this string.
 */
@Repository("partnerDAO")
public class PartnerDAOImpl extends AbstractDefaultMapper implements PartnerDAO {
	private static final Logger LOG = LoggerFactory.getLogger(PartnerDAOImpl.class);

	/**
	 * Returns the interface constant, the fully qualified name of PartnerDAO rather than of this
	 * class; for example selectPartner resolves to
	 * com.evvirio.eai.web.admin.partner.dao.PartnerDAO.selectPartner.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	/**
	 * The result of selectOne is cast to PartnerVO, so the statement must yield an object of that
	 * type; any other type throws ClassCastException here.
	 */
	@Override
	public PartnerVO selectPartnerListCnt(PartnerVO PartnerVO) throws Exception {
		return (PartnerVO) selectOne(getNamespace() + ".selectPartnerListCnt", PartnerVO);
	}

	@Override
	public List<PartnerVO> selectPartnerList(PartnerVO PartnerVO) throws Exception {
		return selectList(getNamespace() + ".selectPartnerList", PartnerVO);
	}

	@Override
	public List<PartnerVO> selectPartnerListByIfGrpCd(PartnerVO PartnerVO) throws Exception {
		return selectList(getNamespace() + ".selectPartnerListByIfGrpCd", PartnerVO);
	}

	@Override
	public PartnerVO selectPartner(PartnerVO PartnerVO) throws Exception {
		return (PartnerVO) selectOne(getNamespace() + ".selectPartner", PartnerVO);
	}

	@Override
	public int deletePartner(PartnerVO partnerVO) throws Exception {
		return delete(getNamespace() + ".deletePartner", partnerVO);
	}

	@Override
	public int updatePartner(PartnerVO partnerVO) throws Exception {
		return update(getNamespace() + ".updatePartner", partnerVO);
	}

	@Override
	public int insertPartner(PartnerVO partnerVO) throws Exception {
		return insert(getNamespace() + ".insertPartner", partnerVO);
	}

	@Override
	public List<Map<String,Object>> selectMenuPrivGrp(PartnerVO partnerVO) throws Exception {
		return selectList(getNamespace() + ".selectMenuPrivGrp", partnerVO);
	}

	@Override
	public List<PrivilegeVO> selectMenuRole(PartnerVO partnerVO) throws Exception {
		return selectList(getNamespace() + ".selectMenuRole", partnerVO);
	}

	@Override
	public List<Map<String, Object>> selectPartnerBusiUnit(PartnerVO partnerVO) throws Exception {
		return selectList(getNamespace() + ".selectPartnerBusiUnit", partnerVO);
	}

	@Override
	public List<Map<String,Object>> selectPartnerGroup(PartnerVO Partner) throws Exception {
		return selectList(getNamespace() + ".selectPartnerGroup", Partner);
	}

	@Override
	public List<Map<String,Object>> selectUnusableInterfaceList(PartnerVO Partner) throws Exception {
		return selectList(getNamespace() + ".selectUnusableInterfaceList", Partner);
	}

	@Override
	public List<Map<String,Object>> selectUsableInterfaceList(PartnerVO Partner) throws Exception {
		return selectList(getNamespace() + ".selectUsableInterfaceList", Partner);
	}

	/**
	 * Unchecked cast: the generic Map type is not verified at runtime, so a wrong key or value
	 * type only fails later, where an entry is read.
	 */
	@Override
	public Map<String, Object> selectPartnerSeq(PartnerVO partnerVO) throws Exception {
		return (Map<String, Object>) selectOne(getNamespace() + ".selectPartnerSeq", partnerVO);
	}

	/**
	 * Casting to Integer and returning int unboxes the result: a null from selectOne throws
	 * NullPointerException, and a non-Integer value throws ClassCastException. selectUserInfoIdCnt
	 * and selectPartnerAuthInfoExists below follow the same rule.
	 */
	@Override
	public int selectPartnerIdCnt(PartnerVO partnerVO) throws Exception {
		return (Integer) selectOne(getNamespace() + ".selectPartnerIdCnt", partnerVO);
	}
	@Override
	public int selectUserInfoIdCnt(UserInfoVO userInfoVO) throws Exception {
		return (Integer) selectOne(getNamespace() + ".selectUserInfoIdCnt", userInfoVO);
	}
	@Override
	public int updateUserInfo(UserInfoVO userInfoVO) throws Exception {
		return update(getNamespace() + ".updateUserInfo", userInfoVO);
	}
	/**
	 * The forbidden-interface insert and delete both go through update() rather than insert() or
	 * delete(); only the statement id tells them apart.
	 */
	@Override
	public int insertForbiddenIf(ForbiddenIfVO forbiddenInterface) throws Exception {
		return update(getNamespace() + ".insertForbiddenIf", forbiddenInterface);
	}
	@Override
	public int deleteForbiddenIf(ForbiddenIfVO forbiddenInterface) throws Exception {
		return update(getNamespace() + ".deleteForbiddenIf", forbiddenInterface);
	}
	@Override
	public int savePartnerAuthInfo(PartnerAuthInfoVO partnerAuthInfoVO) throws Exception {
		return insert(getNamespace() + ".savePartnerAuthInfo", partnerAuthInfoVO);
	}
	@Override
	public PartnerAuthInfoVO selectPartnerAuthInfo(PartnerVO partnerVO) throws Exception {
		return (PartnerAuthInfoVO) selectOne(getNamespace() + ".selectPartnerAuthInfo", partnerVO);
	}
	@Override
	public int selectPartnerAuthInfoExists(PartnerAuthInfoVO partnerAuthInfoVO) throws Exception {
		return (Integer) selectOne(getNamespace() + ".selectPartnerAuthInfoExists", partnerAuthInfoVO);
	}
	@Override
	public int insertUserinfo(UserInfoVO userInfoVO) throws Exception {
		return insert(getNamespace() + ".insertUserinfo", userInfoVO);
	}
	/**
	 * Like updatePartner, this passes the whole PartnerVO to the update helper; which columns are
	 * written is decided by the statement, not here.
	 */
	@Override
	public int updatePartnerStat(PartnerVO partnerVO) throws Exception {
		return update(getNamespace() + ".updatePartnerStat", partnerVO);
	}
}
