/*
 * Manages XSLT, WSDL and SQL resource definitions stored through ResourceDAO, choosing each branch
 * from the "resourceType" value in the request. List, history, single-row and tree lookups read
 * either the database or the configured resource directory. Insert, update and delete write rows;
 * update and delete also remove the deployed file and record a history row. Deployment finds a
 * base directory from the "common" server's environment variables, builds a target path under it,
 * and checks that the path stays inside it. It then hands a file command to the cluster executor
 * so the members write or delete that file.
 */
package com.evvirio.eai.web.development.resource.service.impl;

import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.file.HazelCastExcutorForFile;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.development.resource.dao.ResourceDAO;
import com.evvirio.eai.web.development.resource.service.ResourceService;
import com.evvirio.eai.web.development.resource.vo.ResourceReqVO;
import com.evvirio.eai.web.development.resource.vo.SqlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.web.development.resource.vo.XsltDevelopVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state: every field is an injected collaborator, so all request data travels
 * in the parameter maps and VOs passed to each method.
 */
@Service("resourceService")
public class ResourceServiceImpl implements ResourceService {
    private static final Logger LOG = LoggerFactory.getLogger(ResourceServiceImpl.class);

    /**
     * Handles every database read and write in this class, including the history tables.
     */
    @Resource(name="resourceDAO")
    private ResourceDAO resourceDAO;
    
    /**
     * Receives a file command and returns a list of result maps, whose "status" entries
     * deployResource checks when writing.
     */
    @Autowired
    private HazelCastExcutorForFile hazelCastExcutorForFile;

    /**
     * Looks up environment variables; used here to find each resource type's base directory.
     */
    @Autowired
    private CommonService commonService;
    
    /**
     * Resolves error texts using the current thread's locale from LocaleContextHolder.
     */
    @Autowired
    private MessageSource messageSource;

    /**
     * Runs the count query first and stores its total in the request VO, then runs the list query
     * with the same VO. The "cnt" entry is the request VO itself, carrying both the paging input
     * and the total. An unrecognised type returns null rather than an empty map.
     */
    @Override
    public Map<String, Object> selectResourceList(ResourceReqVO resourceReqVO) throws Exception {
        Map<String, Object> result = null;
        // Runs before both queries so that the count and the list see the same prepared VO state.
        resourceReqVO.init();     
        
        if("xslt".equals(resourceReqVO.getResourceType())){            
            result = new HashMap<String, Object>();            
            resourceReqVO.setTotalCnt(resourceDAO.selectXsltListCnt(resourceReqVO).getTotalCnt());            
            result.put("cnt", resourceReqVO);
            result.put("data", resourceDAO.selectXsltList(resourceReqVO));            
        }else if("wsdl".equals(resourceReqVO.getResourceType())){            
            result = new HashMap<String, Object>();
            resourceReqVO.setTotalCnt(resourceDAO.selectWsdlListCnt(resourceReqVO).getTotalCnt());            
            result.put("cnt", resourceReqVO);            
            result.put("data", resourceDAO.selectWsdlList(resourceReqVO));            
        }else if("sql".equals(resourceReqVO.getResourceType())){            
            result = new HashMap<String, Object>();
            resourceReqVO.setTotalCnt(resourceDAO.selectSqlListCnt(resourceReqVO).getTotalCnt());            
            result.put("cnt", resourceReqVO);            
            result.put("data", resourceDAO.selectSqlList(resourceReqVO));            
        }        
        return result;
    }
    
    /**
     * Copies the map into the matching develop VO with BeanUtils, which fills bean properties
     * whose names match map keys, then calls init() and queries history with it. Unlike
     * selectResourceList, an unknown type yields an empty map, not null. A missing "resourceType"
     * throws NullPointerException at toString().
     */
    @Override
    public Map<String, Object> selectResourceHist(Map<String, Object> param) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();               
        String resourceType = param.get("resourceType").toString();
        XsltDevelopVO xsltDevelopVO = null;
        WsdlDevelopVO wsdlDevelopVO = null;
        SqlDevelopVO sqlDevelopVO = null;
        
