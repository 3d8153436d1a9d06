package com.evvirio.eai.web.admin.inquiry.dao;

import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;

import java.util.List;

/**
 * Every mapper statement id is this interface's fully qualified name plus the method name, so
 * moving or renaming the interface changes all ids, and the mapper namespace must be changed to
 * match.
 */
public interface InquiryDAO {

	/**
	 * Used by InquiryDAOImpl.getNamespace() to build statement ids such as
	 * "com.evvirio.eai.web.admin.inquiry.dao.InquiryDAO.selectInquiry".
	 */
	public static final String NAMESPACE = InquiryDAO.class.getName();

	/**
	 * 1:1 문의 목록 총 건수 조회
	 * @param inquiryVO 검색조건
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiryListCnt(InquiryVO inquiryVO) throws Exception;

	/**
	 * 1:1 문의 목록 조회
	 * @param inquiryVO 검색조건
	 * @return List(InquiryResultVO)
	 * @throws Exception
	 */
	public List<InquiryResultVO> selectInquiryList(InquiryVO inquiryVO) throws Exception;

	/**
	 * 1:1 문의 조회
	 * @param inquiryResultVO 조회조건
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiry(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 첨부 목록 조회
	 * @param inquiryResultVO 조회조건
	 * @return List<InquiryAttachedVO>
	 * @throws Exception
	 */
	public List<InquiryAttachedVO> selectInquiryAttachedList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 첨부 상세조회
	 * @param inquiryAttachedVO 조회조건
	 * @return InquiryAttachedVO
	 * @throws Exception
	 */
	public InquiryAttachedVO selectInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception;

	/**
	 * 1:1 문의 삭제
	 * @param inquiryResultVO 삭제조건
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiry(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 수정
	 * @param inquiryResultVO 수정조건
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiry(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 처리완료 수정
	 * @param inquiryResultVO 수정조건
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiryComplete(InquiryResultVO inquiryResultVO) throws Exception;


	/**
	 * 1:1 문의 등록
	 * @param inquiryVO 등록조건
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiry(InquiryVO inquiryVO) throws Exception;

	/**
	 * 1:1 문의 첨부 등록
	 * @param fileList 등록조건
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiryAttached(List<InquiryAttachedVO> fileList) throws Exception;

	/**
	 * 1:1 문의 첨부 삭제
	 * @param inquiryAttachedVO 삭제조건
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception;

	/**
	 * 1:1 문의 답변 등록
	 * @param inquiryReplyVO 등록조건
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiryReply(InquiryReplyVO inquiryReplyVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 등록
	 * @param fileList 등록조건
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiryReplyAttached(List<InquiryAttachedVO> fileList) throws Exception;

	/**
	 * 1:1 문의 답변 목록 조회
	 * @param inquiryResultVO 검색조건
	 * @return List(InquiryResultVO)
	 * @throws Exception
	 */
	public List<InquiryResultVO> selectInquiryReplyList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 조회
	 * @param inquiryResultVO 조회조건
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiryReply(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 목록 조회
	 * @param inquiryResultVO 조회조건
	 * @return List<InquiryAttachedVO>
	 * @throws Exception
	 */
	public List<InquiryAttachedVO> selectInquiryReplyAttachedList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 상세조회
	 * @param inquiryReplyAttachedVO 조회조건
	 * @return InquiryAttachedVO
	 * @throws Exception
	 */
	public InquiryAttachedVO selectInquiryReplyAttached(InquiryAttachedVO inquiryReplyAttachedVO) throws Exception;

	/**
	 * 1:1 문의 답변 수정
	 * @param inquiryResultVO 수정조건
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiryReply(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 삭제
	 * @param inquiryAttachedVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryReplyAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception;

	/**
	 * 1:1 문의 답변 삭제
	 * @param inquiryResultVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryReply(InquiryResultVO inquiryResultVO) throws Exception;
}
