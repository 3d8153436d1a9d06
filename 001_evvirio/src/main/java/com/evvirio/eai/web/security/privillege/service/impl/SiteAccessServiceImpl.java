/*
 * Wraps SiteAccessDAO to manage menu privilege groups: which groups a user holds, which menus a
 * group covers, the groups and menus themselves, and per-menu privilege details. Most methods pass
 * their argument straight to the DAO and return its result, and several list queries also log the
 * returned size at debug level. List-taking writes differ in shape: insertMenuPrivGrpDet sends the
 * whole list in one DAO call, while insertUserMenuPrivGrp and every list-taking delete issue one
 * call per element. insertMenuInfo is the only method that inspects its input.
 */
package com.evvirio.eai.web.security.privillege.service.impl;

import com.evvirio.eai.web.security.privillege.dao.SiteAccessDAO;
import com.evvirio.eai.web.security.privillege.service.SiteAccessService;
import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpDetVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Class Name : SiteAccessServiceImpl.java
 * @Description : 접근권한관리 ServiceImpl
 */
@Service("siteAccessService")
public class SiteAccessServiceImpl implements SiteAccessService {

	private static final Logger LOG = LoggerFactory.getLogger(SiteAccessServiceImpl.class);

	/**
	 * Injected by Spring, so the service must be obtained from the container for this field to be
	 * set.
	 */
	@Autowired
    private SiteAccessDAO siteAccessDAO;

	public List<UserMenuPrivGrpVO> selectUserMenuPrivGrpList(MenuPrivGrpVO menuPrivGrpVO) throws SQLException {
		List<UserMenuPrivGrpVO> list = siteAccessDAO.selectUserMenuPrivGrpList(menuPrivGrpVO);
		// The message is concatenated and list.size() is evaluated even when debug logging is off.
		// A null list from the DAO would therefore throw NullPointerException here instead of
		// being returned.
		LOG.debug("[SiteAccessServiceImpl] >> selectUserMenuPrivGrpList > list.size : " + list.size());
		return list;		
	}
	
	public List<MenuPrivGrpVO> selectNotUserMenuPrivGrpList(MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		List<MenuPrivGrpVO> list = siteAccessDAO.selectNotUserMenuPrivGrpList(menuPrivGrpVO);
		LOG.debug("[SiteAccessServiceImpl] >> selectNotUserMenuPrivGrpList > list.size : " + list.size());
		return list;		
	}	
	
	public List<MenuInfoVO> selectPrivGrpMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		List<MenuInfoVO> list = siteAccessDAO.selectPrivGrpMenuList(menuPrivGrpReqVO);
		LOG.debug("[SiteAccessServiceImpl] >> selectPrivGrpMenuList > list.size : " + list.size());
		return list;		
	}
		
	public void insertUserMenuPrivGrp(List<MenuPrivGrpVO> menuPrivGrpVO) throws Exception{
		// One DAO insert per element. An exception midway ends the loop with later entries not
		// inserted, and an empty list makes no calls.
		for(MenuPrivGrpVO vo : menuPrivGrpVO) {
			 siteAccessDAO.insertUserMenuPrivGrp(vo);
		}
	}	
	
	public void deleteUserMenuPrivGrp(List<MenuPrivGrpVO> menuPrivGrpVO) throws Exception{
		// Per-element delete with the same stop-at-first-exception behaviour as the insert above.
		for(MenuPrivGrpVO vo : menuPrivGrpVO) {
			 siteAccessDAO.deleteUserMenuPrivGrp(vo);
		}
	}	
	
	public List<MenuPrivGrpVO> selectMenuPrivGrpList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		List<MenuPrivGrpVO> list = siteAccessDAO.selectMenuPrivGrpList(menuPrivGrpReqVO);
		LOG.debug("[SiteAccessServiceImpl] >> selectMenuPrivGrpList > list.size : " + list.size());
		return list;		
	}

	public List<MenuInfoVO> selectNoGroupMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		List<MenuInfoVO> list = siteAccessDAO.selectNoGroupMenuList(menuPrivGrpReqVO);
		LOG.debug("[SiteAccessServiceImpl] >> selectNoGroupMenuList > list.size : " + list.size());
		return list;		
	}
	
	public void insertMenuPrivGrpDet(List<MenuPrivGrpDetVO> menuPrivGrpDetVO) throws Exception {
		// The whole list goes to the DAO in a single call, unlike deleteMenuPrivGrpDet below,
		// which loops.
		siteAccessDAO.insertMenuPrivGrpDet(menuPrivGrpDetVO);		
	}

	public void deleteMenuPrivGrpDet(List<MenuPrivGrpDetVO> menuPrivGrpDetVO) throws Exception {
		// A null list throws from the enhanced for before any delete runs.
		for(MenuPrivGrpDetVO vo : menuPrivGrpDetVO) {
			siteAccessDAO.deleteMenuPrivGrpDet(vo);
		}	
	}	
	
	public int updateMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		return siteAccessDAO.updateMenuPrivGrp(menuPrivGrpVO);
	}

	public int insertMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		return siteAccessDAO.insertMenuPrivGrp(menuPrivGrpVO);
	}

	public int deleteMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		return siteAccessDAO.deleteMenuPrivGrp(menuPrivGrpVO);
	}

	public List<MenuInfoVO> selectMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		// Unlike the other list queries here, this one and selectParentMenuList log nothing.
		List<MenuInfoVO> list = siteAccessDAO.selectMenuList(menuPrivGrpReqVO);
		return list;		
	}

	public List<MenuInfoVO> selectParentMenuList() throws Exception {
		List<MenuInfoVO> list = siteAccessDAO.selectParentMenuList();
		return list;		
	}

	public int insertMenuInfo(MenuInfoVO menuInfoVO) throws Exception {
		// The equals call is made on the constant, so this check never throws. An empty menu id
		// skips the DAO and returns 0, but a null id fails the equality test and still reaches the
		// DAO. For example, menuId "" gives 0 with no insert, while any non-empty id returns
		// whatever count the DAO reports.
		if(!"".equals(menuInfoVO.getMenuId())) {
			return siteAccessDAO.insertMenuInfo(menuInfoVO);			
		}else {
			return 0;			
		}
	}

	public int updateMenuInfo(MenuInfoVO menuInfoVO) throws Exception {
		return siteAccessDAO.updateMenuInfo(menuInfoVO);		
	}

	public int deleteMenuInfo(MenuInfoVO menuInfoVO) throws Exception {
		return siteAccessDAO.deleteMenuInfo(menuInfoVO);		
	}

	public int updateMenuPrivDet(MenuInfoVO menuInfoVO) throws Exception {
		return siteAccessDAO.updateMenuPrivDet(menuInfoVO);				
	}

	public MenuPrivGrpVO selectPrivGrpInfo(MenuInfoVO menuInfoVO) throws Exception {
		return siteAccessDAO.selectPrivGrpInfo(menuInfoVO);		
	}
	
	public int selectMenuPrivGrpListCount(MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception{
		// Takes the same request type as selectMenuPrivGrpList, so one filter object can drive
		// both the list and its count.
		return siteAccessDAO.selectMenuPrivGrpListCount(menuPrivGrpReqVO);		
	}
	
	public int updateMenuPrivTerm(UserMenuPrivGrpVO userMenuPrivGrpVO) throws Exception{
		return siteAccessDAO.updateMenuPrivTerm(userMenuPrivGrpVO);				
	}
}
