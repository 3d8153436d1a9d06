/*
 * Declares the partner administration operations offered to callers, most of them mirroring the
 * partner data-access methods one for one. Partner updates and inserts take a PartnerReqVO request
 * object instead of a PartnerVO. Forbidden interfaces can be handled as a list through
 * insertUnusableIf and deleteUnusableIf, each returning one ForbiddenIfVO, or as a single row
 * through insertForbiddenIf and deleteForbiddenIf.
 */
package com.evvirio.eai.web.admin.partner.service;

import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerAuthInfoVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerReqVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

public interface PartnerService {
	PartnerVO selectPartnerListCnt(PartnerVO PartnerVO) throws Exception;
	List<PartnerVO> selectPartnerList(PartnerVO PartnerVO) throws Exception;
	List<PartnerVO> selectPartnerListByIfGrpCd(PartnerVO PartnerVO) throws Exception;
	PartnerVO selectPartner(PartnerVO PartnerVO) throws Exception;
	int deletePartner(PartnerVO partnerVO) throws Exception;
	/**
	 * Takes a PartnerReqVO, a different type from the PartnerVO that PartnerDAO.updatePartner and
	 * insertPartner accept.
	 */
	int updatePartner(PartnerReqVO partnerReqVO) throws Exception;
	int updateUserInfo(UserInfoVO partnerReqVO) throws Exception;
	int insertPartner(PartnerReqVO partnerReqVO) throws Exception;
	List<Map<String, Object>> selectMenuPrivGrp(PartnerVO partner) throws Exception;
	List<PrivilegeVO> selectMenuRole(PartnerVO partnerVO) throws Exception;
	List<Map<String, Object>> selectPartnerBusiUnit(PartnerVO partnerVO) throws Exception;
	List<Map<String, Object>> selectUnusableInterfaceList(PartnerVO partnerVO) throws Exception;
	List<Map<String, Object>> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception;
	Map<String, Object> selectPartnerSeq(PartnerVO partnerVO) throws Exception;
	/**
	 * Takes a whole list of ForbiddenIfVO yet returns a single ForbiddenIfVO; what that result
	 * holds is left to the implementation.
	 */
	ForbiddenIfVO insertUnusableIf(List<ForbiddenIfVO> forbiddenIfVOList) throws Exception;
	int insertForbiddenIf(ForbiddenIfVO paramMap) throws Exception;
	ForbiddenIfVO deleteUnusableIf(List<ForbiddenIfVO> usableIfVOList) throws Exception;
	int deleteForbiddenIf(ForbiddenIfVO paramMap) throws Exception;
	PartnerAuthInfoVO selectPartnerAuthInfo(PartnerVO partnerVO) throws Exception;
	int updatePartnerStat(PartnerVO partnerVO) throws Exception;
}
