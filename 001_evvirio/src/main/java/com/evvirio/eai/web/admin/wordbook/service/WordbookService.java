/*
 * Declares the wordbook admin operations: listing and counting, single lookup, delete and text
 * update, bulk save of a list, listing by language, and loading rows from an uploaded Excel file.
 */
package com.evvirio.eai.web.admin.wordbook.service;

import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface WordbookService {
	public WordbookVO selectWordbookListCnt(WordbookVO wordbookVO) throws Exception;
	public List<WordbookVO> selectWordbookList(WordbookVO wordbookVO) throws Exception;
	public WordbookVO selectWordbook(WordbookVO wordbookVO) throws Exception;
	public int deleteWordbook(WordbookVO wordbookVO) throws Exception;
	public int updateWordbook(WordbookVO wordbookVO) throws Exception;
	/**
	 * Returns the import result map built from the uploaded spreadsheet.
	 */
	public Map<String,Object> insertExcelToDb(MultipartFile mFile) throws Exception;
	public int selectWordbookSeqByTypes(WordbookVO wordbookVO) throws Exception;
	public int saveWordbookList(List<WordbookVO> wordbookList) throws Exception;
	public List<WordbookVO> selectWordbookListByLangCd(WordbookVO wordbookVO) throws Exception;
}
