/*
 * Declares the data-access contract for menu privilege groups, their detail rows, the groups
 * assigned to users, and the menu entries themselves. Every method declares only SQLException,
 * unlike MonitoringDAO, whose methods declare Exception.
 */
package com.evvirio.eai.web.security.privillege.dao;

import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpDetVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;

import java.sql.SQLException;
import java.util.List;

/**
 * security 정책
 * 
 */
public interface SiteAccessDAO {
	// 네임스페이스
	public static final String NAMESPACE = SiteAccessDAO.class.getName();
	
	List<UserMenuPrivGrpVO> selectUserMenuPrivGrpList(MenuPrivGrpVO vo) throws SQLException;
	
	List<MenuPrivGrpVO> selectNotUserMenuPrivGrpList(MenuPrivGrpVO vo) throws SQLException;
	
	List<MenuInfoVO> selectPrivGrpMenuList(MenuPrivGrpReqVO vo) throws SQLException;
	
	List<MenuPrivGrpVO> selectMenuPrivGrpList(MenuPrivGrpReqVO vo) throws SQLException;
	
	List<MenuInfoVO> selectNoGroupMenuList(MenuPrivGrpReqVO vo) throws SQLException;
	
	void insertUserMenuPrivGrp(MenuPrivGrpVO vo) throws SQLException;
	
	/**
	 * Group detail rows are inserted as a list in one call but deleted one MenuPrivGrpDetVO at a
	 * time through deleteMenuPrivGrpDet.
	 */
	void insertMenuPrivGrpDet(List<MenuPrivGrpDetVO> vo) throws SQLException;
	
	int insertMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws SQLException;
	
	int updateMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws SQLException;
	
	int deleteMenuPrivGrpDet(MenuPrivGrpDetVO menuPrivGrpDetVO) throws SQLException;
	
	int deleteMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws SQLException;
	
	void deleteUserMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO) throws SQLException;
	
	List<MenuInfoVO> selectMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException;
	
	/**
	 * The only operation with no parameter, so callers cannot narrow what it returns.
	 */
	List<MenuInfoVO> selectParentMenuList() throws SQLException;
	
	int insertMenuInfo(MenuInfoVO menuInfoVO) throws SQLException;
	
	int updateMenuInfo(MenuInfoVO menuInfoVO) throws SQLException;
	
	int deleteMenuInfo(MenuInfoVO menuInfoVO) throws SQLException;
	
	/**
	 * Unlike the other menu operations, this one returns a String rather than a value object or an
	 * int.
	 */
	String selectNextMenuInfo(MenuInfoVO menuInfoVO) throws SQLException;
	
	int updateMenuPrivDet(MenuInfoVO vo) throws SQLException;
	
	MenuPrivGrpVO selectPrivGrpInfo(MenuInfoVO menuInfoVO) throws SQLException;
	
	/**
	 * Returns a primitive int, so an implementation has to reduce its single count result to an
	 * int.
	 */
	int selectMenuPrivGrpListCount(MenuPrivGrpReqVO vo) throws SQLException;
	
	int updateMenuPrivTerm(UserMenuPrivGrpVO vo) throws SQLException;

}
