package com.evvirio.eai.web.security.privillege.service;

import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpDetVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;

import java.util.List;

/**
 * Service contract for menus, menu privilege groups and user group assignments; each method
 * declares Exception, so callers have to handle or pass on any failure.
 */
public interface SiteAccessService {
    /**
     * namespace
     */
    public static final String NAMESPACE = SiteAccessService.class.getName();

    /**
     * User Menu Privillege Group Select
     * @param menuPrivGrpVO
     * @return
     * @throws Exception
     */
	List<UserMenuPrivGrpVO> selectUserMenuPrivGrpList(MenuPrivGrpVO menuPrivGrpVO)	throws Exception;

	/**
	 * Menu Select
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	List<MenuInfoVO> selectPrivGrpMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception;
	
	/**
	 * Menu Privilege Group insert
	 * @param userMenuPrivGrpList
	 * @throws Exception
	 */
	void insertUserMenuPrivGrp(List<MenuPrivGrpVO> userMenuPrivGrpList)throws Exception;
	
	
	
	/**
	 * Menu Privilege Group Delete
	 * @param userMenuPrivGrpList
	 * @throws Exception
	 */
	void deleteUserMenuPrivGrp(List<MenuPrivGrpVO> userMenuPrivGrpList )throws Exception;

	/**
	 * Menu Privilege Group Select
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	List<MenuPrivGrpVO> selectMenuPrivGrpList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception;
	
	/**
	 * 미분류 매뉴 조회
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	List<MenuInfoVO> selectNoGroupMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO)throws Exception;
	
	/**
	 * 매뉴 그룹 설정
	 * @param menuPrivGrpDetVO
	 * @throws Exception
	 */
	void insertMenuPrivGrpDet(List<MenuPrivGrpDetVO> menuPrivGrpDetVO)throws Exception;
	
	/**
	 * 매뉴 그룹 삭제
	 * @param menuPrivGrpDetVO
	 * @throws Exception
	 */
	void deleteMenuPrivGrpDet(List<MenuPrivGrpDetVO> menuPrivGrpDetVO)throws Exception;
	
	/**
	 * 매뉴 그룹 변경
	 * @param menuPrivGrpVO
	 * @return
	 * @throws Exception
	 */
	int updateMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws Exception;
	
	/**
	 * 매뉴 그룹 생성
	 * @param menuPrivGrpVO
	 * @return
	 * @throws Exception
	 */
	int insertMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)throws Exception;

	/**
	 * 매뉴 그룹 삭제
	 * @param menuPrivGrpVO
	 * @return
	 * @throws Exception
	 */
	int deleteMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws Exception;

	/**
	 * 매뉴 리스트 조회
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	List<MenuInfoVO> selectMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception;

	/**
	 * 상위매뉴 조회
	 * @return
	 * @throws Exception
	 */
	List<MenuInfoVO> selectParentMenuList()throws Exception;

	/**
	 * 매뉴 생성
	 * @param menuInfoVO
	 * @return
	 * @throws Exception
	 */
	int insertMenuInfo(MenuInfoVO menuInfoVO)throws Exception;
	
	/**
	 * 매뉴정보 변경
	 * @param menuInfoVO
	 * @return
	 * @throws Exception
	 */
	int updateMenuInfo(MenuInfoVO menuInfoVO)throws Exception;

	/**
	 * 매뉴 삭제
	 * @param menuInfoVO
	 * @return
	 * @throws Exception
	 */
	int deleteMenuInfo(MenuInfoVO menuInfoVO)throws Exception;

	/**
	 * 매뉴 권한 그룹 상세 변경
	 * @param menuInfoVO
	 * @return
	 * @throws Exception
	 */
	int updateMenuPrivDet(MenuInfoVO menuInfoVO)throws Exception;

	/**
	 * 매뉴 그룹정보 조회
	 * @param menuInfoVO
	 * @return
	 * @throws Exception
	 */
	MenuPrivGrpVO selectPrivGrpInfo(MenuInfoVO menuInfoVO)throws Exception;

	/**
	 * 매뉴 그룹 리스트 건수
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	int selectMenuPrivGrpListCount(MenuPrivGrpReqVO menuPrivGrpReqVO)throws Exception;
	
	/**
	 * 사용자 매뉴 기간 수정
	 * @param userMenuPrivGrpVO
	 * @return
	 * @throws Exception
	 */
	int updateMenuPrivTerm(UserMenuPrivGrpVO userMenuPrivGrpVO)throws Exception;
	
	/**
	 * 사용자에게 등록되지 않은 매뉴 그룹 리스트 조회
	 * @param menuPrivGrpVO
	 * @return
	 * @throws Exception
	 */
	List<MenuPrivGrpVO> selectNotUserMenuPrivGrpList(MenuPrivGrpVO menuPrivGrpVO) throws Exception;

    
    
}
