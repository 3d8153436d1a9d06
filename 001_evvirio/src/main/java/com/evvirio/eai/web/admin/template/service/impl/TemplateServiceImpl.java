/*
 * Implements the template service as a Spring bean that passes every call to the injected
 * templateDAO. Each method that takes a TemplateVO first calls init() on it. Some then set delYn
 * on that same object before passing it on, so the caller's object is changed. Apart from setting
 * delYn, only insertTemplate adds logic of its own: a duplicate check that runs before the insert.
 */
package com.evvirio.eai.web.admin.template.service.impl;

import com.evvirio.eai.web.admin.template.dao.TemplateDAO;
import com.evvirio.eai.web.admin.template.service.TemplateService;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TemplateServiceImpl implements TemplateService {

	private static final Logger LOG = LoggerFactory.getLogger(TemplateServiceImpl.class);
	
	//	템플릿과 관련된 정보 관리를 위한 DAO
	@Resource(name = "templateDAO")
	private TemplateDAO templateDAO;
	
	/**
	 * 목록 카운트
	 */
	public int selectTemplateListCnt(final TemplateVO vo) throws Exception {
		vo.init(); 
		// Set to "N" whatever the caller sent, so this count and selectTemplateList always query
		// with the same delete flag.
		vo.setDelYn("N");
		return this.templateDAO.selectTemplateListCnt(vo);
	}
	
	/**
	 * 목록
	 */
	public List<TemplateVO> selectTemplateList(final TemplateVO vo) throws Exception {
		vo.init(); 
		vo.setDelYn("N");
		return this.templateDAO.selectTemplateList(vo);		
	}
	
	/**
	 * 상세 - 내용 포함하여 조회
	 */
	public TemplateVO selectTemplateContents(final TemplateVO vo) throws Exception {
		vo.init(); 
		return this.templateDAO.selectTemplateContents(vo);
	}
	
	/**
	 * 삭제 
	 */
	public int deleteTemplate(final TemplateVO vo) throws Exception {
		vo.init();
		// The delete goes to the DAO with delYn set to "Y", overwriting any value on the incoming
		// object.
		vo.setDelYn("Y");
		return this.templateDAO.deleteTemplate(vo);
	}
	
	/**
	 * 수정 
	 */
	public int updateTemplate(final TemplateVO vo) throws Exception {
		vo.init();
		return this.templateDAO.updateTemplate(vo);
	}
	
	/**
	 * 신규등록
	 */
	public int insertTemplate(final TemplateVO vo) throws Exception {
		
		int cnt = 0;
		
		vo.init(); 
		vo.setDelYn("N"); 
		
		//	중복 체크로직
		cnt = this.templateDAO.selectTemplateTypeCnt(vo);		
		// Example: if selectTemplateTypeCnt returns 0, the DAO insert runs and its result is
		// returned. If it returns 1 or more, nothing is inserted and the method returns 999.
		if(cnt == 0) {
			cnt = this.templateDAO.insertTemplate(vo);				
		} else {
			//	중복값 있는 경우 999 리턴
			cnt = 999;
		}
		
		return cnt;
	}
	
	
	/**
	 * Template Params 목록 
	 */
	public List<TemplateVO> selectTemplateParamsList(final TemplateVO vo) throws Exception {		
		vo.init();
		return this.templateDAO.selectTemplateParamsList(vo);
	}
	
	/**
	 * Template Params 상세 
	 */
	public TemplateVO selectTemplateParams(final TemplateVO vo) throws Exception {
		vo.init();
		return this.templateDAO.selectTemplateParams(vo);
	}
	
	/**
	 * Template Params 삭제
	 */
	public int deleteTemplateParams(final TemplateVO vo) throws Exception {
		vo.init();
		return this.templateDAO.deleteTemplateParams(vo);
	}
	
	
	/**
	 * Template Params 수정
	 */
	public int updateTemplateParams(final TemplateVO vo) throws Exception {
		vo.init();
		return this.templateDAO.updateTemplateParams(vo);
	}
	
	/**
	 * Template Params 등록 
	 */
	public int insertTemplateParams(final TemplateVO vo) throws Exception {
		vo.init();
		return this.templateDAO.insertTemplateParams(vo);
	}
	
	/**
	 * 템플릿 콤보조회
	 */
	public List<Map<String, Object>> selectTemplateCombo() throws Exception{
		// There is no VO here, so init() is not called and this layer sets no delYn filter.
		return this.templateDAO.selectTemplateCombo();
	}
}
