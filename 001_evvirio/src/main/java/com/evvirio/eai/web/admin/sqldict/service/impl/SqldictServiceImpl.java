/*
 * Implements SqldictService by preparing the VO and forwarding it to SqldictDAO. Every method
 * except the count calls init first. Delete marks delYn "Y". Update and insert mark delYn "N" and
 * then run the duplicate check. When that check finds a match they return 999 and write nothing;
 * otherwise they return the statement's count.
 */
package com.evvirio.eai.web.admin.sqldict.service.impl;

import com.evvirio.eai.web.admin.sqldict.dao.SqldictDAO;
import com.evvirio.eai.web.admin.sqldict.service.SqldictService;
import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SqldictServiceImpl implements SqldictService {
    private static final Logger LOG = LoggerFactory.getLogger(
            SqldictServiceImpl.class);

    /**
     * Injected by bean name, which must equal the repository value "sqldictDAO".
     */
    @Resource(name = "sqldictDAO")
    private SqldictDAO sqldictDAO;

    /**
     * SQL 사전 리스트건수 조회
     */
    @Override
    public SqldictVO selectSqldictListCnt(SqldictVO sqldictVO) throws Exception {
        // Unlike the other methods, this one does not call init; the controller calls it before
        // asking for the count.
        return sqldictDAO.selectSqldictListCnt(sqldictVO);
    }

    /**
     * SQL 사전 리스트조회
     */
    @Override
    public List<SqldictVO> selectSqldictList(SqldictVO sqldictVO) throws Exception {
        sqldictVO.init();
        return sqldictDAO.selectSqldictList(sqldictVO);
    }
    
    /**
     * SQL 사전 상세조회
     */
    @Override
    public SqldictVO selectSqldict(SqldictVO sqldictVO) throws Exception {
        sqldictVO.init();
        return sqldictDAO.selectSqldict(sqldictVO);
    }

    /**
     * SQL 사전 삭제
     */
    @Override
    public int deleteSqldict(SqldictVO sqldictVO) throws Exception {
        sqldictVO.init();
        // The flag is set on the VO before the delete statement runs, so the statement receives
        // delYn = "Y".
        sqldictVO.setDelYn("Y");
        return sqldictDAO.deleteSqldict(sqldictVO);
    }

    /**
     * SQL 사전 업데이트
     */
    @Override
    public int updateSqldict(SqldictVO sqldictVO) throws Exception {
        sqldictVO.init();
        // delYn is set before the check so that the check and the update see the same VO.
        sqldictVO.setDelYn("N");
        int resultCnt = 0;
        // The same check statement serves update and insert: another live entry with the same key
        // refuses the update with 999.
        int checkCnt = sqldictDAO.selectSqldictCheckCnt(sqldictVO);
        if(checkCnt > 0) {
            // 999 is a marker that means the key is already taken, so callers must not treat it as
            // a row count.
            resultCnt = 999;
        } else {
            resultCnt = sqldictDAO.updateSqldict(sqldictVO);
        }
        return resultCnt;
    }

    /**
     * SQL 사전 등록 (이미 존재하면 999 반환)
     */
    @Override
    public int insertSqldict(SqldictVO sqldictVO) throws Exception {
        sqldictVO.init();
        // As in update, delYn "N" is set before the duplicate check runs.
        sqldictVO.setDelYn("N");
        int resultCnt = 0;
        int checkCnt = sqldictDAO.selectSqldictCheckCnt(sqldictVO);
        if(checkCnt > 0) {
            // For example, a check count of 1 returns 999 and skips the insert, while 0 returns
            // the insert's own count.
            resultCnt = 999;
        } else {
            resultCnt = sqldictDAO.insertSqldict(sqldictVO);
        }
        return resultCnt;
    }
}
