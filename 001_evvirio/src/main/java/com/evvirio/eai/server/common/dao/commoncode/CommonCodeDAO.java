/*
 * Declares one list query over common code records, filtered by a value object, and the namespace
 * string that implementations prefix onto its statement id.
 */
package com.evvirio.eai.server.common.dao.commoncode;

import com.evvirio.eai.server.common.vo.commoncode.CommonCodeVO;

import java.sql.SQLException;
import java.util.List;

public interface CommonCodeDAO {
	
	public static final String NAMESPACE = CommonCodeDAO.class.getName();
	public List<CommonCodeVO> selectCommonCodeList(CommonCodeVO param) throws SQLException;

}
