/*
 * Implements NoticeDAO by handing each call to the inherited selectOne, selectList, delete, update
 * or insert of AbstractDefaultMapper. The statement id is the namespace, a dot and the method
 * name, and the VO passes through unchanged as the parameter. Results are returned as they come
 * back.
 */
package com.evvirio.eai.web.admin.notice.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.notice.dao.NoticeDAO;
import com.evvirio.eai.web.admin.notice.vo.NoticeVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 *
 * 공지메시지관리
 *
 */
@Repository("noticeDAO")
public class NoticeDAOImpl extends AbstractDefaultMapper implements NoticeDAO {

    private static final Logger LOG = LoggerFactory.getLogger(NoticeDAOImpl.class);

    @Override
    public String getNamespace() {
        // Because the namespace is NoticeDAO's class name, ids read like
        // "com.evvirio.eai.web.admin.notice.dao.NoticeDAO.selectNoticeList"; mapper statements
        // must use exactly these ids.
        return NoticeDAO.NAMESPACE;
    }

    @Override
    public NoticeVO selectNoticeListCnt(NoticeVO noticeVO) throws Exception {
        // The count result is cast to NoticeVO; the controller reads only its totalCnt.
        return (NoticeVO) selectOne(getNamespace() + "." + "selectNoticeListCnt",  noticeVO);
    }

    @Override
    public List<NoticeVO> selectNoticeList(NoticeVO noticeVO) throws Exception {
        return selectList(getNamespace() + "." + "selectNoticeList", noticeVO);
    }

    @Override
    public NoticeVO selectNotice(NoticeVO noticeVO) throws Exception {
        return (NoticeVO) selectOne(getNamespace() + "." + "selectNotice", noticeVO);
    }

    @Override
	public int deleteNotice(NoticeVO noticeVO) throws Exception {
        return delete(getNamespace() + "." + "deleteNotice", noticeVO);
	}
	
	@Override
	public int updateNotice (NoticeVO noticeVO) throws Exception {
        return update(getNamespace() + "." + "updateNotice", noticeVO);
	}

    @Override
    public int insertNotice(NoticeVO noticeVO) throws Exception {
        return insert(getNamespace() + "." + "insertNotice", noticeVO);
    }

}
