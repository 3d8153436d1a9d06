package com.evvirio.eai.server.common.dao.service.workbook;

import com.evvirio.eai.server.common.vo.service.wordbook.WordbookVO;

import java.sql.SQLException;
import java.util.List;

public interface WordbookDAO {
	/**
	 * Mapper statement ids are this interface's fully qualified name plus the method name, so
	 * renaming or moving the interface changes every statement id.
	 */
	final static String NAMESPACE = WordbookDAO.class.getName();

	
	/**
	 * 워드북 리스트 가져오기 
	 * 
	 * @param vo
	 * @return List<WordbookVO>
	 */
	@SuppressWarnings("rawtypes")
	List<WordbookVO> selectWordbookList(WordbookVO vo) throws SQLException;
	
	
	/**
	 * Description : 워드북 TXT 한 행 가져오기 
	 * 
	 * @param WORD_ID
	 * @return
	 * @throws SQLException
	 */
	String selectWordTXT(String WORD_ID) throws SQLException;
}
