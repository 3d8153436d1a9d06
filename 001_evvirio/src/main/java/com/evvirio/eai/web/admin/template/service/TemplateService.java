/*
 * Declares the template administration operations. For templates these are count, list, read with
 * contents, insert, update and delete. The same read and write set exists for template parameter
 * rows, plus a combo lookup. One TemplateVO carries both the search criteria and the record fields
 * for each call.
 */
package com.evvirio.eai.web.admin.template.service;

import com.evvirio.eai.web.admin.template.vo.TemplateVO;

import java.util.List;
import java.util.Map;

public interface TemplateService {
	public int selectTemplateListCnt(final TemplateVO vo) throws Exception;
	public List<TemplateVO> selectTemplateList(final TemplateVO vo) throws Exception;
	public TemplateVO selectTemplateContents(final TemplateVO vo) throws Exception;
	public int deleteTemplate(final TemplateVO vo) throws Exception;
	public int updateTemplate(final TemplateVO vo) throws Exception;
	public int insertTemplate(final TemplateVO vo) throws Exception;
	
	public List<TemplateVO> selectTemplateParamsList(final TemplateVO vo) throws Exception;
	public TemplateVO selectTemplateParams(final TemplateVO vo) throws Exception;
	public int deleteTemplateParams(final TemplateVO vo) throws Exception;
	public int updateTemplateParams(final TemplateVO vo) throws Exception;
	public int insertTemplateParams(final TemplateVO vo) throws Exception;
	
	/**
	 * Takes no arguments, so no criteria can narrow the combo list.
	 */
	public List<Map<String, Object>> selectTemplateCombo() throws Exception;	
}
