package com.evvirio.eai.web.admin.template.dao;

import com.evvirio.eai.web.admin.template.vo.TemplateVO;

import java.util.List;
import java.util.Map;

/**
 * Data access for templates and template parameters. Each method maps to a statement of the same
 * name under NAMESPACE.
 */
public interface TemplateDAO {
	/**
	 * The namespace is this interface's fully qualified name, so the mapper statements must be
	 * declared under that name.
	 */
	public static final String NAMESPACE = TemplateDAO.class.getName();
	
	/**
	 * 템플릿 전체 카운트
	 * 
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int selectTemplateListCnt(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 전체  목록
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	List<TemplateVO> selectTemplateList(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 단일 목록
	 * 
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	TemplateVO selectTemplateContents(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 삭제
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int deleteTemplate(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 수정
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int updateTemplate(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 추가
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int insertTemplate(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 타입 카운트
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int selectTemplateTypeCnt(TemplateVO tempalteVO) throws Exception;

	/**
	 * 템플릿 매개변수 전체  목록
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	List<TemplateVO> selectTemplateParamsList(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 매개변수 단일 목록
	 * 
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	TemplateVO selectTemplateParams(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 매개변수 삭제
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int deleteTemplateParams(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 매개변수 수정
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int updateTemplateParams(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 매개변수 추가
	 *
	 * @param tempalteVO
	 * @return
	 * @throws Exception
	 */
	int insertTemplateParams(TemplateVO tempalteVO) throws Exception;
	
	/**
	 * 템플릿 콤보 
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> selectTemplateCombo() throws Exception;
	
}
