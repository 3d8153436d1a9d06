/*
 * Implements each UserInfoDAO method as one call to the selectList, selectOne, update or insert
 * helper inherited from AbstractDefaultMapper. The statement id is getNamespace() plus "." plus
 * the method's own name, and the generic result is cast to the declared return type. The class
 * holds no state of its own besides the logger, so the methods share nothing and can be called in
 * any order.
 */
package com.evvirio.eai.web.security.userinfo.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.security.userinfo.dao.UserInfoDAO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.security.userinfo.vo.UserSearchVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("userInfoDAO")
public class UserInfoDAOImpl extends AbstractDefaultMapper implements UserInfoDAO {
	
	private static final Logger LOG=LoggerFactory.getLogger(UserInfoDAOImpl.class);

	@Override
	public String getNamespace() {
		// Returning the interface's name rather than this class's makes the ids start with the
		// interface's fully qualified name.
		return UserInfoDAO.NAMESPACE;
	}

	@Override
	public List<UserInfoVO> selectUserList(UserSearchVO userSearchVO) throws SQLException {
		return this.selectList(getNamespace()+".selectUserList", userSearchVO);
	}

	@Override
	public UserInfoVO selectUserInfo(UserInfoVO userInfoVO) throws SQLException {
		return (UserInfoVO) this.selectOne(getNamespace()+".selectUserInfo", userInfoVO);
	}

	@Override
	public int updateUserInfo(UserInfoVO userInfoVO) throws SQLException {
		int count = this.update(getNamespace()+".updateUserInfo", userInfoVO);
		return count;
	}

	@Override
	public int updateUserStat(UserInfoVO userInfoVO) throws SQLException {
		int count = this.update(getNamespace()+".updateUserStat", userInfoVO);
        return count;
	}

	@Override
	public int selectUserListCount(UserSearchVO userSearchVO) throws SQLException {
		// The Integer result is unboxed, so the count statement must return a value; a null result
		// throws NullPointerException here.
		return (Integer) this.selectOne(getNamespace()+".selectUserListCount", userSearchVO);
	}

	@Override
	public UserInfoVO selectUserMyProfile(UserInfoVO userInfoVO) throws SQLException {
		return (UserInfoVO) this.selectOne(getNamespace()+".selectUserMyProfile", userInfoVO);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> selectTemplateContents(String templateId) throws SQLException {
		// The row comes back as a map keyed by column, and the service reads its TEMPLATE_CONTENTS
		// entry. An unknown templateId gives whatever selectOne returns for no row.
		return (Map<String, Object>) this.selectOne(getNamespace()+".selectTemplateContents", templateId);
	}
	
	@Override
	public int updateUserPwOrOtpReset(Map<String, Object> param) throws SQLException {
		int count = this.update(getNamespace()+".updateUserPwOrOtpReset", param);
        return count;
	}

	@Override
	public String selectTempPasswd() throws SQLException {
		// This is the only statement run without a parameter object; the temporary password comes
		// entirely from the query.
		return (String) this.selectOne(getNamespace()+".selectTempPasswd");
	}
	
	
	
	@Override
	public int inserNotiHist(Map<String, Object> params) throws SQLException {
		// The insert helper's count is passed straight through.
		int count = this.insert(getNamespace()+".inserNotiHist", params);
        return count;
	}

	
}
