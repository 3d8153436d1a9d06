/*
 * Loads interface metadata from the database and reshapes much of it into lookup maps keyed by
 * identifier columns, so a later row with the same key replaces an earlier one. Some methods only
 * pass a list statement through; selectIfTypeCodeInfo issues one extra query per code id. Each
 * query method builds its statement id from the interface's namespace, logs any exception with its
 * stack trace and rethrows it, so a partly built map is never returned.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.MetaInfoLoadingProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository("metaInfoLoadingProcessorDAO")
public class MetaInfoLoadingProcessorDAOImpl extends AbstractDefaultMapper implements MetaInfoLoadingProcessorDAO {

    private final static Logger LOG = LoggerFactory.getLogger(MetaInfoLoadingProcessorDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
    /**
     * Filled by Spring from the enc.key property when the bean is created.
     */
    @Value("${enc.key}")
    private String encryptionKey;


	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Map<String, Object>> selectBasicAuthInfoMap() throws SQLException {
		
		// SYSTEM_ID and USER_ID values share this one key space, so a user id equal to a system id
		// replaces that entry.
		Map<String, Map<String, Object>> authInfo = new HashMap<String, Map<String, Object>>();
		
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectBasicAuthInfoMap");
            // Both lists are fetched before indexing starts; the partner loop runs last, so its
            // USER_ID entries win over client entries with the same id.
            List<Map<String, Object>> clientAuthInfo = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectClientAuthInfoList");
            List<Map<String, Object>> partnerAuthInfo = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectPartnerAuthInfoList");

            //system item [Interface system] 기반 Client auth info list
            for(Map<String, Object> client : clientAuthInfo) {
            	// Clients whose AUTH_TYPE_CD is NONE, in any letter case, are also indexed by
            	// SYSTEM_ID; the column is read with toString, so every client row needs it.
            	// Example: SYSTEM_ID S1, AUTH_TYPE_CD none, USER_ID null gives only key S1, with
            	// no CLIENT_KIND.
            	if( client.get("AUTH_TYPE_CD").toString().equalsIgnoreCase("NONE") ) {
            		authInfo.put(client.get("SYSTEM_ID").toString(), client);
            	}
            	if( client.get("USER_ID") == null ) continue;
                // The tag is written into the row map itself, so an entry already stored under
                // SYSTEM_ID above also shows CLIENT_KIND SYSTEM.
                client.put("CLIENT_KIND", "SYSTEM");
            	authInfo.put(client.get("USER_ID").toString(), client);
            }

            //partner item [Interface partner] 기반 Client auth info list
            for(Map<String, Object> partner : partnerAuthInfo) {
            	// Partner rows without a USER_ID are skipped; those kept are tagged PARTNER and
            	// keyed by USER_ID only.
            	if( partner.get("USER_ID") == null ) continue;
                partner.put("CLIENT_KIND", "PARTNER");
            	authInfo.put(partner.get("USER_ID").toString(), partner);
            }

		}catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectBasicAuthInfoMap :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
		
		return authInfo;
	}


	@SuppressWarnings("unchecked")
	@Override
	public Map<Object, Map<String, Object>> selectIfSystemInfo() throws SQLException {
		
		// Keys are raw column values, so a lookup must use the same Java type the query returns;
		// if SYSTEM_NO comes back as a number, its string form will not match.
		Map<Object, Map<String, Object>> interfaceSystemInfo = new HashMap<Object, Map<String,Object>>();
		Map<String, Object> systemInfoMap = null;

		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectIfSystemInfo");
            List<Map<String, Object>> systemInfoList = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfSystemInfo");

            for( Map<String, Object> system : systemInfoList ) {
            	systemInfoMap = system;
            	// Each row is stored under up to three keys that point to the same map: SYSTEM_NO,
            	// SYSTEM_ID and, when present, PTNR_ID. Example: SYSTEM_NO 7, SYSTEM_ID A and an
            	// empty PTNR_ID give two entries.
            	interfaceSystemInfo.put(systemInfoMap.get("SYSTEM_NO"), systemInfoMap);
            	interfaceSystemInfo.put(systemInfoMap.get("SYSTEM_ID"), systemInfoMap);

            	// A null or empty PTNR_ID is not used as a key; the null test comes first, so
            	// toString is never called on null.
            	if(systemInfoMap.get("PTNR_ID") == null || systemInfoMap.get("PTNR_ID").toString().isEmpty()) {
            		continue;
            	}
            	interfaceSystemInfo.put(systemInfoMap.get("PTNR_ID"), systemInfoMap);
            	
            }

		}catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectIfSystemInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
		return interfaceSystemInfo;
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectPartnerForbiddenIfList() throws SQLException {
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectPartnerForbiddenIfInfo");
            // The statement id is selectPartnerForbiddenIfInfo, which differs from the method
            // name; rows come back as they are, without indexing.
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectPartnerForbiddenIfInfo");
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectPartnerForbiddenIfInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}


	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Map<String, Object>> selectRunningIfList() throws SQLException {
		try {
			Map<String, Map<String, Object>> resultMap = new HashMap<String, Map<String,Object>>();
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectRunningIfList");
            List<Map<String, Object>> runIfList = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectRunningIfInfo");
            for( Map<String, Object> runIfMap : runIfList) {
            	String ifId_ifVer = "";
            	// The key joins IF_ID and IF_VER_NO with an underscore, e.g. IF001 with version 2
            	// gives IF001_2; both columns must be non-null, and a repeated pair keeps the last
            	// row.
            	ifId_ifVer = runIfMap.get("IF_ID").toString() + "_" + runIfMap.get("IF_VER_NO").toString();
            	resultMap.put(ifId_ifVer, runIfMap);
            }
            return resultMap;
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectRunningIfList :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectHeaderMappingInfoList() throws SQLException {
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectHeaderMappingInfoList");
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectHeaderMappingInfoList");
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectHeaderMappingInfoList :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}

	//파라미터 타입 코드 유효성 목록 select
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Map<String, Object>> selectIfTypeCodeInfo() throws SQLException {
		
		// Maps each TYPE_CD_ID to its own map of TYPE_CD to TYPE_CD_VAL strings.
		Map<String, Map<String, Object>> type_code_info_map = new HashMap();
		
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectIfTypeCodeInfo");
            // One query lists the code ids, then the loop issues one value query per id, so round
            // trips grow with the number of ids.
            List<Map<String, Object>> typeCodeIdList = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfTypeCodeIdList");
            for( Map<String, Object> codeIdMap : typeCodeIdList) {
            	String typeCdId = codeIdMap.get("TYPE_CD_ID").toString();
            	// The whole id row is passed as the parameter object, so the value statement can
            	// read TYPE_CD_ID or any other column from it.
            	List<Map<String, Object>> typeCodeValList = getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfTypeCodeValueList", codeIdMap);
            	Map<String, Object> type_code_map = new HashMap<String, Object>();
            	for( Map<String, Object> codeValMap : typeCodeValList ) {
            		// Both TYPE_CD and TYPE_CD_VAL are converted with toString, so neither may be
            		// null; rows (A, x) and (B, y) under id T1 produce T1 -> {A=x, B=y}.
            		type_code_map.put(codeValMap.get("TYPE_CD").toString(), codeValMap.get("TYPE_CD_VAL").toString());
            	}
            	// An id with no value rows still gets an entry, an empty inner map; a repeated id
            	// replaces the earlier inner map.
            	type_code_info_map.put(typeCdId, type_code_map);
            }
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectIfTypeCodeInfo > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            throw e;
        }
		return type_code_info_map;
	}
	
	//인터페이스 데이터 타입 선언정보 리스트 조회
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectIfDataStructIdList() throws SQLException {
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectIfDataStructIdList");
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfDataStructIdList");
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectIfDataStructIdList :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}



	//인터페이스 데이터타입 정보 조회
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> selectIfDataStructInfoByIfId(Map<String, Object> paramMap) throws SQLException {
		try {
            LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectIfDataStructInfoByIfId");
            // The caller's map goes straight through as the statement's parameter object, and the
            // row list is returned without reshaping.
            return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfDataStructInfoByIfId", paramMap);
        }catch(Exception e) {
            LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectIfDataStructInfoByIfId :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
	}	
	
	@Override
	public List<Map<String, Object>> selectIfUriMappingInfoList() throws SQLException {
		try {
			LOG.debug("[MetaInfoLoadingProcessorDAOImpl] >> selectIfUriMappingInfoList");
			return getSqlSessionTemplate().selectList(this.getNamespace() + ".selectIfUriMappingInfoList");
		} catch (Exception e) {
			LOG.error("[MetaInfoLoadingProcessorDAOImpl] >> selectIfUriMappingInfoList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

}