        if("xslt".equals(resourceType)){            
            xsltDevelopVO = new XsltDevelopVO();
            BeanUtils.copyProperties(xsltDevelopVO, param);
            xsltDevelopVO.init();
            result.put("data", resourceDAO.selectXsltHistList(xsltDevelopVO));
        }else if("wsdl".equals(resourceType)){            
            wsdlDevelopVO = new WsdlDevelopVO();
            BeanUtils.copyProperties(wsdlDevelopVO, param);
            wsdlDevelopVO.init();
            result.put("data", resourceDAO.selectWsdlHistList(wsdlDevelopVO));
        }else if("sql".equals(resourceType)){            
            sqlDevelopVO = new SqlDevelopVO();
            BeanUtils.copyProperties(sqlDevelopVO, param);
            sqlDevelopVO.init();
            result.put("data", resourceDAO.selectSqlHistList(sqlDevelopVO));
        }        
        return result;
    }

    /**
     * Returns the row as whatever type the caller assigns to T; the cast is unchecked, so a wrong
     * T only fails where the caller uses the result. If the type-specific name key is null or
     * empty, it is filled from "fileName", which changes the caller's map. For example,
     * {resourceType:"sql", fileName:"a.xml"} gains sqlFileNm "a.xml" before selectSql. Unknown
     * types return null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T selectResource(Map<String, Object> param) throws Exception {
        T result = null;      
        if("xslt".equals(param.get("resourceType").toString())){            
            if(param.get("xsltFileNm") == null || "".equals(param.get("xsltFileNm").toString())){
                param.put("xsltFileNm", param.get("fileName"));
            }
            result = (T)resourceDAO.selectXslt(param);
        }else if("wsdl".equals(param.get("resourceType").toString())){             
            if(param.get("wsdlNm") == null || "".equals(param.get("wsdlNm").toString())){
                param.put("wsdlNm", param.get("fileName"));
            }
            result = (T)resourceDAO.selectWsdl(param);
        }else if("sql".equals(param.get("resourceType").toString())){           
            if(param.get("sqlFileNm") == null || "".equals(param.get("sqlFileNm").toString())){
                param.put("sqlFileNm", param.get("fileName"));
            }
            result = (T)resourceDAO.selectSql(param);
        }       
        return result;
    }

    /**
     * Inserts one row and returns the DAO's count; unknown types return 0. No file is deployed and
     * no history row is written here.
     */
    @Override
    public int insertResource(Map<String, Object> param) throws Exception {
        int result = 0;         
        if("xslt".equals(param.get("resourceType").toString())){            
            XsltDevelopVO vo = new XsltDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result = resourceDAO.insertXslt(vo);
        }else if("wsdl".equals(param.get("resourceType").toString())){             
            // Only the WSDL branch wraps failures. A WebException passes through unchanged so its
            // own message and code survive. Any other exception, including WSDL generation errors
            // or a missing wsdlTypeCd, is logged and rethrown as a WebException with message
            // alert.text.0280 and code "0101".
            try {
                WsdlDevelopVO vo = new WsdlDevelopVO();
                BeanUtils.copyProperties(vo, param);
                
                // For "SERVER" WSDLs the XML source is generated from the input spec, output spec,
                // SOAP action and URL. It replaces any xmlSrc copied from the request, and happens
                // before the insert so the generated text is what gets stored.
                if("SERVER".equals(param.get("wsdlTypeCd").toString())){
                    String xml = WSDLSchemaService.generateWSDL(
                            vo.getInputSpec(),vo.getOutputSpec(),vo.getSoapAction(),vo.getWsdlUrl());
                    vo.setXmlSrc(xml);
                }
                vo.init();
                result = resourceDAO.insertWsdl(vo);
            } catch (WebException e){
                throw e;
            }catch (Exception e) {
                LOG.error(CommonUtils.getPrintStackTrace(e));
                throw new WebException(messageSource.getMessage("alert.text.0280",null,LocaleContextHolder.getLocale()),e, "0101");
            }
        }else if("sql".equals(param.get("resourceType").toString())){         
            SqlDevelopVO vo = new SqlDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result = resourceDAO.insertSql(vo);
        }        
        return result;
    }

    /**
     * After the row update, the deployed file is removed from the cluster. deployCmdCd "UP" makes
     * deployResource issue a DELETE command with empty contents. A history row is then written
     * from the same VO, so if deployment throws, no history is recorded.
     */
    @Override
    public int updateResource(Map<String, Object> param) throws Exception {
        int result = 0;        
        Object resource = null;
        // Must come before the BeanUtils copies below so that both the VO and the later
        // deployResource call see "UP".
        param.put("deployCmdCd", "UP");
        String envValNm = null;
        if("xslt".equals(param.get("resourceType").toString())){            
            XsltDevelopVO vo = new XsltDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result = resourceDAO.updateXslt(vo);
            resource = vo;
            // Each branch also names the environment variable that holds its base directory, used
            // below for deployment.
            envValNm = "xslt.file.dir";
        }else if("wsdl".equals(param.get("resourceType").toString())){           
            try {
                WsdlDevelopVO vo = new WsdlDevelopVO();
                BeanUtils.copyProperties(vo, param);
              
                if("SERVER".equals(param.get("wsdlTypeCd").toString())){
                    String xml = WSDLSchemaService.generateWSDL(
                            vo.getInputSpec(),vo.getOutputSpec(),vo.getSoapAction(),vo.getWsdlUrl());
                    vo.setXmlSrc(xml);
                }
                vo.init();
                result = resourceDAO.updateWsdl(vo);    
                resource = vo;
                envValNm = "wsdl.file.dir";
            }catch (WebException e){
                throw e;
            }catch (Exception e) {
                LOG.error(CommonUtils.getPrintStackTrace(e));
                throw new WebException(messageSource.getMessage("alert.text.0280",null,LocaleContextHolder.getLocale()),e, "0101");
            }
        }else if("sql".equals(param.get("resourceType").toString())){            
            SqlDevelopVO vo = new SqlDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result =  resourceDAO.updateSql(vo);
            resource = vo;
            envValNm = "sqlmapper.file.dir";           
        }
       
        //자원 배포영역업로드
        EnvVariableVO envVariableVO = new EnvVariableVO();        
        envVariableVO.setSvrId("common");
        envVariableVO.setEnvValNm(envValNm);
        // The lookup replaces the query VO with the stored variable, whose value becomes the base
        // directory passed to deployResource.
        envVariableVO = commonService.selectEnvVariables(envVariableVO);        
        deployResource(param, envVariableVO.getEnvVarVal(), "");                       
        //이력남기기  
        insertResourceHist(resource);
        return result;
    }

    /**
     * Follows the same sequence as updateResource: delete the row, delete the deployed file
     * through the "UP" command, then record history from the VO. Its WSDL branch neither
     * regenerates XML nor wraps exceptions.
     */
    @Override
    public int deleteResource(Map<String, Object> param) throws Exception {
        int result = 0;        
        Object resource = null;
        param.put("deployCmdCd", "UP");
        String envValNm = null;
        if("xslt".equals(param.get("resourceType").toString())){            
            XsltDevelopVO vo = new XsltDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result = resourceDAO.deleteXslt(vo);
            resource = vo;
            envValNm = "xslt.file.dir";
        }else if("wsdl".equals(param.get("resourceType").toString())){           
            WsdlDevelopVO vo = new WsdlDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();
            result = resourceDAO.deleteWsdl(vo);          
            resource = vo;
            envValNm = "wsdl.file.dir";
        }else if("sql".equals(param.get("resourceType").toString())){         
            SqlDevelopVO vo = new SqlDevelopVO();
            BeanUtils.copyProperties(vo, param);
            vo.init();     
            result = resourceDAO.deleteSql(vo);
            resource = vo;
            envValNm = "sqlmapper.file.dir";
        }
       
        //자원 배포영역업로드
        EnvVariableVO envVariableVO = new EnvVariableVO();        
        envVariableVO.setSvrId("common");
        envVariableVO.setEnvValNm(envValNm);
        envVariableVO = commonService.selectEnvVariables(envVariableVO);        
        deployResource(param, envVariableVO.getEnvVarVal(), "");                       
        //이력남기기  
        insertResourceHist(resource);
        return result;
    }

    /**
     * Thin DAO pass-throughs for callers that already hold a typed VO; unlike insertResource and
     * updateResource, they skip init(), WSDL generation, deployment and history.
     */
    @Override
    public int insertXslt(XsltDevelopVO xsltDevelopVO) throws Exception {
        return resourceDAO.insertXslt(xsltDevelopVO);
    }

    @Override
    public int updateXslt(XsltDevelopVO xsltDevelopVO) throws Exception {
        return resourceDAO.updateXslt(xsltDevelopVO);
    }

    @Override
    public int insertWsdl(WsdlDevelopVO wsdlDevelopVO) throws Exception {
        return resourceDAO.insertWsdl(wsdlDevelopVO);
    }

    @Override
    public int updateWsdl(WsdlDevelopVO wsdlDevelopVO) throws Exception {
        return resourceDAO.updateWsdl(wsdlDevelopVO);
    }

    @Override
    public int insertSql(SqlDevelopVO sqlDevelopVO) throws Exception {
        return resourceDAO.insertSql(sqlDevelopVO);
    }

    @Override
    public int updateSql(SqlDevelopVO sqlDevelopVO) throws Exception {
        return resourceDAO.updateSql(sqlDevelopVO);
    }

    /**
     * Loads the stored resource, takes its XML or SQL source as file contents, stamps the
     * requested deploy command onto it, deploys, then records history. "DP" writes the contents to
     * the cluster and "UP" deletes the file; any other code throws inside deployResource. If no
     * row is found, the contents stay empty and history is skipped, but deployResource still runs.
     * On success the map holds message "success".
     */
    @Override
    public Map<String, Object> processResourceDeploy(Map<String, Object> param) throws Exception{
        String resourceType =  param.get("resourceType").toString();
        String deployCmdCd = param.get("deployCmdCd").toString();
        String fileContents = "";
        // Added before selectResource because that same map is what the DAO lookup receives.
        param.put("utcBaseDiffSec",CommonUtils.getUtcBaseDiffSec());                
        Object resource = selectResource(param);
        String envValNm = null;
       
        if("xslt".equals(resourceType)){            
            if(resource != null){
                XsltDevelopVO r =  (XsltDevelopVO)resource;
                fileContents = r.getXmlSrc();
                // Replaces the loaded row's command with the requested one, so the history row
                // records this deployment's command.
                r.setDeployCmdCd(deployCmdCd);   
                r.init();
                resource = r;                
            }      
            envValNm = "xslt.file.dir";   
        }else if("wsdl".equals(resourceType)){            
            if(resource != null){
                WsdlDevelopVO r =  (WsdlDevelopVO)resource;
                fileContents = r.getXmlSrc();
                r.setDeployCmdCd(deployCmdCd);     
                r.init();
                resource = r;     
            }
            envValNm = "wsdl.file.dir";
        }else if("sql".equals(resourceType)){          
            if(resource != null){
                SqlDevelopVO r =  (SqlDevelopVO)resource;
                fileContents = r.getSqlSrc();
                r.setDeployCmdCd(deployCmdCd);     
                r.init();
                resource = r;
            }
            envValNm = "sqlmapper.file.dir";          
        }
       
        //자원 배포영역업로드
        EnvVariableVO envVariableVO = new EnvVariableVO();
        
        envVariableVO.setSvrId("common");
        envVariableVO.setEnvValNm(envValNm);
        envVariableVO = commonService.selectEnvVariables(envVariableVO);
        
        deployResource(param, envVariableVO.getEnvVarVal(), fileContents);      
                
        //이력남기기  
        if(resource != null){
            insertResourceHist(resource);
        }
        
        Map<String, Object> result = new HashMap<String, Object>();        
        result.put("message", "success");      
        return result;
    }
    
    /**
     * Dispatches on the runtime VO class. Null or any other object writes nothing and returns 0,
     * so update and delete can call this even when the resource type was not recognised.
     */
    public int insertResourceHist(Object resource) throws Exception {
        int result = 0;        
        if(resource instanceof XsltDevelopVO){
            result = insertXsltHist((XsltDevelopVO)resource);
        }else if(resource instanceof WsdlDevelopVO){
            result = insertWsdlHist((WsdlDevelopVO)resource);
        }else if(resource instanceof SqlDevelopVO){ 
            result = insertSqlHist((SqlDevelopVO)resource);
        }      
        return result;
    }

    @Override
    public int insertXsltHist(XsltDevelopVO xsltDevelopVO) throws Exception {
        return resourceDAO.insertXsltHist(xsltDevelopVO);
    }

    @Override
    public int insertWsdlHist(WsdlDevelopVO wsdlDevelopVO) throws Exception {
        return resourceDAO.insertWsdlHist(wsdlDevelopVO);
    }

    @Override
    public int insertSqlHist(SqlDevelopVO sqlDevelopVO) throws Exception {
        return resourceDAO.insertSqlHist(sqlDevelopVO);
    }     

    /**
     * Maps the type to its directory variable, resolves the base directory, and builds the tree
     * with CommonUtils.createTree. For WSDL the tree is rooted at the wsdlTypeCd subdirectory,
     * which must canonically stay inside the base. With base "/res/wsdl", "SERVER" gives
     * "/res/wsdl/SERVER" and passes, while "../x" resolves to "/res/x" and throws alert.text.0278.
     * Other types use the base directory without a check.
     */
    @Override
    public Map<String, Object> selectResourceTree(Map<String, Object> param) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();           
        String resourceType = param.get("resourceType").toString();
        String envValNm = null;
        if("xslt".equals(resourceType)){           
            envValNm = "xslt.file.dir";
        }else if("wsdl".equals(resourceType)){          
            envValNm = "wsdl.file.dir";
        }else if("sql".equals(resourceType)){         
            envValNm = "sqlmapper.file.dir";
        }
            
        
        EnvVariableVO envVariableVO = new EnvVariableVO();        
        envVariableVO.setSvrId("common");
        envVariableVO.setEnvValNm(envValNm);
        envVariableVO = commonService.selectEnvVariables(envVariableVO);
        String fileDir = null;
        if("wsdl".equals(resourceType)){
            fileDir = new StringBuilder(String.valueOf(envVariableVO.getEnvVarVal())).append("/").append(param.get("wsdlTypeCd").toString()).toString();
            if(!isWithinDir(new File(String.valueOf(envVariableVO.getEnvVarVal())), new File(fileDir))){
                throw new WebException(messageSource.getMessage("alert.text.0278",null,LocaleContextHolder.getLocale()), "0101");
            }
        }else{
            fileDir = envVariableVO.getEnvVarVal();
        }
        result.put("treeData", CommonUtils.createTree(fileDir,null,null));     
        return result;
    }
    
    /**
     * Appends one map per included file or directory to mapList, creating the list when null, and
     * returns that same list, recursing depth first. The first call passes PId null, which adds a
     * root node with PId "0" and id "1" named after rootDir. At that level only the entry named
     * subDir is listed, so subDir must be non-null then. Ids append a per-directory counter to the
     * parent id, counting only included entries: root "1", its first listed child "11", and that
     * child's second entry "112".
     */
    public List<Map<String, Object>> createResourceTree(String rootDir, String subDir, String PId,List<Map<String, Object>> mapList) throws Exception{
        int lv = 1;
        Map<String, Object> map = null;
        File root = new File(rootDir);
        if(mapList == null){
            mapList = new ArrayList<Map<String, Object>>();
        }
        if(PId == null){
            PId = "1"; 
            map = new HashMap<String, Object>();
            map.put("PId", "0");
            map.put("id", PId);
            map.put("name", root.getName());
            mapList.add(map); //push            
        }
        // listFiles returns null when rootDir is not a readable directory; the list is then
        // returned unchanged.
        File[] list = root.listFiles();
        if(list != null){
            for (File f : list) {
           
                //at the root level only the subDir entry is listed
                if("1".equals(PId) && !subDir.equals(f.getName())){
                 //skipped
                }else if(f.isDirectory() && f.length() == 0){
                 //empty directories are skipped
                }else{
                   
                    String id = new StringBuilder(PId).append(lv++).toString();
                   
                    //add parent                
                    map = new HashMap<String, Object>();
                    // Each node carries its parent id and its own id, plus the entry name twice,
                    // as display name and as fileName.
                    map.put("PId", PId);
                    map.put("id", id);
                    map.put("name", f.getName());
                    map.put("fileName", f.getName());
                    mapList.add(map); //push 
                   
                    if(f.isDirectory()){                   
                        // The child's name is passed as subDir, but subDir is only consulted when
                        // PId is "1", and no recursive call has that PId because child ids are at
                        // least two characters long.
                        createResourceTree(new StringBuilder(rootDir).append("/").append(f.getName()).toString(),f.getName(),id,mapList);
                    }
                }              
            }
            return mapList;
        }else{
            return mapList;
        }
    }

    @Override
    public List<Map<String, Object>> selectTemplateComboByType(
            Map<String, Object> param) throws Exception {
       
        return resourceDAO.selectTemplateComboByType(param);
    }
    
    /**
     * Builds the target path from the base directory, a type-specific subdirectory and the file
     * name from CommonUtils.getResourceFileName, validates it, then sends one file command to the
     * cluster. For SQL with base "/res/sql", srcSystemId "A", trgtSystemId "B" and name "q.xml",
     * the target is "/res/sql/A/B/q.xml". WSDL uses "/" plus wsdlTypeCd, and XSLT uses no
     * subdirectory. fileContents only matters for WRITE; update and delete pass an empty string.
     */
    public void deployResource(Map<String, Object> param, String fileDir, String fileContents) throws Exception {   
              
        String filename = CommonUtils.getResourceFileName(param);
        String resourceType =  param.get("resourceType").toString();
        String deployCmdCd = param.get("deployCmdCd").toString();
        String subdirectory = "";
        //WSDL SUB Dir set.
        if("wsdl".equals(resourceType)){
            subdirectory = new StringBuilder("/").append(param.get("wsdlTypeCd").toString()).toString();
        }else if("sql".equals(resourceType)){
            subdirectory = new StringBuilder("/").append(param.get("srcSystemId").toString()).append("/")
                    .append(param.get("trgtSystemId").toString()).toString();
        }

        FileHandlerVO.COMMAND cmd = null;
        // "DP" means write and "UP" means delete; the command is checked before any path work, so
        // an unknown code fails without touching files.
        if("DP".equals(deployCmdCd)){
            cmd = FileHandlerVO.COMMAND.WRITE;
        }else if("UP".equals(deployCmdCd)){
            cmd = FileHandlerVO.COMMAND.DELETE;
        }else{           
            throw new WebException(messageSource.getMessage("alert.text.0278",null,LocaleContextHolder.getLocale()), "0101");
        }
    
        File destDir = new File(fileDir, subdirectory);
        File destFile = new File(destDir, filename);
        File baseDir = new File(fileDir, "");
        // Rejects targets that resolve outside the base, such as a name containing "..", and
        // targets that resolve to the base itself, such as an empty file name, so the command is
        // never aimed at the base directory.
        if(!isWithinDir(baseDir, destFile)
                || baseDir.getCanonicalFile().equals(destFile.getCanonicalFile())){
            throw new WebException(messageSource.getMessage("alert.text.0278",null,LocaleContextHolder.getLocale()), "0101");
        }
        
        FileHandlerVO vo = new FileHandlerVO();
        vo.setCommand(cmd);
        vo.setDirectory(destDir);
        vo.setAttachtype(FileHandlerVO.ATTACHTYPE.TEXT);
        vo.setStringData(fileContents);
        vo.setDestFile(destFile);
        
        // The executor receives the whole command, with directory, target file, text attach type
        // and contents, and returns its results as a list of maps.
        List<Map<String, Object>> resultList = hazelCastExcutorForFile.deployFileToClusterdAllMembers(vo);
       
        // For "DP", every returned item must report status "success", otherwise alert.text.0279 is
        // thrown. For "UP", the returned statuses are not inspected.
        for(Map<String, Object> item: resultList){          
            if("DP".equals(deployCmdCd)){
                if(item.get("status") != null && "success".equals(item.get("status").toString())){                                    
                }else{
                    throw new WebException(messageSource.getMessage("alert.text.0279",null,LocaleContextHolder.getLocale()), "0101");  
                }
            }          
        }
    }

    /**
     * Canonicalising resolves "." and ".." segments and symbolic links before comparing.
     * Path.startsWith compares whole name elements, so "/res/xslt2/a" is not within "/res/xslt"
     * while "/res/xslt/a" is. A path equal to the base counts as within it. Throws IOException if
     * canonicalisation fails.
     */
    private static boolean isWithinDir(File baseDir, File target) throws IOException {
        Path base = baseDir.getCanonicalFile().toPath();
        Path path = target.getCanonicalFile().toPath();
        return path.startsWith(base);
    }

    @Override
    public List<Map<String, Object>> selectAdapterListByJdbcType(Map<String, Object> param) throws Exception {
       
        return resourceDAO.selectAdapterListByJdbcType(param);
    }
}
