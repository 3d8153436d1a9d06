/*
 * Runs the two wordbook queries through the SQL session template inherited from
 * AbstractDefaultMapper, with each statement id built as the namespace plus the method's own name.
 * Both queries use the WordbookDAO interface's class name as that namespace.
 */
package com.evvirio.eai.server.common.dao.service.workbook.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.workbook.WordbookDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.service.wordbook.WordbookVO;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("svrWordbookDAO")
public class WordbookDAOImpl extends AbstractDefaultMapper implements WordbookDAO{
	private static final Logger LOG = LoggerFactory.getLogger(WordbookDAOImpl.class);

	/**
	 * Supplies the prefix of every statement id, so both calls below resolve to
	 * "com.evvirio.eai.server.common.dao.service.workbook.WordbookDAO.<method>" in the mapper.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
	
	
	/**
	 * 워드북 리스트 가져오기 
	 * 
	 * @param vo
	 * @return List<WordbookVO>
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List<WordbookVO> selectWordbookList(WordbookVO vo) throws SQLException{
		LOG.debug("[WordbookDAO] >> selectWordbookList ");

		return getSqlSessionTemplate().<WordbookVO>selectList(getNamespace()+".selectWordbookList", vo);

	}
	
	
	/**
	 * Description : 워드북 TXT 한 행 가져오기 
	 * 
	 * @param WORD_ID
	 * @return
	 * @throws SQLException
	 */
	@Override
	public String selectWordTXT(String WORD_ID) throws SQLException{
		try{

			LOG.debug("[WordbookDAOImpl] >> selectWordTXT");
			
  		  // selectOne returns null when no row matches and throws when more than one does; that
  		  // error is logged below and rethrown unchanged.
  		  return (String) getSqlSessionTemplate().selectOne(getNamespace()+".selectWordTXT", WORD_ID);
		}
		catch (Exception e) {
			LOG.error("[WordbookDAOImpl] >> selectWordTXT :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
}
