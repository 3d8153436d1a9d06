/*
 * Spring service behind partner administration: it reads and writes partner rows through
 * PartnerDAO and keeps the partner's login user, business unit, partner group and auth info in
 * step with them. Most methods call init() on the incoming value object and hand it to one DAO
 * call. insertPartner and updatePartner split one PartnerReqVO into PartnerVO, PartnerAuthInfoVO
 * and AuthInfoVO with BeanUtils, write the partner and then the user whose id is the partner id,
 * and check auth info against the interface-system auth table. insertPartner reads the servlet
 * request from RequestContextHolder, so it has to run on a thread bound to a web request.
 */
package com.evvirio.eai.web.admin.partner.service.impl;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.admin.partner.dao.PartnerDAO;
import com.evvirio.eai.web.admin.partner.service.PartnerService;
import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerAuthInfoVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerReqVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.admin.partnerGroup.service.PartnerGroupService;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.dao.CommonDAO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.dao.IfSystemDAO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.security.privillege.dao.MonitoringDAO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;
import com.evvirio.eai.web.security.userinfo.dao.UserInfoDAO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 *
 * 사용자 관리 처리를 위한 서비스
 *
 */
@Service
public class PartnerServiceImpl implements PartnerService {

   private static final Logger LOG = LoggerFactory.getLogger(PartnerServiceImpl.class);

   /**
    * Joined with the partner's ifGrpCd to build the business unit id, so ifGrpCd "KR" gives
    * "partner_KR"; partners with the same ifGrpCd share one unit.
    */
   private static final String partnerBuPrefix = "partner_";

   @Resource(name="partnerDAO")
   private PartnerDAO partnerDAO;

   @Resource(name="commonDAO")
   private CommonDAO commonDAO;

   @Resource(name="userInfoDAO")
   private UserInfoDAO userInfoDAO ;

   @Resource(name="monitoringDAO")
   private MonitoringDAO monitoringDAO ;

   @Resource(name="commonCodeDAO")
   private CommonCodeDAO commonCodeDAO;

   @Resource(name="ifSystemDAO")
   private IfSystemDAO ifSystemDAO;

   @Autowired
   private PartnerGroupService partnerGroupService ;

   @Autowired
   private CommonService commonService ;

   @Autowired
   private MessageSource messageSource ;

