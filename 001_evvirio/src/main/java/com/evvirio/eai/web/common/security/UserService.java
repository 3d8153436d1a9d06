/*
 * Implements Spring Security's user lookup by returning a newly constructed User for any name; the
 * username argument is not read.
 */
package com.evvirio.eai.web.common.security;

import com.evvirio.eai.web.login.dao.LoginDAO;

import javax.annotation.Resource;

import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class UserService implements UserDetailsService {

    @Resource
    private LoginDAO loginDAO;

    @Override
    public User loadUserByUsername(String username) throws UsernameNotFoundException {
        User user = new User();
        return user;
    }

}
