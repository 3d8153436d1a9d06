/*
 * Declares the single insert that records a notification history row.
 */
package com.evvirio.eai.web.common.dao;

import com.evvirio.eai.web.common.NotiHistVO;

public interface NotiHistDAO {

	final static String NAMESPACE = NotiHistDAO.class.getName();
	
	public int insertNotiHist(NotiHistVO notiHistVO) throws Exception;
}
