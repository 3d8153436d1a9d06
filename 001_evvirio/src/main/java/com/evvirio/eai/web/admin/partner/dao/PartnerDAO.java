/*
 * Declares the data-access contract for partner administration. It covers partner listing,
 * counting and create, update and delete, menu privilege and role lookups, business units and
 * groups, and usable and unusable interface lists. It also covers forbidden-interface rows,
 * partner authentication info and the linked user-info records. Each method takes a value object
 * as its query parameter, and the constant below gives the prefix an implementation can use to
 * build statement ids.
 */
package com.evvirio.eai.web.admin.partner.dao;

import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerAuthInfoVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

public interface PartnerDAO {
	/**
	 * Interface fields are implicitly public static final; the value is this interface's fully
	 * qualified class name, so moving or renaming the interface changes every statement id an
	 * implementation builds from it.
	 */
	static final String NAMESPACE = PartnerDAO.class.getName();

	/**
	 * The list count comes back as a PartnerVO, not as a plain int like selectPartnerIdCnt and the
	 * other count methods.
	 */
	PartnerVO selectPartnerListCnt(PartnerVO PartnerVO) throws Exception;
	List<PartnerVO> selectPartnerList(PartnerVO PartnerVO) throws Exception;
	List<PartnerVO> selectPartnerListByIfGrpCd(PartnerVO PartnerVO) throws Exception;
	PartnerVO selectPartner(PartnerVO PartnerVO) throws Exception;
	int deletePartner(PartnerVO partnerVO) throws Exception;
	int updatePartner(PartnerVO partnerVO) throws Exception;
	int insertPartner(PartnerVO partnerVO) throws Exception;
	List<Map<String,Object>> selectMenuPrivGrp(PartnerVO partnerVO) throws Exception;
	List<PrivilegeVO> selectMenuRole(PartnerVO partnerVO) throws Exception;
	List<Map<String,Object>> selectPartnerBusiUnit(PartnerVO partnerVO) throws Exception;
	List<Map<String,Object>> selectPartnerGroup(PartnerVO partnerVO) throws Exception;
	List<Map<String,Object>> selectUnusableInterfaceList(PartnerVO partnerVO) throws Exception;
	List<Map<String,Object>> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception;
	Map<String,Object> selectPartnerSeq(PartnerVO partnerVO) throws Exception;
	int selectPartnerIdCnt(PartnerVO partnerVO) throws Exception;
	int selectUserInfoIdCnt(UserInfoVO userInfoVO) throws Exception;
	int updateUserInfo(UserInfoVO userInfoVO) throws Exception;
	int insertForbiddenIf(ForbiddenIfVO forbiddenIfVO) throws Exception;
	int deleteForbiddenIf(ForbiddenIfVO forbiddenIfVO) throws Exception;
	int savePartnerAuthInfo(PartnerAuthInfoVO partnerAuthInfoVO) throws Exception;
	PartnerAuthInfoVO selectPartnerAuthInfo(PartnerVO partnerVO) throws Exception;
	int selectPartnerAuthInfoExists(PartnerAuthInfoVO partnerAuthInfoVO) throws Exception;
	int insertUserinfo(UserInfoVO userInfoVO) throws Exception;

	int updatePartnerStat(PartnerVO partnerVO) throws Exception;
 }
