package com.evvirio.eai.developer.devtool.service;

import com.evvirio.eai.developer.devtool.vo.DevCommitVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugDataVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugMsgVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugVO;
import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevIfIdRuleVO;
import com.evvirio.eai.developer.devtool.vo.DevIfPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveAsVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.devtool.vo.DevPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevSystemInfoVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.List;
import java.util.Map;

/**
 * Service contract for the developer tool: interface design, save, commit to runtime, export and
 * import, debugging and rollback. Methods that write may throw WebException or Exception, and
 * callers must handle a failed save or commit.
 */
public interface DevtoolService {

    /**
     * list of data for initializing screen
     */
    Map<String, Object> selectInitData(String sessUser, String sessAuth);
    
    /**
     * selects all system ids, names
     */
    List<DevSystemInfoVO> selectSystemIdList();
    
    /**
     * selects project list for the given user
     * @param sessUser
     */
    Map<String, Object> selectProjectList(String sessUser);
    
    /**
     * selects interface pattern list by filter
     */
    List<DevPatternVO> selectPatternList(DevIfFilterVO ifFilterVO);
       
    /**
     * selects interface pattern diagram
     * @param ifPatternVO
     */
    byte[] selectPatternDiagram(DevPatternVO ifPatternVO);
    
    /**
     * selects new interface id rule of dev tool
     */
    DevIfIdRuleVO selectIfIdRule();
        
    /**
     * inserts new interface
     * @param ifVO
     */
    DevInterfaceVO insertNewInterface(DevInterfaceVO ifVO) throws Exception;
    
    /**
     * inserts new interface by pattern
     * @param ifPatternVO
     * @throws Exception
     */
    DevInterfaceVO insertNewInterfaceByPattern(DevIfPatternVO ifPatternVO) throws Exception;    

    /**
     * selects interface detail information
     */
    DevInterfaceVO selectInterfaceOne(DevInterfaceVO ifVO);
    
    /**
     * selects interface list filtered by conditions
     */
    List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO ifFilterVO);

    /**
     * updates interface using interface save vo
     * @param ifSaveVO
     * @throws WebException
     */
    DevInterfaceVO updateIfSave(DevIfSaveVO ifSaveVO) throws WebException;
    
    /**
     * updates all given interfaces using interface save vos
     */
    int updateIfSaveAll(List<DevIfSaveVO> ifSaveVOList) throws WebException;
    
    /**
     * inserts new interface using interface save as vo
     * @param ifSaveAsVO
     * @throws Exception
     */
    DevInterfaceVO insertIfSaveAs(DevIfSaveAsVO ifSaveAsVO) throws Exception;
    
    /**
     * inserts new interface as pattern
     */
    int insertIfSavePattern(DevPatternVO ifPatternVO) throws Exception;
    
    /**
     * updates some interface information
     */
    DevInterfaceVO updateIfInfo(DevIfSaveVO ifSaveVO);
    
    /**
     * selects interface list to commit
     */
    List<DevInterfaceVO> selectCommitProject(DevIfFilterVO ifFilterVO);

    /**
     * commits interface from dev mode to runtime mode
     */
    int processCommitInterface(DevCommitVO commitVO) throws Exception;
    
    /**
     * selects export project list
     */
    List<DevInterfaceVO> selectExportProjectList(DevIfFilterVO ifFilterVO);
    /**
     * processes export project
     */
    Map<String, Object> processExportProject(DevIfFilterVO ifFilterVO);
    
    /**
     * processes import data
     */
    Map<String, Object> processImportData(Map<String, Object> importMap);
    
    /**
     * selects input messages to debug
     */
    List<DevDebugMsgVO> selectInputMessage(DevDebugMsgVO debugMsgVO);
    
    /**
     * inserts input message to debug
     */
    Map<String, Object> insertInputMessage(DevDebugMsgVO debugMsgVO);
    
    /**
     * selects history of debugging
     */
    List<DevDebugDataVO> selectDebugDataList(DevDebugVO devDebugVO);
    
    /**
     * rolls back interface from master table
     */
    int updateRollBackFromMaster(DevInterfaceVO rollbackVO);
    
    /**
     * rolls back interface from running table
     */
    int updateRollBackFromRunning(DevInterfaceVO rollbackVO);
    
}
