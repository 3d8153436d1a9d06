package com.evvirio.eai.web.admin.inquiry.service;

import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;

import java.util.List;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 1:1 문의 Service
 */
public interface InquiryService {

	/**
	 * 1:1 문의 목록 총건수 조회
	 * @param InquiryVO
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiryListCnt(InquiryVO inquiryVO) throws Exception;

	/**
	 * 1:1 문의 목록 조회
	 * @param InquiryVO
	 * @return List(InquiryResultVO)
	 * @throws Exception
	 */
	public List<InquiryResultVO> selectInquiryList(InquiryVO inquiryVO) throws Exception;

	/**
	 * 1:1 문의 상세조회
	 * @param InquiryResultVO
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiry(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 첨부 목록 조회
	 * @param InquiryResultVO
	 * @return List(InquiryAttachedVO)
	 * @throws Exception
	 */
	public List<InquiryAttachedVO> selectInquiryAttachedList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 첨부 상세조회
	 * @param InquiryAttachedVO
	 * @return InquiryAttachedVO
	 * @throws Exception
	 */
	public InquiryAttachedVO selectInquiryAttached(InquiryAttachedVO attachedVO)  throws Exception;

	/**
	 * 1:1 문의 삭제
	 * @param InquiryResultVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiry(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 수정
	 * @param InquiryResultVO
	 * @param MultipartHttpServletRequest
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiry(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws Exception;

	/**
	 * 1:1 문의 처리완료 수정
	 * @param InquiryResultVO
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiryComplete(InquiryResultVO inquiryResultVO) throws Exception;


	/**
	 * 1:1 문의 등록
	 * @param InquiryVO
	 * @param MultipartHttpServletRequest
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiry(InquiryVO inquiryVO, MultipartHttpServletRequest request) throws Exception;

	/**
	 * 1:1 문의 첨부 삭제
	 * @param InquiryAttachedVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception;

	/**
	 * 1:1 문의 답변 등록
	 * @param InquiryReplyVO
	 * @param MultipartHttpServletRequest
	 * @return int
	 * @throws Exception
	 */
	public int insertInquiryReply(InquiryReplyVO inquiryReplyVO, MultipartHttpServletRequest request) throws Exception;

	/**
	 * 1:1 문의 답변 목록 조회
	 * @param InquiryResultVO
	 * @return List(InquiryResultVO)
	 * @throws Exception
	 */
	public List<InquiryResultVO> selectInquiryReplyList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 상세조회
	 * @param InquiryResultVO
	 * @return InquiryResultVO
	 * @throws Exception
	 */
	public InquiryResultVO selectInquiryReply(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 목록 조회
	 * @param InquiryResultVO
	 * @return List(InquiryAttachedVO)
	 * @throws Exception
	 */
	public List<InquiryAttachedVO> selectInquiryReplyAttachedList(InquiryResultVO inquiryResultVO) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 상세조회
	 * @param InquiryAttachedVO
	 * @return InquiryAttachedVO
	 * @throws Exception
	 */
	public InquiryAttachedVO selectInquiryReplyAttached(InquiryAttachedVO replyAttachedVO)  throws Exception;

	/**
	 * 1:1 문의 답변 수정
	 * @param InquiryResultVO
	 * @param MultipartHttpServletRequest
	 * @return int
	 * @throws Exception
	 */
	public int updateInquiryReply(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws Exception;

	/**
	 * 1:1 문의 답변 첨부 삭제
	 * @param InquiryAttachedVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryReplyAttached(InquiryAttachedVO replyAttachedVO) throws Exception;

	/**
	 * 1:1 문의 답변 삭제
	 * @param InquiryResultVO
	 * @return int
	 * @throws Exception
	 */
	public int deleteInquiryReply(InquiryResultVO inquiryResultVO) throws Exception;

}
