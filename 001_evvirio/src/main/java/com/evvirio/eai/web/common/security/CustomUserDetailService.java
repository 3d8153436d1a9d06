/*
 * Loads a user for Spring Security by name from LoginDAO, rejecting unknown users and users whose
 * status code is not N. The returned user is marked as an admin when any of their menu privilege
 * groups is flagged as an admin group. Each rejection is a UsernameNotFoundException carrying a
 * localized message. A separate method asks LoginDAO whether a User's password matches.
 */
package com.evvirio.eai.web.common.security;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.login.dao.LoginDAO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class CustomUserDetailService implements UserDetailsService {

    private static final Logger LOG = LoggerFactory.getLogger(CustomUserDetailService.class);

    @Resource
    private LoginDAO loginDAO;

    @Autowired
    private MessageSource messageSource;

    @Override
    public User loadUserByUsername(String username) throws UsernameNotFoundException {

        UserInfoVO userInfo = loginDAO.selectUserByUsername(username);
        if (userInfo == null) {
            throw new UsernameNotFoundException(
                    messageSource.getMessage("alert.text.0018", null, LocaleContextHolder.getLocale()));
        }
        // The status comparison ignores case, so "n" passes, while null or any other code is
        // refused.
        if (!"N".equalsIgnoreCase(userInfo.getUserStatCd())) {
            throw new UsernameNotFoundException(
                    messageSource.getMessage("statement.text.0052", null, LocaleContextHolder.getLocale()));
        }
        try {
            // Any exception while reading or checking the privilege groups, including a row
            // without an adminPrivGrpYn value whose toString call fails, is logged and turned into
            // a UsernameNotFoundException.
            List<Map<String, Object>> list = loginDAO.selectUserMenuPrivGrp(userInfo.getUsername());
            // 관리자 권한 그룹에 속한 경우 관리자로 표시
            if (list != null && !list.isEmpty()) {
                // Every row is checked and the flag is only ever set to true, so one admin group
                // among several is enough; an empty or null list leaves the user as loaded.
                for (Map<?, ?> map : list) {
                    if ("Y".equals(map.get("adminPrivGrpYn").toString())) {
                        userInfo.setAdmin(true);
                    }
                }
                return userInfo;
            }
            return userInfo;
        }
        catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new UsernameNotFoundException(
                    messageSource.getMessage("statement.text.0053", null, LocaleContextHolder.getLocale()));
        }
    }

    public boolean userByPassword(User user) throws Exception {
        boolean result = false;
        // Only a count of exactly one means a match; zero rows and several rows both give false.
        int passwordCheck = loginDAO.seleceUserByPassword(user);
        // 사용자 정보에 패스워드 값이 일치하는 경우
        if (passwordCheck == 1) {
            result = true;
        }
        return result;
    }
}
