/*
 * Maps each wordbook DAO call onto a mapped SQL statement run through the inherited
 * AbstractDefaultMapper helpers. Each statement ID is the namespace plus the method's own name.
 * Reads go through selectOne or selectList and writes through insert, update or delete. Each
 * result goes back to the caller unchanged.
 */
package com.evvirio.eai.web.admin.wordbook.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.wordbook.dao.WordbookDAO;
import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("wordbookDAO")
public class WordbookDAOImpl extends AbstractDefaultMapper implements WordbookDAO {
	private static final Logger LOG = LoggerFactory.getLogger(WordbookDAOImpl.class);
	
	/**
	 * Supplies the statement-ID prefix to every lookup below. The service's Excel import hardcodes
	 * the same prefix, so changing this value would break both.
	 */
	@Override
	public String getNamespace() {
		return WordbookDAO.NAMESPACE;
	}

	@Override
	public WordbookVO selectWordbookListCnt(WordbookVO wordbookVO) throws Exception {
		return selectOne(getNamespace() + ".selectWordbookListCnt",wordbookVO);
	}

	@Override
	public List<WordbookVO> selectWordbookList(WordbookVO wordbookVO) throws Exception {
		return selectList(getNamespace() + ".selectWordbookList",wordbookVO);
	}

	@Override
	public WordbookVO selectWordbook(WordbookVO wordbookVO) throws Exception {
		return selectOne(getNamespace() + ".selectWordbook",wordbookVO);
	}

	@Override
	public int deleteWordbook(WordbookVO wordbookVO) throws Exception {
		return delete(getNamespace() + ".deleteWordbook",wordbookVO);
	}

	@Override
	public int updateWordbook(WordbookVO wordbookVO) throws Exception {
		return update(getNamespace() + ".updateWordbook",wordbookVO);
	}

	@Override
	public int selectWordbookSeqByTypes(WordbookVO wordbookVO) throws Exception {
		// Returns the single value the statement selects, as an int.
		return selectOne(getNamespace() + ".selectWordbookSeqByTypes",wordbookVO);
	}

	@Override
	public int saveWordbook(WordbookVO wordbookVO) throws Exception {
		return insert(getNamespace() + ".saveWordbook",wordbookVO);
	}

	@Override
	public List<WordbookVO> selectWordbookListByLangCd(WordbookVO wordbookVO) throws Exception {
		return selectList(getNamespace() + ".selectWordbookListByLangCd",wordbookVO);
	}
	
}
