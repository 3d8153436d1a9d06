/*
 * Declares the notice operations the controller uses. Each takes a NoticeVO holding search
 * criteria or row data, returns query results or an affected-row count, and passes on any
 * exception.
 */
package com.evvirio.eai.web.admin.notice.service;

import com.evvirio.eai.web.admin.notice.vo.NoticeVO;

import java.util.List;

/**
 *
 * 공지메시지관리
 *
 */
public interface NoticeService {

	public NoticeVO selectNoticeListCnt(NoticeVO noticeVO) throws Exception;
	
	public List<NoticeVO> selectNoticeList(NoticeVO noticeVO) throws Exception;
	
	public NoticeVO selectNotice(NoticeVO noticeVO) throws Exception;

	public int deleteNotice(NoticeVO noticeVO) throws Exception;
	
	public int updateNotice (NoticeVO noticeVO) throws Exception;
	
	public int insertNotice (NoticeVO noticeVO) throws Exception;
	
}
