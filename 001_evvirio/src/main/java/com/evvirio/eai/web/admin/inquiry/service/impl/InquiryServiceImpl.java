/*
 * Manages inquiries, their replies, and the files attached to both, by pairing InquiryDAO calls
 * with disk work through FileService. Each method calls init() on its value object before handing
 * it to the DAO. Create and update methods that take a multipart request upload files first, then
 * write the inquiry or reply row, then save one InquiryAttachedVO per uploaded file in a single
 * batch. Deletions look up stored file names and remove those files as well as rows. Deleting an
 * inquiry first removes each of its replies, then its files, then its row.
 */
package com.evvirio.eai.web.admin.inquiry.service.impl;

import com.evvirio.eai.web.admin.inquiry.dao.InquiryDAO;
import com.evvirio.eai.web.admin.inquiry.service.InquiryService;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;
import com.evvirio.eai.web.common.service.FileService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class InquiryServiceImpl implements InquiryService {

	private static final Logger LOG = LoggerFactory.getLogger(InquiryServiceImpl.class);

	@Resource(name="inquiryDAO")
	private InquiryDAO inquiryDAO;

	@Autowired
	private FileService fileService;

	@Override
	public InquiryResultVO selectInquiryListCnt(InquiryVO inquiryVO) throws Exception {
		inquiryVO.init();
		return inquiryDAO.selectInquiryListCnt(inquiryVO);
	}

	@Override
	public List<InquiryResultVO> selectInquiryList(InquiryVO inquiryVO) throws Exception {
		inquiryVO.init();
		return inquiryDAO.selectInquiryList(inquiryVO);
	}

	@Override
	public InquiryResultVO selectInquiry(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		return inquiryDAO.selectInquiry(inquiryResultVO);
	}

	@Override
	public List<InquiryAttachedVO> selectInquiryAttachedList(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		return inquiryDAO.selectInquiryAttachedList(inquiryResultVO);
	}

	@Override
	public InquiryAttachedVO selectInquiryAttached(InquiryAttachedVO attachedVO) throws Exception {
		attachedVO.init();
		return inquiryDAO.selectInquiryAttached(attachedVO);
	}

	@Override
	public int deleteInquiry(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();

		//1:1 문의 답변 목록 조회
		List<InquiryResultVO> replyList = this.selectInquiryReplyList(inquiryResultVO);

		//1:1 답변 삭제
		for (InquiryResultVO reply : replyList) {
			// Each reply found with the inquiry's VO goes through deleteInquiryReply, which
			// removes that reply's files and then its row. All of this happens before the inquiry
			// itself is touched.
			this.deleteInquiryReply(reply);
		}

		// Files are deleted from disk by their saved names. If fileDelete throws, the loop stops
		// and deleteInquiry below is never reached.
		List<InquiryAttachedVO> list = this.selectInquiryAttachedList(inquiryResultVO);
		Iterator<InquiryAttachedVO> itr = list.listIterator();
		while (itr.hasNext()) {
	        String path = itr.next().getSavedFileNm();
	        fileService.fileDelete(path);
	    }

		// Only the inquiry row statement's count is returned; the replies and files removed
		// earlier are not counted.
		int cnt = inquiryDAO.deleteInquiry(inquiryResultVO);
		return cnt;
	}

	@Override
	public int updateInquiry(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws Exception {

		//---------------------------------------------------
		//첨부파일 업로드
		//---------------------------------------------------
		List<Map<String,Object>> fileList = null;
		// A null request skips the upload, so fileList stays null and only the row update runs.
		// Uploads go to "/inquiry".
		if(request != null){
			fileList = fileService.fileUpload(request, "/inquiry");
		}

		inquiryResultVO.init();
		// userId is taken from regUserId after init() has run on the same object.
		inquiryResultVO.setUserId(inquiryResultVO.getRegUserId());
		int cnt = inquiryDAO.updateInquiry(inquiryResultVO);

		//---------------------------------------------------
		//첨부파일 DB 업로드
		//---------------------------------------------------
		List<InquiryAttachedVO> attachedFileList = new ArrayList<>();
		InquiryAttachedVO inquiryAttachedVO = null;

		// With no uploaded files, the method returns the update count at once. Otherwise it builds
		// one VO per map, using the "attachFileNm" and "savedFileNm" entries, and saves them in
		// one batch; for example, two uploads give one two-element insert. A map missing either
		// key throws a NullPointerException at toString().
		if(fileList != null && !fileList.isEmpty()){
			for (Map<String,Object> map : fileList) {
				inquiryAttachedVO = new InquiryAttachedVO();
				inquiryAttachedVO.setInquiryNo(inquiryResultVO.getInquiryNo());
				inquiryAttachedVO.setAttachFileNm(map.get("attachFileNm").toString());
				inquiryAttachedVO.setSavedFileNm(map.get("savedFileNm").toString());
				inquiryAttachedVO.init();
				attachedFileList.add(inquiryAttachedVO);
			}
			inquiryDAO.insertInquiryAttached(attachedFileList);
		}else{
			return cnt;
		}
		// The count is from updateInquiry alone; the attachment insert does not add to it.
		return cnt;
	}

	@Override
	public int updateInquiryComplete(InquiryResultVO inquiryResultVO) throws Exception {

		inquiryResultVO.init();
		return inquiryDAO.updateInquiryComplete(inquiryResultVO);
	}

	@Override
	public int insertInquiry(InquiryVO inquiryVO, MultipartHttpServletRequest request) throws Exception {

		//---------------------------------------------------
		//첨부파일 업로드
		//---------------------------------------------------
		List<Map<String,Object>> fileList = null;
		if(request != null){
			fileList = fileService.fileUpload(request, "/inquiry");
		}

		inquiryVO.init();
		inquiryVO.setUserId(inquiryVO.getRegUserId());
		int cnt = inquiryDAO.insertInquiry(inquiryVO);

		//---------------------------------------------------
		//첨부파일 DB 업로드
		//---------------------------------------------------
		List<InquiryAttachedVO> attachedFileList = new ArrayList<>();
		InquiryAttachedVO inquiryAttachedVO = null;

		if(fileList != null && !fileList.isEmpty()){
			for (Map<String,Object> map : fileList) {
				inquiryAttachedVO = new InquiryAttachedVO();
				// The inquiry number is read from inquiryVO after insertInquiry has run on it.
				inquiryAttachedVO.setInquiryNo(inquiryVO.getInquiryNo());
				inquiryAttachedVO.setAttachFileNm(map.get("attachFileNm").toString());
				inquiryAttachedVO.setSavedFileNm(map.get("savedFileNm").toString());
				inquiryAttachedVO.init();
				attachedFileList.add(inquiryAttachedVO);
			}
			inquiryDAO.insertInquiryAttached(attachedFileList);
		}else{
			return cnt;
		}
		return cnt;
	}

	@Override
	public int deleteInquiryAttached(InquiryAttachedVO inquiryAttachedVO) throws Exception {
		inquiryAttachedVO.init();
		// The stored row is read before the delete so its saved file name is still known. The file
		// is removed only if a row was found, so a missing record touches nothing on disk.
		InquiryAttachedVO storedAttachedVO = inquiryDAO.selectInquiryAttached(inquiryAttachedVO);
		int result = inquiryDAO.deleteInquiryAttached(inquiryAttachedVO);
		if (storedAttachedVO != null) {
			String path = storedAttachedVO.getSavedFileNm();
			fileService.fileDelete(path);
		}
		return result;
	}

	@Override
	public int insertInquiryReply(InquiryReplyVO inquiryReplyVO, MultipartHttpServletRequest request) throws Exception {

		//---------------------------------------------------
		//첨부파일 업로드
		//---------------------------------------------------
		List<Map<String,Object>> fileList = null;
		if(request != null){
			// Reply uploads go to "/inquiryReply" rather than "/inquiry".
			fileList = fileService.fileUpload(request, "/inquiryReply");
		}

		inquiryReplyVO.init();
		inquiryReplyVO.setUserId(inquiryReplyVO.getRegUserId());
		int cnt = inquiryDAO.insertInquiryReply(inquiryReplyVO);

		//1:1 문의 답변 완료
		InquiryResultVO inquiryResultVO = new InquiryResultVO();
		// A fresh VO carries only the inquiry number and the reply's procComplYn into
		// updateInquiryComplete, so adding a reply also sets the parent inquiry's completion flag.
		inquiryResultVO.setInquiryNo(inquiryReplyVO.getInquiryNo());
		inquiryResultVO.setProcComplYn(inquiryReplyVO.getProcComplYn());
		inquiryResultVO.init();

		// userId comes from this new object's regUserId as left by init(), not from the reply VO.
		inquiryResultVO.setUserId(inquiryResultVO.getRegUserId());
		this.updateInquiryComplete(inquiryResultVO);

		//---------------------------------------------------
		//첨부파일 DB 업로드
		//---------------------------------------------------
		List<InquiryAttachedVO> attachedFileList = new ArrayList<>();
		InquiryAttachedVO inquiryReplyAttachedVO = null;

		if(fileList != null && !fileList.isEmpty()){
			for (Map<String,Object> map : fileList) {
				inquiryReplyAttachedVO = new InquiryAttachedVO();
				// Reply attachments are keyed by replyNo, read from the reply VO after
				// insertInquiryReply, and not by inquiryNo.
				inquiryReplyAttachedVO.setReplyNo(inquiryReplyVO.getReplyNo());
				inquiryReplyAttachedVO.setAttachFileNm(map.get("attachFileNm").toString());
				inquiryReplyAttachedVO.setSavedFileNm(map.get("savedFileNm").toString());
				inquiryReplyAttachedVO.init();
				attachedFileList.add(inquiryReplyAttachedVO);
			}
			// Only the reply insert count is returned; the completion update and attachment insert
			// do not change it.
			inquiryDAO.insertInquiryReplyAttached(attachedFileList);
		}else{
			return cnt;
		}
		return cnt;
	}

	@Override
	public List<InquiryResultVO> selectInquiryReplyList(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		return inquiryDAO.selectInquiryReplyList(inquiryResultVO);
	}

	@Override
	public InquiryResultVO selectInquiryReply(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		return inquiryDAO.selectInquiryReply(inquiryResultVO);
	}

	@Override
	public List<InquiryAttachedVO> selectInquiryReplyAttachedList(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		return inquiryDAO.selectInquiryReplyAttachedList(inquiryResultVO);
	}

	@Override
	public InquiryAttachedVO selectInquiryReplyAttached(InquiryAttachedVO replyAttachedVO) throws Exception {
		replyAttachedVO.init();
		return inquiryDAO.selectInquiryReplyAttached(replyAttachedVO);
	}

	@Override
	public int updateInquiryReply(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws Exception {

		//---------------------------------------------------
		//첨부파일 업로드
		//---------------------------------------------------
		List<Map<String,Object>> fileList = null;
		if(request != null){
			fileList = fileService.fileUpload(request, "/inquiryReply");
		}

		inquiryResultVO.init();
		inquiryResultVO.setUserId(inquiryResultVO.getRegUserId());

		int cnt = inquiryDAO.updateInquiryReply(inquiryResultVO);

		// replyNo is saved before it is cleared. For example, with replyNo 12, the new attachments
		// get 12, while updateInquiryComplete receives the same object with 0.
		int replyNo = inquiryResultVO.getReplyNo();

		// This changes the caller's own VO, which keeps replyNo 0 after the method returns.
		inquiryResultVO.setReplyNo(0);
		this.updateInquiryComplete(inquiryResultVO);

		//---------------------------------------------------
		//첨부파일 DB 업로드
		//---------------------------------------------------
		List<InquiryAttachedVO> attachedFileList = new ArrayList<>();
		InquiryAttachedVO inquiryAttachedVO = null;

		if(fileList != null && !fileList.isEmpty()){
			for (Map<String,Object> map : fileList) {
				inquiryAttachedVO = new InquiryAttachedVO();
				inquiryAttachedVO.setReplyNo(replyNo);
				inquiryAttachedVO.setAttachFileNm(map.get("attachFileNm").toString());
				inquiryAttachedVO.setSavedFileNm(map.get("savedFileNm").toString());
				inquiryAttachedVO.init();
				attachedFileList.add(inquiryAttachedVO);
			}
			inquiryDAO.insertInquiryReplyAttached(attachedFileList);
		}else{
			return cnt;
		}
		return cnt;
	}

	@Override
	public int deleteInquiryReplyAttached(InquiryAttachedVO replyAttachedVO) throws Exception {
		replyAttachedVO.init();
		// As with inquiry attachments, the stored reply attachment is read first so its file can
		// be removed after the row delete. That happens only if the lookup found a row.
		InquiryAttachedVO storedReplyAttachedVO = inquiryDAO.selectInquiryReplyAttached(replyAttachedVO);
		int result = inquiryDAO.deleteInquiryReplyAttached(replyAttachedVO);
		if (storedReplyAttachedVO != null) {
			String path = storedReplyAttachedVO.getSavedFileNm();
			fileService.fileDelete(path);
		}
		return result;
	}

	@Override
	public int deleteInquiryReply(InquiryResultVO inquiryResultVO) throws Exception {
		inquiryResultVO.init();
		// This reply's attachment files are deleted by saved name before its row. The returned
		// count is the reply row delete alone.
		List<InquiryAttachedVO> list = this.selectInquiryReplyAttachedList(inquiryResultVO);
		Iterator<InquiryAttachedVO> itr = list.listIterator();
		while (itr.hasNext()) {
	        String path = itr.next().getSavedFileNm();
	        fileService.fileDelete(path);
	    }
		return inquiryDAO.deleteInquiryReply(inquiryResultVO);
	}

}
