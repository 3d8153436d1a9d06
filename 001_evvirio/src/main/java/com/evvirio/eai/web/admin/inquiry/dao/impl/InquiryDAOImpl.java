/*
 * Implements the inquiry data contract by forwarding each call to a statement runner inherited
 * from AbstractDefaultMapper. The statement id is the value of getNamespace(), a dot, and the
 * method's own name, and the caller's value object or list is passed along unchanged. Reads use
 * selectOne or selectList, and writes use insert, update or delete; their results are returned as
 * is. The class holds no state other than the logger.
 */
package com.evvirio.eai.web.admin.inquiry.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.inquiry.dao.InquiryDAO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "inquiryDAO", the name that InquiryServiceImpl uses to inject it.
 */
@Repository("inquiryDAO")
public class InquiryDAOImpl extends AbstractDefaultMapper  implements InquiryDAO   {

	private static final Logger LOG = LoggerFactory.getLogger(InquiryDAOImpl.class);

	/**
	 * getNamespace()
	 * @return namespace
	 */
	@Override
	public String getNamespace() {
		// Every statement id in this class starts with this value, so changing it changes the id
		// of every query at once.
		return InquiryDAO.NAMESPACE;
	}


	@Override
	public InquiryResultVO selectInquiryListCnt(InquiryVO inquiryVO) throws Exception {
		// The count comes back inside an InquiryResultVO rather than as an int. It takes the same
		// InquiryVO filter type as selectInquiryList.
		return this.selectOne(this.getNamespace() + ".selectInquiryListCnt", inquiryVO);
	}

	@Override
	public List<InquiryResultVO> selectInquiryList(InquiryVO inquiryVO) throws Exception {
		return this.selectList(this.getNamespace() + ".selectInquiryList", inquiryVO);
	}

	@Override
	public InquiryResultVO selectInquiry(InquiryResultVO inquiryResultVO) throws Exception {
		return this.selectOne(this.getNamespace() + ".selectInquiry", inquiryResultVO);
	}

	@Override
	public List<InquiryAttachedVO> selectInquiryAttachedList(InquiryResultVO inquiryResultVO) throws Exception {
		return this.selectList(this.getNamespace() + ".selectInquiryAttachedList", inquiryResultVO);
	}

	@Override
	public InquiryAttachedVO selectInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception {
		return this.selectOne(this.getNamespace() + ".selectInquiryAttached", inquiryAttachedVO);
	}

	@Override
	public int deleteInquiry(InquiryResultVO inquiryResultVO) throws Exception {
		// Runs through update() rather than delete(), unlike the attachment and reply deletions
		// below. The int returned is whatever update() reports.
		return this.update(this.getNamespace() + ".deleteInquiry", inquiryResultVO);
	}

	@Override
	public int updateInquiry(InquiryResultVO inquiryResultVO) throws Exception {
		return this.update(this.getNamespace() + ".updateInquiry", inquiryResultVO);
	}

	@Override
	public int updateInquiryComplete(InquiryResultVO inquiryResultVO) throws Exception {
		return this.update(this.getNamespace() + ".updateInquiryComplete", inquiryResultVO);
	}

	@Override
	public int insertInquiry(InquiryVO inquiryVO) throws Exception {
		return this.insert(this.getNamespace() + ".insertInquiry", inquiryVO);
	}

	@Override
	public int insertInquiryAttached(List<InquiryAttachedVO> fileList) throws Exception {
		// The whole list is passed as one parameter, so one statement call receives every
		// attachment. The service only calls this with a non-empty list.
		return this.insert(this.getNamespace() + ".insertInquiryAttached", fileList);
	}

	@Override
	public int deleteInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception {
		return this.delete(this.getNamespace() + ".deleteInquiryAttached", inquiryAttachedVO);
	}

	@Override
	public int insertInquiryReply(InquiryReplyVO inquiryReplyVO) throws Exception {
		return this.insert(this.getNamespace() + ".insertInquiryReply", inquiryReplyVO);
	}

	@Override
	public int insertInquiryReplyAttached(List<InquiryAttachedVO> fileList) throws Exception {
		// Same batch form as insertInquiryAttached, but under the reply attachment statement id.
		// Callers set replyNo instead of inquiryNo on each element.
		return this.insert(this.getNamespace() + ".insertInquiryReplyAttached", fileList);
	}

	@Override
	public List<InquiryResultVO> selectInquiryReplyList(InquiryResultVO inquiryResultVO) throws Exception {
		return this.selectList(this.getNamespace() + ".selectInquiryReplyList", inquiryResultVO);
	}

	@Override
	public InquiryResultVO selectInquiryReply(InquiryResultVO inquiryResultVO) throws Exception {
		return this.selectOne(this.getNamespace() + ".selectInquiryReply", inquiryResultVO);
	}

	@Override
	public List<InquiryAttachedVO> selectInquiryReplyAttachedList(InquiryResultVO inquiryResultVO) throws Exception {
		return this.selectList(this.getNamespace() + ".selectInquiryReplyAttachedList", inquiryResultVO);
	}

	@Override
	public InquiryAttachedVO selectInquiryReplyAttached(InquiryAttachedVO inquiryReplyAttachedVO) throws Exception {
		// The parameter name differs from the plain attachment lookup, but the type is the same
		// InquiryAttachedVO. Only the statement id decides which attachment set is read.
		return this.selectOne(this.getNamespace() + ".selectInquiryReplyAttached", inquiryReplyAttachedVO);
	}

	@Override
	public int updateInquiryReply(InquiryResultVO inquiryResultVO) throws Exception {
		return this.update(this.getNamespace() + ".updateInquiryReply", inquiryResultVO);
	}

	@Override
	public int deleteInquiryReplyAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception {
		return this.delete(this.getNamespace() + ".deleteInquiryReplyAttached", inquiryAttachedVO);
	}

	@Override
	public int deleteInquiryReply(InquiryResultVO inquiryResultVO) throws Exception {
		// Removes only the reply row. The service deletes that reply's attachment files on disk
		// before calling this.
		return this.delete(this.getNamespace() + ".deleteInquiryReply", inquiryResultVO);
	}

}
