/*
 * Maps each menu-privilege data operation onto a mapped SQL statement run through the
 * AbstractDefaultMapper helpers. Every data method builds its statement id by appending "." and
 * its own method name to getNamespace(), then passes its value object unchanged as the statement
 * parameter. Reads go through selectList or selectOne, and writes go through insert, update or
 * delete. The int results are handed back exactly as those helpers return them. No state is kept
 * between calls apart from the static logger.
 */
package com.evvirio.eai.web.security.privillege.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.security.privillege.dao.SiteAccessDAO;
import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpDetVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("siteAccessDAO")
public class SiteAccessDAOImpl extends AbstractDefaultMapper implements SiteAccessDAO {

	private static final Logger LOG = LoggerFactory.getLogger(SiteAccessDAOImpl.class);
	
	/**
	 * This is the single prefix for every statement id in this class, so changing
	 * SiteAccessDAO.NAMESPACE renames every lookup at once, for example NAMESPACE +
	 * ".selectMenuList".
	 */
	@Override
    public String getNamespace() {
    	
        return SiteAccessDAO.NAMESPACE;
    }
	@Override
	public List<UserMenuPrivGrpVO> selectUserMenuPrivGrpList(
			MenuPrivGrpVO menuPrivGrpVO) throws SQLException {
		return selectList(getNamespace()+".selectUserMenuPrivGrpList", menuPrivGrpVO);
	}
	@Override
	public List<MenuPrivGrpVO> selectNotUserMenuPrivGrpList(
			MenuPrivGrpVO menuPrivGrpVO) throws SQLException {
		return selectList(getNamespace()+".selectNotUserMenuPrivGrpList", menuPrivGrpVO);
	}
	@Override
	public List<MenuInfoVO> selectPrivGrpMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException {
		return  this.selectList(getNamespace()+".selectPrivGrpMenuList", menuPrivGrpReqVO);
	}


	@Override
	public List<MenuPrivGrpVO> selectMenuPrivGrpList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException {
		return this.selectList(getNamespace()+".selectMenuPrivGrpList", menuPrivGrpReqVO);
	}
	
	
	@Override
	public List<MenuInfoVO> selectNoGroupMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException {
		return this.selectList(getNamespace()+".selectNoGroupMenuList", menuPrivGrpReqVO);
	}
	@Override
	public void insertUserMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)
			throws SQLException {
			// The insert count is discarded, so callers learn of a failure only through an
			// exception.
			this.insert(getNamespace()+".insertUserMenuPrivGrp", menuPrivGrpVO);
			
		}
	@Override
	public void insertMenuPrivGrpDet(List<MenuPrivGrpDetVO> menuPrivGrpDetVO)
			throws SQLException {
		// The whole list goes to one insert call as a single parameter, so the mapped statement
		// itself must iterate over its elements.
		this.insert(getNamespace()+".insertMenuPrivGrpDet", menuPrivGrpDetVO);
		
	}

	@Override
	public int insertMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)throws SQLException {
		return this.insert(getNamespace()+".insertMenuPrivGrp", menuPrivGrpVO);
	}

	@Override
	public int updateMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)throws SQLException {
		return update(getNamespace()+".updateMenuPrivGrp", menuPrivGrpVO);
	}

	@Override
	public int deleteMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)throws SQLException {
		// This runs its statement through update rather than delete, so what removal means is left
		// to the mapped statement, and the returned count comes from update.
		return update(getNamespace()+".deleteMenuPrivGrp", menuPrivGrpVO);
	}
	@Override
	public void deleteUserMenuPrivGrp(MenuPrivGrpVO menuPrivGrpVO)throws SQLException {
		this.delete(getNamespace()+".deleteUserMenuPrivGrp", menuPrivGrpVO);
	}


	@Override
	public int deleteMenuPrivGrpDet(MenuPrivGrpDetVO menuPrivGrpDetVO) throws SQLException {
		return delete(getNamespace()+".deleteMenuPrivGrpDet", menuPrivGrpDetVO);
	}


	@Override
	public List<MenuInfoVO> selectMenuList(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException {
		return this.selectList(getNamespace()+".selectMenuList", menuPrivGrpReqVO);
	}


	@Override
	public List<MenuInfoVO> selectParentMenuList() throws SQLException {
		// The one-argument selectList is used here, so the statement receives no parameter object.
		return this.selectList(getNamespace()+".selectParentMenuList");
	}


	@Override
	public int insertMenuInfo(MenuInfoVO menuInfoVO) throws SQLException {
		return this.insert(getNamespace()+".insertMenuInfo", menuInfoVO);
		
	}


	@Override
	public int updateMenuInfo(MenuInfoVO menuInfoVO) throws SQLException {
		return this.update(getNamespace()+".updateMenuInfo", menuInfoVO);
	}


	@Override
	public int deleteMenuInfo(MenuInfoVO menuInfoVO) throws SQLException {
		return this.delete(getNamespace()+".deleteMenuInfo", menuInfoVO);
	}


	@Override
	public String selectNextMenuInfo(MenuInfoVO menuInfoVO) throws SQLException {
		
		// A null result passes through the cast unchanged, while a non-String result throws
		// ClassCastException.
		return (String)this.selectOne(getNamespace()+".selectNextMenuInfo", menuInfoVO);
	}


	@Override
	public int updateMenuPrivDet(MenuInfoVO menuInfoVO) throws SQLException {
		return this.update(getNamespace()+".updateMenuPrivDet", menuInfoVO);
	}


	@Override
	public MenuPrivGrpVO selectPrivGrpInfo(MenuInfoVO menuInfoVO) throws SQLException {
		// As with selectNextMenuInfo, a null result is returned as is and any other type fails the
		// cast.
		return (MenuPrivGrpVO)this.selectOne(getNamespace()+".selectPrivGrpInfo", menuInfoVO);
		
	}


	@Override
	public int selectMenuPrivGrpListCount(MenuPrivGrpReqVO menuPrivGrpReqVO) throws SQLException {
		// The Integer is auto-unboxed to int, so a null result from the statement throws
		// NullPointerException instead of returning 0.
		return (Integer)this.selectOne(getNamespace()+".selectMenuPrivGrpListCount", menuPrivGrpReqVO);
	}
	@Override
	public int updateMenuPrivTerm(UserMenuPrivGrpVO userMenuPrivGrpVO)
			throws SQLException {
		// Unlike the other group writes, this one takes a UserMenuPrivGrpVO, and it returns the
		// update count.
		return update(getNamespace()+".updateMenuPrivTerm", userMenuPrivGrpVO);
	}

}
