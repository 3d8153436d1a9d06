/*
 * Declares the notice data operations the service calls: a count query, a list query, a single-row
 * lookup, and delete, update and insert calls that return affected-row counts.
 */
package com.evvirio.eai.web.admin.notice.dao;

import com.evvirio.eai.web.admin.notice.vo.NoticeVO;

import java.util.List;

/**
 *
 * 공지메시지관리
 *
 */
public interface NoticeDAO {

	/**
	 * The interface's fully qualified name, which the implementation uses as the prefix of every
	 * statement id.
	 */
	static final String NAMESPACE = NoticeDAO.class.getName();
	
	public NoticeVO selectNoticeListCnt(NoticeVO noticeVO) throws Exception;
	
	public List<NoticeVO> selectNoticeList(NoticeVO noticeVO) throws Exception;
	
	public NoticeVO selectNotice(NoticeVO noticeVO) throws Exception;

	public int deleteNotice(NoticeVO noticeVO) throws Exception;
	
	public int updateNotice(NoticeVO noticeVO) throws Exception;
	
	public int insertNotice(NoticeVO noticeVO) throws Exception;
	
}
