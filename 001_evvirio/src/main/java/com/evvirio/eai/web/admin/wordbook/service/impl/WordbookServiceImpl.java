/*
 * Implements the wordbook service by calling init on the incoming WordbookVO and then delegating
 * to WordbookDAO. Delete and update first reload the stored row and write it back through
 * updateWordbook, so a delete only sets delYn to Y. Excel upload goes to the shared ExcelService
 * with this DAO as the mapper. A list save inserts one row per element.
 */
package com.evvirio.eai.web.admin.wordbook.service.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.wordbook.dao.WordbookDAO;
import com.evvirio.eai.web.admin.wordbook.service.WordbookService;
import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;
import com.evvirio.eai.web.common.service.ExcelService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("wordbookService")
public class WordbookServiceImpl implements WordbookService {
	private static final Logger LOG = LoggerFactory.getLogger(WordbookServiceImpl.class);
	/**
	 * Injected by bean name and must resolve to WordbookDAOImpl, because insertExcelToDb casts it
	 * to AbstractDefaultMapper.
	 */
	@Resource(name="wordbookDAO")
	private WordbookDAO wordbookDAO;
	
	@Autowired
	private ExcelService excelService;

	@Override
	public WordbookVO selectWordbookListCnt(WordbookVO wordbookVO) throws Exception {
		wordbookVO.init();
		return wordbookDAO.selectWordbookListCnt(wordbookVO);
	}

	@Override
	public List<WordbookVO> selectWordbookList(WordbookVO wordbookVO) throws Exception {
		wordbookVO.init();
		return wordbookDAO.selectWordbookList(wordbookVO);
	}

	@Override
	public WordbookVO selectWordbook(WordbookVO wordbookVO) throws Exception {
		wordbookVO.init();
		return wordbookDAO.selectWordbook(wordbookVO);
	}

	@Override
	public int deleteWordbook(WordbookVO wordbookVO) throws Exception {
		// Loads the stored row using the caller's VO as criteria, marks it deleted, and writes it
		// back as an update rather than removing it.
		WordbookVO org = wordbookDAO.selectWordbook(wordbookVO);
		org.setDelYn("Y");
		org.init();
		return wordbookDAO.updateWordbook(org);
	}

	@Override
	public int updateWordbook(WordbookVO wordbookVO) throws Exception {
		// Only wordId and wordTxt come from the caller, and every other column keeps its stored
		// value.
		WordbookVO org = wordbookDAO.selectWordbook(wordbookVO);
		org.setWordId(wordbookVO.getWordId());
		org.setWordTxt(wordbookVO.getWordTxt());
		org.init();
		return wordbookDAO.updateWordbook(org);
	}

	@Override
	public Map<String,Object> insertExcelToDb(MultipartFile mFile) throws Exception {
		Map<String,Object> result =null;
		// Equals WordbookDAO.NAMESPACE plus ".insertWordbookExcel".
		String queryId = "com.evvirio.eai.web.admin.wordbook.dao.WordbookDAO.insertWordbookExcel";
		// Seven column names, in this order, passed to the Excel loader.
		List<String> format = new ArrayList<String>();
		format.add("WORD_TYPE_CD");
		format.add("LANG_CD");
		format.add("REC_SEQ_NO");
		format.add("CLASS_TYPE_CD");
		format.add("WORD_ID");
		format.add("WORD_TXT");
		format.add("DEL_YN");
		
		result = excelService.insertExcelToDb(mFile, queryId, format, (AbstractDefaultMapper)wordbookDAO);
		// Copies LANG_CD from the returned data map to the top level as langCd.
		result.put("langCd",((Map)result.get("data")).get("LANG_CD"));
		return result;
	}

	@Override
	public int selectWordbookSeqByTypes(WordbookVO wordbookVO) throws Exception {
		return wordbookDAO.selectWordbookSeqByTypes(wordbookVO);
	}

	@Override
	public int saveWordbookList(List<WordbookVO> wordbookList) throws Exception {
		// Sums the insert counts, so an empty list returns 0, and three VOs that each insert one
		// row give 3.
		int result = 0;
		Iterator<WordbookVO> itr = wordbookList.iterator();
		WordbookVO wordbookVO = null;
		while(itr.hasNext()){
			wordbookVO = itr.next();
			wordbookVO.init();
			result += wordbookDAO.saveWordbook(wordbookVO);
		}
		return result;
	}

	@Override
	public List<WordbookVO> selectWordbookListByLangCd(WordbookVO wordbookVO) throws Exception {
		wordbookVO.init();
		return wordbookDAO.selectWordbookListByLangCd(wordbookVO);
	}

}
