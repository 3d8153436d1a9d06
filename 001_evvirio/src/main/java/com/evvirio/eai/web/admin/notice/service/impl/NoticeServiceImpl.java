/*
 * Passes each notice request to the "noticeDAO" repository after calling init() on the VO, so
 * every DAO call receives a VO that has been initialized. It adds no other logic and no exception
 * handling, so DAO exceptions reach the controller unchanged.
 */
package com.evvirio.eai.web.admin.notice.service.impl;

import com.evvirio.eai.web.admin.notice.dao.NoticeDAO;
import com.evvirio.eai.web.admin.notice.service.NoticeService;
import com.evvirio.eai.web.admin.notice.vo.NoticeVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 *
 * 공지매시지관리
 *
 */
@Service
public class NoticeServiceImpl implements NoticeService {

	private static final Logger LOG = LoggerFactory.getLogger(NoticeServiceImpl.class);
	
	@Resource(name = "noticeDAO")
	private NoticeDAO noticeDAO;

	@Override
	public NoticeVO selectNoticeListCnt(NoticeVO noticeVO) throws Exception {
		// init() runs on the caller's own object, so anything it sets stays visible to the
		// controller after the call.
		noticeVO.init();
		return noticeDAO.selectNoticeListCnt(noticeVO);
	}
	
	@Override
	public List<NoticeVO> selectNoticeList(NoticeVO noticeVO) throws Exception {
		noticeVO.init();
		return noticeDAO.selectNoticeList(noticeVO);
	}
	
	@Override
	public NoticeVO selectNotice(NoticeVO noticeVO) throws Exception {
		noticeVO.init();
		return noticeDAO.selectNotice(noticeVO);
	}

	@Override
	public int deleteNotice(NoticeVO noticeVO) throws Exception {
		noticeVO.init();
		return noticeDAO.deleteNotice(noticeVO);
	}
	
	@Override
	public int updateNotice (NoticeVO noticeVO) throws Exception {
		noticeVO.init();
		return noticeDAO.updateNotice(noticeVO);
	}

	@Override
	public int insertNotice(NoticeVO noticeVO) throws Exception {
		noticeVO.init();
		return noticeDAO.insertNotice(noticeVO);
	}
	
}
