/*
 * Declares the data-access operations for wordbook entries, each taking a WordbookVO as its
 * statement parameter.
 */
package com.evvirio.eai.web.admin.wordbook.dao;

import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;

import java.util.List;

public interface WordbookDAO {
	/**
	 * Fully qualified interface name, used as the prefix of each mapped statement ID, for example
	 * NAMESPACE + ".selectWordbook".
	 */
	public static final String NAMESPACE = WordbookDAO.class.getName();
	public WordbookVO selectWordbookListCnt(WordbookVO wordbookVO) throws Exception;
	public List<WordbookVO> selectWordbookList(WordbookVO wordbookVO) throws Exception;
	public WordbookVO selectWordbook(WordbookVO wordbookVO) throws Exception;
	public int deleteWordbook(WordbookVO wordbookVO) throws Exception;
	public int updateWordbook(WordbookVO wordbookVO) throws Exception;
	public int selectWordbookSeqByTypes(WordbookVO wordbookVO) throws Exception;
	public int saveWordbook(WordbookVO wordbookVO) throws Exception;
	public List<WordbookVO> selectWordbookListByLangCd(WordbookVO wordbookVO) throws Exception;
	
}
