/*
 * Builds what a page needs for its menu: the menu tree, the breadcrumb path, the page description
 * and the read, write and process flags for the requested path. It refuses any path that matches
 * no menu URL, except for a few exempt prefixes. The admin count chooses which menu query runs and
 * later forces every flag to Y. Menus are split into roots, which are their own parent, and sub
 * menus. These are linked by parent id, and the request path is matched against each pageUrl. The
 * remaining methods pass their argument straight to CommonDAO.
 */
package com.evvirio.eai.web.common.service.impl;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.MenuVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.dao.CommonDAO;
import com.evvirio.eai.web.common.service.CommonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("commonService")
public class CommonServiceImpl implements CommonService {

    private static final Logger LOG = LoggerFactory.getLogger(CommonServiceImpl.class);
    
    @Resource
    private CommonDAO commonDAO;

    @Override
    public Map<String, Object> selectMenuList(HashMap<String, String> hParam, HttpServletRequest hReq,
            HttpServletResponse hRep) throws Exception {

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // This count is read twice: here it picks the menu query, and further down any value above
        // zero grants full privileges.
        int adminCnt = commonDAO.selectAdminYN(hParam.get("userId"));
        List<MenuVO> resultList = new ArrayList<MenuVO>();
        List<MenuVO> menuList = null;
        List<MenuVO> subList = new ArrayList<MenuVO>();
        PrivilegeVO privilege = new PrivilegeVO();
        Map<String, MenuVO> menuMap = new HashMap<String, MenuVO>();
        
        String requestURI = hParam.get("path");
        String menuId = null;
        String menuDescr = "";

        if (adminCnt == 0) {
            menuList = commonDAO.selectMenuList(hParam);
        } else {
            menuList = commonDAO.selectAdminMenuList(hParam);
        }
        
        // top-level menus are their own parent; everything else is a sub menu
        for (MenuVO menu : menuList) {
            if (menu.getMenuId().equals(menu.getParentMenuId())) {
                menu.setChildMenus(new ArrayList<MenuVO>());
                resultList.add(menu);
            } else {
                subList.add(menu);
            }

            // Every menu, root or sub, is indexed by id for the breadcrumb walk in getParentId. If
            // two menus share an id, the later one replaces the earlier.
            menuMap.put(menu.getMenuId(), menu);
        }

        // This nested scan is quadratic in the number of sub menus. Because the same MenuVO
        // objects are shared, a child added here also appears wherever its parent is later
        // attached, which builds trees of any depth.
        for (MenuVO subMenu : subList) {
            subMenu.setChildMenus(new ArrayList<MenuVO>());
            
            for (MenuVO temp : subList) {
                if (subMenu.getMenuId().equals(temp.getParentMenuId())) {
                    subMenu.getChildMenus().add(temp);
                }
            }
        }

        // Roots collect only the sub menus whose parent id equals their id. A sub menu whose
        // parent is absent from menuList is never attached to the tree.
        for (MenuVO menu : resultList) {
            for (MenuVO temp : subList) {
                if (menu.getMenuId().equals(temp.getParentMenuId())) {
                    menu.getChildMenus().add(temp);
                }
            }
        }
        
        // The flag stays true unless the path equals some pageUrl exactly, and the first match in
        // query order decides menuId.
        boolean noAuthFlag = true;
        if (requestURI != null && !"".equals(requestURI.trim())) {
            for (MenuVO menu : menuList) {
                if (requestURI.equals(menu.getPageUrl())) {
                    menuId = menu.getMenuId();
                    noAuthFlag = false;
                    break;
                }
            }
        }
    
        // A path with no matching menu throws accessDeny, unless it starts with one of these five
        // prefixes.
        if (!requestURI.startsWith("/admin/guidePage") 
                && !requestURI.startsWith("/admin/notice")
                && !requestURI.startsWith("/admin/inquiry") 
                && !requestURI.startsWith("/dashboard")
                && !requestURI.startsWith("/setting") 
                && noAuthFlag) {
            
            LOG.debug("[CommonService] >> selectMenuList : 0503");
            throw new Exception("accessDeny");
        }

        List<String> pageNavigation = new ArrayList<String>();
        
        if (menuId != null) {
            getParentId(pageNavigation, menuMap, menuId);
            menuDescr = menuMap.get(menuId).getMenuDescr();
            hParam.put("menuId", menuId);
            // The role rows are merged as a union. Any row with Y sets that flag, and nothing
            // resets it. For example, rows (read Y, write N) and (read N, write Y) give read Y and
            // write Y, while proc stays at the PrivilegeVO default.
            List<PrivilegeVO> roleList = commonDAO.selectMenuRole(hParam);
            for (PrivilegeVO temp : roleList) {
                if ("Y".equals(temp.getReadPrivYn())) {
                    privilege.setReadPrivYn(temp.getReadPrivYn());
                }
                if ("Y".equals(temp.getWritePrivYn())) {
                    privilege.setWritePrivYn(temp.getWritePrivYn());
                }
                if ("Y".equals(temp.getProcPrivYn())) {
                    privilege.setProcPrivYn(temp.getProcPrivYn());
                }
            }
            
            privilege.setMenuId(menuId);
            privilege.setPageUrl(menuMap.get(menuId).getPageUrl());
        }
        
        // dashboard, setting pages and admins get full privileges
        if (requestURI.startsWith("/dashboard") || requestURI.startsWith("/setting") || adminCnt > 0) {
            privilege.setReadPrivYn("Y");
            privilege.setWritePrivYn("Y");
            privilege.setProcPrivYn("Y");
        }
        
        resultMap.put("menu", resultList);
        resultMap.put("nav", pageNavigation);
        resultMap.put("privilege", privilege);
        resultMap.put("descr", menuDescr);

        return resultMap;
    }

    @Override
    public List<PrivilegeVO> selectMenuRoleByUrl(Map<String, String> param) {
        return commonDAO.selectMenuRoleByUrl(param);
    }

    /**
     * Builds the breadcrumb by recursion, putting each page name at the front as it climbs toward
     * the root. It stops when a menu's parent is 000000, in which case that menu's name is not
     * added, or when a menu is its own parent, in which case its name is added. Example: C under
     * B, B under A, and A its own parent gives [A, B, C]. The caller ignores the return value and
     * relies on the list it passed in being changed.
     */
    private List<String> getParentId(List<String> pageNavigation, Map<String, MenuVO> menuMap, String menuId) {

        MenuVO menu = menuMap.get(menuId);
        if (!"000000".equals(menu.getParentMenuId())) {
            pageNavigation.add(0, menu.getPageNm());
            if (!menuId.equals(menu.getParentMenuId())) {
                getParentId(pageNavigation, menuMap, menu.getParentMenuId());
            }
        }
        return pageNavigation;
    }
    
    @Override
    public List<ComCodeVO> selelctComCode(ComCodeVO comCodeVO) throws Exception {
        return commonDAO.selelctComCode(comCodeVO);
    }
    
    @Override
    public EnvVariableVO selectEnvVariables(EnvVariableVO envVariableVO) throws Exception {
        return commonDAO.selectEnvVariables(envVariableVO);
    }

    @Override
    public int selectAdminYN(String userId) {
        return commonDAO.selectAdminYN(userId);
    }
    
}