   /** {@inheritDoc} */
   @Override
   public PartnerVO selectPartnerListCnt(PartnerVO partnerVO) throws Exception {
      // init() prepares the value object before it becomes the query parameter; the read, delete
      // and status methods below follow the same init-then-delegate pattern.
      partnerVO.init() ;
      return partnerDAO.selectPartnerListCnt(partnerVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public List<PartnerVO> selectPartnerList(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      return partnerDAO.selectPartnerList(partnerVO);
   }

   /** {@inheritDoc} */
   @Override
   public List<PartnerVO> selectPartnerListByIfGrpCd(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      return partnerDAO.selectPartnerListByIfGrpCd(partnerVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public PartnerVO selectPartner(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      return partnerDAO.selectPartner(partnerVO);
   }

   /** {@inheritDoc} */
   @Override
   public int deletePartner(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      return partnerDAO.deletePartner(partnerVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public int updatePartner(PartnerReqVO partnerReqVO) throws Exception {

      // The partner id is also the user id of the partner's login account, which is why it is used
      // for the user lookup below.
      String ptnrId = partnerReqVO.getPtnrId() ;

      PartnerVO partnerVO = new PartnerVO() ;
      PartnerAuthInfoVO partnerAuthInfoVO = new PartnerAuthInfoVO() ;

      // Apache BeanUtils takes the destination first: same-named properties of the request are
      // copied into the partner VO and then into the auth info VO.
      BeanUtils.copyProperties(partnerVO, partnerReqVO);
      BeanUtils.copyProperties(partnerAuthInfoVO, partnerReqVO);

      partnerVO.init() ;
      // The partner row is updated before the user lookup, so a missing user raises the exception
      // only after this update has been issued.
      int cnt = partnerDAO.updatePartner(partnerVO) ;

      UserInfoVO userInfoVO = new UserInfoVO() ;
      userInfoVO.setUserId(ptnrId) ;
      userInfoVO.init();

      // The stored user row replaces the query object, so every field not overwritten below keeps
      // its stored value.
      userInfoVO = userInfoDAO.selectUserInfo(userInfoVO) ;

      if( userInfoVO == null ) {
         throw new WebException(messageSource.getMessage("alert.text.0283", null, LocaleContextHolder.getLocale()));
      }

      userInfoVO.setUserNm(partnerVO.getPtnrNm()) ;
      userInfoVO.setCountryCd(partnerVO.getCountryCd()) ;
      userInfoVO.setEmailAddr(partnerVO.getEmailAddr()) ;
      userInfoVO.setMobileNo(partnerVO.getMobileNo()) ;
      userInfoVO.setTelNo(partnerVO.getTelNo()) ;
      userInfoVO.setUserStatCd(partnerVO.getPtnrStatCd());
      userInfoVO.init() ;
      // updtUserId is copied from whatever regUserId holds after init(), so the updater and the
      // registering user are recorded as the same id.
      userInfoVO.setUpdtUserId(userInfoVO.getRegUserId()) ;

      partnerDAO.updateUserInfo(userInfoVO);

      // partner authInfo와 i/f system managecmt - auth로 부터 이미 저장된 데이터인지 체크.

      AuthInfoVO authInfoVO = new AuthInfoVO() ;

      BeanUtils.copyProperties(authInfoVO, partnerReqVO);

      // The interface-system duplicate check runs only for a partner with no auth info row yet; if
      // the auth table already has this user id, the update fails with code 0101. Partners that
      // already have auth info skip this check.
      if( partnerDAO.selectPartnerAuthInfoExists( partnerAuthInfoVO ) == 0 )
         if( ifSystemDAO.selectAuthInfoUserIdCnt(authInfoVO) > 0 )
            throw new WebException(messageSource.getMessage("alert.text.0282", null, LocaleContextHolder.getLocale()), "0101");

      // Auth info is written only when a client id was submitted; a null or empty client id leaves
      // any stored auth info untouched.
      if( partnerAuthInfoVO.getClientId() != null && !"".equals(partnerAuthInfoVO.getClientId()) ) {
         PartnerAuthInfoVO savedPartnerAuthInfoVO = partnerDAO.selectPartnerAuthInfo(partnerVO);
         // savedPartnerAuthInfoVO is the copy target and takes the submitted values over the
         // stored row; a partner with no auth row yet gets the submitted credentials saved.
         if( savedPartnerAuthInfoVO == null )
            savedPartnerAuthInfoVO = new PartnerAuthInfoVO() ;
         BeanUtils.copyProperties(savedPartnerAuthInfoVO, partnerAuthInfoVO);
         partnerAuthInfoVO.init();
         partnerDAO.savePartnerAuthInfo(savedPartnerAuthInfoVO);
      }

      // The returned count comes from the partner update alone, not from the user or auth info
      // writes.
      return cnt ;
   }

   /** {@inheritDoc} */
   @Override
   public int updateUserInfo(UserInfoVO userInfoVO) throws Exception {
      userInfoVO.init() ;
      // Only SMS use, accessible IP mask and status are taken from the caller; the other user
      // fields are written back as loaded, so a partial form cannot blank them.
      UserInfoVO org = userInfoDAO.selectUserInfo(userInfoVO);

      org.setSmsUseYn(userInfoVO.getSmsUseYn());
      org.setAcsblIpMask(userInfoVO.getAcsblIpMask());
      org.setUserStatCd(userInfoVO.getUserStatCd());
      org.init() ;

      int cnt = partnerDAO.updateUserInfo(org);

      return cnt ;
   }

   /** {@inheritDoc} */
   @Override
   public int insertPartner(PartnerReqVO partnerReqVO) throws Exception {

      String ptnrId = partnerReqVO.getPtnrId() ;

      PartnerVO partnerVO = new PartnerVO() ;
      PartnerAuthInfoVO partnerAuthInfoVO = new PartnerAuthInfoVO() ;

      BeanUtils.copyProperties(partnerVO, partnerReqVO);
      BeanUtils.copyProperties(partnerAuthInfoVO, partnerReqVO);

      // 사업자 아이디와 유저 ID 중복체크

      UserInfoVO userInfoVO = new UserInfoVO() ;
      userInfoVO.setUserId(ptnrId);

      // Both the partner table and the user table are checked for the id; a hit in either rejects
      // the request with alert.text.0282 and code 0101 before anything is written.
      int partnerIdCnt = partnerDAO.selectPartnerIdCnt(partnerVO);
      int userInfoIdCnt = partnerDAO.selectUserInfoIdCnt(userInfoVO);

      if( partnerIdCnt > 0 || userInfoIdCnt > 0 )
         throw new WebException(messageSource.getMessage("alert.text.0282", null, LocaleContextHolder.getLocale()), "0101");

      // 파트너 생성

      partnerVO.init() ;
      int cnt = partnerDAO.insertPartner(partnerVO) ;

      // 파트너의 유저 생성

      HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();

      // The new account's initial login password comes from the environment variable
      // "partner.initial.passwd" of server id "common", not from the request.
      EnvVariableVO envVariableVO = new EnvVariableVO();
      envVariableVO.setSvrId("common");
      envVariableVO.setEnvValNm("partner.initial.passwd");

      envVariableVO = commonService.selectEnvVariables(envVariableVO) ;

      // The account is marked with user type "P", and its sign-up IP is the client address taken
      // from the current request.
      userInfoVO.setSignUpIpAddr(CommonUtils.getClientIpAddr(request)) ;
      userInfoVO.setUserTypeCd("P") ;
      userInfoVO.setLoginPasswd(envVariableVO.getEnvVarVal()) ;
      userInfoVO.setUserNm(partnerVO.getPtnrNm()) ;
      userInfoVO.setCountryCd(partnerVO.getCountryCd()) ;
      userInfoVO.setEmailAddr(partnerVO.getEmailAddr()) ;
      userInfoVO.setMobileNo(partnerVO.getMobileNo()) ;
      userInfoVO.setTelNo(partnerVO.getTelNo()) ;
      userInfoVO.setUserStatCd(partnerVO.getPtnrStatCd());
      userInfoVO.init() ;
      userInfoVO.setUpdtUserId(userInfoVO.getRegUserId()) ;

      partnerDAO.insertUserinfo(userInfoVO) ;

      // 선택한 파트너 타입이 D가 아닐 경우에만 비지니스 그룹 생성

      if( partnerVO.getPtnrTypeCd() != null && !"D".equals(partnerVO.getPtnrTypeCd()) ) {

	     // 비지니스 그룹 생성

	     String busiUnitId = partnerBuPrefix+partnerVO.getIfGrpCd();

	     // This block runs only for a non-null partner type other than "D", so type "D" and a
	     // missing type get no business unit, membership or partner group.
	     BusinessUnitReqVO businessUnitReqVO = new BusinessUnitReqVO() ;
	     businessUnitReqVO.setBusiUnitId(busiUnitId);

	     // An existing business unit is reused; a new one of type "P", named after its own id, is
	     // created only when the lookup returns null.
	     BusinessUnitVO businessUnitVO = monitoringDAO.selectBusiUnit(businessUnitReqVO);

	     if( businessUnitVO == null ) {
	        businessUnitVO = new BusinessUnitVO() ;

	        businessUnitVO.setBusiUnitId(busiUnitId);
	        businessUnitVO.setBusiUnitNm(busiUnitId);
	        businessUnitVO.setBusiUnitTypeCd("P");
	        monitoringDAO.insertBizUnit(businessUnitVO);
	     }

	     // 파트너 유저를 비지니스 유닛에 추가

	     businessUnitReqVO.setUserId(ptnrId);
	     List<BusinessUnitReqVO> buList = new ArrayList<BusinessUnitReqVO>() ;  // 파트너의 유저를 해당 비지니스 유닛에 등록

	     // insertUserBU takes a list, so the single membership is wrapped in a one-element list.
	     buList.add(businessUnitReqVO);
	     monitoringDAO.insertUserBU(buList) ;

	     // 파트너 그룹 생성

	     PartnerGroupVO partnerGroupVO = new PartnerGroupVO() ;
	     // The partner group has the partner id as its id, is linked to the business unit above
	     // and stores the ifGrpCd in its countryCd field.
	     partnerGroupVO.setPtnrGrpId(ptnrId);
	     partnerGroupVO.setCountryCd(partnerVO.getIfGrpCd());
	     partnerGroupVO.setBusiUnitId(busiUnitId);

	     partnerGroupService.savePartnerGroup(partnerGroupVO) ;
      }

      // partner authInfo와 i/f system managecmt - auth로 부터 이미 저장된 데이터인지 체크.
      AuthInfoVO authInfoVO = new AuthInfoVO() ;
      BeanUtils.copyProperties(authInfoVO, partnerReqVO); // authInfo 조회를 위해 추가.

      // This auth duplicate check comes after the partner, user, business unit and group writes
      // have already been issued; a hit ends the call with alert.text.0281 and code 0101.
      if( ifSystemDAO.selectAuthInfoUserIdCnt(authInfoVO) > 0 )
         throw new WebException(messageSource.getMessage("alert.text.0281", null, LocaleContextHolder.getLocale()), "0101");

      // Partner Auth Info 저장.
      partnerAuthInfoVO.init() ;
      // Unlike updatePartner, insert saves the auth info whether or not a client id was given.
      partnerDAO.savePartnerAuthInfo(partnerAuthInfoVO);

      return cnt ;
   }

   /** {@inheritDoc} */
   @Override
   public List<Map<String, Object>> selectMenuPrivGrp(PartnerVO partnerVO) throws Exception {

      partnerVO.init() ;
      return partnerDAO.selectMenuPrivGrp(partnerVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public List<PrivilegeVO> selectMenuRole(PartnerVO partnerVO) throws Exception {

      partnerVO.init() ;
      return partnerDAO.selectMenuRole(partnerVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public List<Map<String, Object>> selectPartnerBusiUnit(PartnerVO partnerVO) throws Exception {

      // The choice mirrors insertPartner: type "D" reads partner groups, while any other type,
      // null included, reads business units.
      List<Map<String, Object>> result = null ;
      partnerVO.init() ;

      String ptnrType = partnerVO.getPtnrTypeCd();

      if (!"D".equals(ptnrType)) {
         result = partnerDAO.selectPartnerBusiUnit(partnerVO);
      } else{
         result = partnerDAO.selectPartnerGroup(partnerVO);
      }

      return result;
   }

   /** {@inheritDoc} */
   @Override
   public List<Map<String, Object>> selectUnusableInterfaceList(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      // Setting admin to false after init() overrides whatever flag the object holds, so both
      // interface lists are queried as non-admin.
      partnerVO.setAdmin(false) ;
      return partnerDAO.selectUnusableInterfaceList(partnerVO);
   }

   /** {@inheritDoc} */
   @Override
   public List<Map<String, Object>> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      partnerVO.setAdmin(false) ;
      return partnerDAO.selectUsableInterfaceList(partnerVO);
   }

   /** {@inheritDoc} */
   @Override
   public Map<String, Object> selectPartnerSeq(PartnerVO partnerVO) throws Exception {
      partnerVO.init() ;
      return partnerDAO.selectPartnerSeq(partnerVO);
   }

   /** {@inheritDoc} */
   @Override
   public ForbiddenIfVO insertUnusableIf(List<ForbiddenIfVO> forbiddenIfVOList) throws Exception {

      // Each element goes through insertForbiddenIf and so gets its own init(); row counts are
      // discarded, and the method returns the last element, or null for an empty list.
      ForbiddenIfVO result = null ;

      for( ForbiddenIfVO forbiddenIfVO : forbiddenIfVOList ) {
         insertForbiddenIf(forbiddenIfVO) ;
         result = forbiddenIfVO ;
      }

      return result ;
   }

   /** {@inheritDoc} */
   @Override
   public int insertForbiddenIf(ForbiddenIfVO forbiddenIfVO) throws Exception {
      forbiddenIfVO.init() ;
      return partnerDAO.insertForbiddenIf(forbiddenIfVO) ;
   }

   /** {@inheritDoc} */
   @Override
   public ForbiddenIfVO deleteUnusableIf(List<ForbiddenIfVO> forbiddenIfVOList) throws Exception {

      // Mirrors insertUnusableIf: each element is deleted through deleteForbiddenIf, and the last
      // element is returned, or null for an empty list.
      ForbiddenIfVO result = null ;

      for( ForbiddenIfVO forbiddenIfVO : forbiddenIfVOList ) {
         deleteForbiddenIf(forbiddenIfVO) ;
         result = forbiddenIfVO ;
      }

      return result ;
   }

   /** {@inheritDoc} */
   @Override
   public int deleteForbiddenIf(ForbiddenIfVO forbiddenIfVO) throws Exception {
      forbiddenIfVO.init() ;
      return partnerDAO.deleteForbiddenIf(forbiddenIfVO);
   }

   /** {@inheritDoc} */
   @Override
   public PartnerAuthInfoVO selectPartnerAuthInfo(PartnerVO partnerVO) throws Exception {
      // This is the only DAO call in the class that passes the partner VO without calling init()
      // first.
      return partnerDAO.selectPartnerAuthInfo(partnerVO);
   }

   @Override
   public int updatePartnerStat(PartnerVO partnerVO) throws Exception {
      // Like the lookups, the status update calls init() before handing the partner VO to the DAO,
      // and returns the DAO's count unchanged.
      partnerVO.init();
      return partnerDAO.updatePartnerStat(partnerVO);
   }

}
