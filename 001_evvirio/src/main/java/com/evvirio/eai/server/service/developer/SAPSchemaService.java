/*
 * Reads the interface metadata of SAP function modules through JCo and turns it into nested lists
 * and maps that a caller can serialize. It also lists the functions a system offers.
 * getSapFunctionSchema walks a function's import, table and export parameter lists in that order
 * and records each field's name, type, byte length and description. getFunctionList executes the
 * search function module on a destination and returns one map per function, sorted by name. The
 * two RFC-listener methods build a SapServerInfo from a Properties bean, take its destination and
 * delegate to those two methods. Apart from constants and the logger, nothing is kept between
 * calls.
 */
package com.evvirio.eai.server.service.developer;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoListMetaData;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so callers use the methods without creating an instance.
 */
public class SAPSchemaService {
	private static final Logger LOG = LoggerFactory.getLogger(SAPSchemaService.class);
	private static final String STEXT_PARAM = "STEXT";
	private static final String FUNCTIONS_TABLE = "FUNCTIONS";
	/**
	 * FUNCNAME_PARAM and GROUPNAME_PARAM each serve two roles in getFunctionList: they name import
	 * parameters of the search function, and they name columns read from each row of its FUNCTIONS
	 * result table.
	 */
	private static final String FUNCNAME_PARAM = "FUNCNAME";
	private static final String RFC_FUNCTION_SEARCH_FUNCTION = "RFC_FUNCTION_SEARCH";
	private static final String GROUPNAME_PARAM = "GROUPNAME";

	/**
	 * Returns a map with the keys "import", "table" and "export", each holding a list of maps. It
	 * only reads metadata from the repository and never executes the function. Any exception is
	 * printed to standard error and rethrown unchanged.
	 */
	public static Map<String, Object> getSapFunctionSchema(JCoDestination destination, String functionName) throws Exception {
		try {
			// The three top-level keys sit in a HashMap and have no fixed order. Each field map
			// below is a LinkedHashMap, so its keys stay in the order field_name, type, length,
			// description.
			Map<String, Object> returnJsonMap = new HashMap<>();
			List<Map<String, Object>> importInfoList = new LinkedList<>();
			List<Map<String, Object>> tableList = new LinkedList<>();
			List<Map<String, Object>> exportList = new LinkedList<>();
			
			JCoFunction function = destination.getRepository().getFunction(functionName);
			
			JCoParameterList paramList = function.getImportParameterList();
			LOG.debug("--------------------------- Input params ---------------------------");
			if (paramList != null) {
				JCoListMetaData listMetaData = paramList.getListMetaData();
				// Scalar import parameters are gathered here instead of being added one by one.
				// They end up as a single entry placed after every structure and table entry.
				List<Map<String, Object>> importEtcFieldList = new LinkedList<>();
				for (int i = 0; i < listMetaData.getFieldCount(); i++) {
					
					String strMetaName = listMetaData.getName(i);
					String strMetaTypeName = listMetaData.getTypeAsString(i);
					// This byte length is used only in the scalar branch. For structure and table
					// parameters, the lengths come from their inner fields.
					int iMetaLength = listMetaData.getByteLength(i);
					String strDescription = listMetaData.getDescription(i);
					
					String strMetaInfo = String.format("Input Params [%s], MetaType [%s] :: Description = %s >> \n", 
							strMetaName, strMetaTypeName, strDescription);
					LOG.debug(strMetaInfo);
					
					// The type string reported by JCo is compared without regard to case. Any type
					// other than STRUCTURE or TABLE, such as CHAR or INT, goes to the scalar
					// branch.
					if (strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
						// Only one level is walked. An inner field that is itself a structure or
						// table is recorded with its type name, but its own fields are not
						// expanded.
						JCoStructure struct = paramList.getStructure(strMetaName);
						JCoMetaData innerMeta = struct.getMetaData();
						List<Map<String, Object>> importFieldList = new LinkedList<>();
						for (int j = 0; j < innerMeta.getFieldCount(); j++) {
							String strFieldMetaName = innerMeta.getName(j);
							String strFieldMetaTypeName = innerMeta.getTypeAsString(j);
							int iFieldMetaLength = innerMeta.getByteLength(j);
							String strFieldDescription = innerMeta.getDescription(j);
							
							strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s", 
									strFieldMetaName, strFieldMetaTypeName, iFieldMetaLength, strFieldDescription);
							LOG.debug(strMetaInfo);
							
							Map<String, Object> importMap = new LinkedHashMap<>();
							importMap.put("field_name", strFieldMetaName);
							importMap.put("type", strFieldMetaTypeName);
							importMap.put("length", iFieldMetaLength);
							importMap.put("description", strFieldDescription);
							importFieldList.add(importMap);
						}
						Map<String, Object> importInfoMap = new HashMap<>();
						importInfoMap.put("name", strMetaName);
						importInfoMap.put("fields", importFieldList);
						importInfoList.add(importInfoMap);
					} else if (strMetaTypeName.equalsIgnoreCase("TABLE")) {
						List<Map<String, Object>> tableFieldsList = new LinkedList<>();
						JCoTable table = paramList.getTable(strMetaName);
						JCoMetaData metaData = table.getMetaData();
						for (int t = 0; t < metaData.getFieldCount(); t++) {
							String strTableMetaName = metaData.getName(t);
							String strTableMetaTypeName = metaData.getTypeAsString(t);
							int iTableMetaLength = metaData.getByteLength(t);
							String strTableDescription = metaData.getDescription(t);
							// isTable only feeds the debug line and is not stored in the map.
							boolean bIsTable = metaData.isTable(t);
							
							strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s (%s)", 
									strTableMetaName, strTableMetaTypeName, iTableMetaLength, strTableDescription, bIsTable ? "Table" : "Column");
							LOG.debug(strMetaInfo);
							
							Map<String, Object> tableFieldsMap = new LinkedHashMap<>();
							tableFieldsMap.put("field_name", strTableMetaName);
							tableFieldsMap.put("type", strTableMetaTypeName);
							tableFieldsMap.put("length", iTableMetaLength);
							tableFieldsMap.put("description", strTableDescription);
							tableFieldsList.add(tableFieldsMap);
						}
						Map<String, Object> importInfoMap = new HashMap<>();
						importInfoMap.put("name", strMetaName);
						importInfoMap.put("fields", tableFieldsList);
						importInfoList.add(importInfoMap);
					} else {
						Map<String, Object> charMap = new LinkedHashMap<>();
						charMap.put("field_name", strMetaName);
						charMap.put("type", strMetaTypeName);
						charMap.put("length", iMetaLength);
						charMap.put("description", strDescription);
						
						strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s\n", 
								strMetaName, strMetaTypeName, iMetaLength, strDescription);	
						LOG.debug(strMetaInfo);
						
						importEtcFieldList.add(charMap);
					}
				}
				// Example: the import parameters IV_ID (CHAR), IS_HEAD (STRUCTURE) and IT_ITEMS
				// (TABLE) yield [{name: IS_HEAD, ...}, {name: IT_ITEMS, ...}, {import_name:
				// "import_fields", import_fields: [IV_ID]}]. When there are no scalars, this
				// trailing entry is left out.
				if (importEtcFieldList.size() > 0) {
					Map<String, Object> importEtcFieldInfoMap = new HashMap<>();
					importEtcFieldInfoMap.put("import_name", "import_fields");
					importEtcFieldInfoMap.put("import_fields", importEtcFieldList);
					importInfoList.add(importEtcFieldInfoMap);
				}
			}
			
			LOG.debug("--------------------------- Tables ---------------------------");
			// Each table parameter becomes one entry in the "table" list, in iterator order, with
			// the keys "table_name" and "fields". If JCo returns null here, the list stays empty.
			JCoParameterList tableParamList = function.getTableParameterList();
			if (tableParamList != null) {
				Iterator<JCoField> iter = tableParamList.iterator();
				while (iter.hasNext()) {
					JCoField field = iter.next();
					// Holds the field's name, and is stored below as "table_name".
					String strTableName = field.getName();
					
					LOG.debug(String.format("## Table Name [%s] :: Descriptions = %s\n", strTableName, field.getDescription()));
					
					Map<String, Object> tableListMap = new LinkedHashMap<>();
					List<Map<String, Object>> tableFieldsList = new LinkedList<>();
					JCoTable table = field.getTable();
					JCoMetaData metaData = table.getMetaData();
					for (int i = 0; i < metaData.getFieldCount(); i++) {
						String strMetaName = metaData.getName(i);
						String strMetaTypeName = metaData.getTypeAsString(i);
						int iMetaLength = metaData.getByteLength(i);
						String strDescription = metaData.getDescription(i);
						boolean bIsTable = metaData.isTable(i);
						
						String strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s (%s)", 
								strMetaName, strMetaTypeName, iMetaLength, strDescription, bIsTable ? "Table" : "Column");
						LOG.debug(strMetaInfo);
						
						Map<String, Object> tableFieldsMap = new LinkedHashMap<>();
						tableFieldsMap.put("field_name", strMetaName);
						tableFieldsMap.put("type", strMetaTypeName);
						tableFieldsMap.put("length", iMetaLength);
						tableFieldsMap.put("description", strDescription);
						tableFieldsList.add(tableFieldsMap);
					}
					tableListMap.put("table_name", strTableName);
					tableListMap.put("fields", tableFieldsList);
					tableList.add(tableListMap);
				}
			}
			
			LOG.debug("--------------------------- Output params ---------------------------");
			JCoParameterList outParamList = function.getExportParameterList();
			// Holds the name of the export parameter being processed. It is copied at the top of
			// each iteration because the structure branch reuses strMetaName for inner field
			// names. Without the copy, a structure entry would be named after its last inner
			// field.
			String strExportStructName = "";
			if (outParamList != null) {
				List<Map<String, Object>> exportEtcFieldList = new LinkedList<>();
				JCoListMetaData listOutMetaData = outParamList.getListMetaData();
				for (int i = 0; i < listOutMetaData.getFieldCount(); i++) {
					String strMetaName = listOutMetaData.getName(i);
					String strMetaTypeName = listOutMetaData.getTypeAsString(i);
					int iMetaLength = listOutMetaData.getByteLength(i);
					String strDescription = listOutMetaData.getDescription(i);
					strExportStructName = strMetaName;
					
					String strMetaInfo = String.format("Output Params [%s], MetaType [%s] :: Description = %s >> \n", 
							strMetaName, strMetaTypeName, strDescription);
					LOG.debug(strMetaInfo);
					
					// Export tables use the keys "table_name" and "table_fields", while import
					// tables use "name" and "fields". Consumers must read each list with its own
					// keys.
					if (strMetaTypeName.equalsIgnoreCase("TABLE")) {
						List<Map<String, Object>> outTableFieldsList = new ArrayList<>();	//default size 10
						
						JCoTable table = outParamList.getTable(strMetaName);
						JCoMetaData metaData = table.getMetaData();
						
						Map<String, Object> exortTableInfoMap = new HashMap<>();
						for (int t = 0; t < metaData.getFieldCount(); t++) {
							String strTableMetaName = metaData.getName(t);
							String strTableMetaTypeName = metaData.getTypeAsString(t);
							int iTableMetaLength = metaData.getByteLength(t);
							String strTableDescription = metaData.getDescription(t);
							boolean bIsTable = metaData.isTable(t);
							
							String strTableMetaInfo = String.format("[%s]\t\t%s (%d),\t%s (%s)", 
									strTableMetaName, strTableMetaTypeName, iTableMetaLength, strTableDescription, bIsTable ? "Table" : "Column");
							LOG.debug(strTableMetaInfo);
							
							Map<String, Object> tableFieldsMap = new LinkedHashMap<>();
							
							tableFieldsMap.put("field_name", strTableMetaName);
							tableFieldsMap.put("type", strTableMetaTypeName);
							tableFieldsMap.put("length", iTableMetaLength);
							tableFieldsMap.put("description", strTableDescription);
							outTableFieldsList.add(tableFieldsMap);
						}
						exortTableInfoMap.put("table_name", strExportStructName);
						exortTableInfoMap.put("table_fields", outTableFieldsList);
						exportList.add(exortTableInfoMap);
					} else if (strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
						JCoStructure struct = outParamList.getStructure(strMetaName);
						JCoMetaData innerMeta = struct.getMetaData();
						List<Map<String, Object>> exportStructList = new LinkedList<>();
						Map<String, Object> exortStructInfoMap = new HashMap<>();
						for (int j = 0; j < innerMeta.getFieldCount(); j++) {
							// These assignments overwrite the outer loop's variables. That works
							// only because strExportStructName already holds the parameter name,
							// and the next outer iteration reloads all four values.
							strMetaName = innerMeta.getName(j);
							strMetaTypeName = innerMeta.getTypeAsString(j);
							iMetaLength = innerMeta.getByteLength(j);
							strDescription = innerMeta.getDescription(j);
							strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s",
									strMetaName, strMetaTypeName, iMetaLength, strDescription);
							LOG.debug(strMetaInfo);
							
							Map<String, Object> exportMap = new LinkedHashMap<>();
							exportMap.put("field_name", strMetaName);
							exportMap.put("type", strMetaTypeName);
							exportMap.put("length", iMetaLength);
							exportMap.put("description", strDescription);
							exportStructList.add(exportMap);
						}
						exortStructInfoMap.put("name", strExportStructName);
						exortStructInfoMap.put("fields", exportStructList);
						exportList.add(exortStructInfoMap);
					} else {
						// Here strMetaName still holds the parameter's own name, because only the
						// structure branch overwrites it.
						Map<String, Object> charMap = new LinkedHashMap<>();
						charMap.put("field_name", strMetaName);
						charMap.put("type", strMetaTypeName);
						charMap.put("length", iMetaLength);
						charMap.put("description", strDescription);
						
						strMetaInfo = String.format("[%s]\t\t%s (%d),\t%s\n", 
								strMetaName, strMetaTypeName, iMetaLength, strDescription);
						LOG.debug(strMetaInfo);
						
						exportEtcFieldList.add(charMap);
					}
				}
				// This mirrors the import side. Scalar exports become one trailing entry keyed
				// "export_name"/"export_fields", which is left out when there are none. For
				// example, ET_DATA (TABLE) and EV_COUNT (INT) give [{table_name: ET_DATA, ...},
				// {export_name: "export_fields", export_fields: [EV_COUNT]}].
				if (exportEtcFieldList.size() > 0) {
					Map<String, Object> exortEtcInfoMap = new HashMap<>();
					exortEtcInfoMap.put("export_name", "export_fields");
					exortEtcInfoMap.put("export_fields", exportEtcFieldList);
					exportList.add(exortEtcInfoMap);
				}
			}
			
			// A function with no parameters of some kind still gets that key, holding an empty
			// list rather than no entry.
			returnJsonMap.put("import", importInfoList);
			returnJsonMap.put("table", tableList);
			returnJsonMap.put("export", exportList);
			
			return returnJsonMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Executes the search function module remotely and returns maps with FUNC_NAME, FUNC_DESC and
	 * GRP_NAME, sorted by FUNC_NAME. Any error is logged with its stack trace and rethrown.
	 */
	public static List<Map<String, String>> getFunctionList(JCoDestination destination,
															String grpParam, 
															String fncParam) throws Exception {
		List<Map<String, String>> functionList = new ArrayList<>();
		try {
			JCoFunction function = destination.getRepository().getFunction(RFC_FUNCTION_SEARCH_FUNCTION);
			
			JCoParameterList importParams = function.getImportParameterList();
			// An empty filter is sent as the pattern "*", and any other value is passed through as
			// is. Neither argument may be null, because equals is called on it.
			importParams.setValue(FUNCNAME_PARAM, fncParam.equals("") ? "*" : fncParam);
			importParams.setValue(GROUPNAME_PARAM, grpParam.equals("") ? "*" : grpParam);
			
			// The import values must be set before this call. The FUNCTIONS table is read only
			// after the call has filled it.
			function.execute(destination);
			
			JCoTable funcDetailsTable = function.getTableParameterList().getTable(FUNCTIONS_TABLE);
			
			int totalNumOfFunc = funcDetailsTable.getNumRows();
			
			// The row count check is needed because the do-while reads the current row before it
			// tests nextRow. On an empty table, it would otherwise read without any row to read
			// from.
			if (totalNumOfFunc > 0) {
				funcDetailsTable.firstRow();
				// firstRow moves the cursor to the first row. nextRow advances the cursor and
				// returns false after the last row, which ends the loop.
				do {
					String functionName = funcDetailsTable.getString(FUNCNAME_PARAM);
					String groupName = funcDetailsTable.getString(GROUPNAME_PARAM);
					String functionDescription = funcDetailsTable.getString(STEXT_PARAM);
					LOG.debug(new StringBuilder("[SAPSchemaService] >> getFunctionList :: function name = ").append(functionName).append(", description = ").append(functionDescription).append(", group name = ").append(groupName).toString());
					Map<String, String> functionMap = new HashMap<>();
					functionMap.put("FUNC_NAME", functionName);
					functionMap.put("FUNC_DESC", functionDescription);
					functionMap.put("GRP_NAME", groupName);
					functionList.add(functionMap);
				} while (funcDetailsTable.nextRow());
			}
			// String.compareTo makes the order case-sensitive and based on character codes: "Z_A"
			// comes before "Z_B", and uppercase names come before lowercase ones. A search with no
			// hits returns an empty list.
			Collections.sort(functionList, new Comparator<Map<String, String>>() {
				@Override
				public int compare(Map<String, String> o1, Map<String, String> o2) {
					String name1 = o1.get("FUNC_NAME");
					String name2 = o2.get("FUNC_NAME");
					return name1.compareTo(name2);
				}
			});
		} catch (Exception e) {
			LOG.error(new StringBuilder("[SAPSchemaService] >> getFunctionList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
		
		return functionList;
	}

////////////////////////////////////////////////////////
// for rfc listener
////////////////////////////////////////////////////////
	public static List<Map<String, String>> getRfcListenerFunctionList(String sap_server_bean_id, String grpParam, String fncParam) throws Exception {
		try {
			// Fetches a Properties bean by its id from the context held by CamelHelper. A key
			// missing from that bean falls back to a default: "3600" for msport and an empty
			// string for every other key.
			java.util.Properties sapServerProperty = (java.util.Properties)CamelHelper.getInstance().getContext().getBean(sap_server_bean_id, java.util.Properties.class);
			SapServerInfo serverInfo = new SapServerInfo();

			// Property keys don't all match the setter names: "lang" feeds setLanguage, "msport"
			// feeds setMsserv, and "passwd" feeds setPassword.
			serverInfo.setAshost(sapServerProperty.getProperty("ashost", ""));
			serverInfo.setClient(sapServerProperty.getProperty("client", ""));
			serverInfo.setGroup(sapServerProperty.getProperty("group", ""));
			serverInfo.setLanguage(sapServerProperty.getProperty("lang", ""));
			serverInfo.setMshost(sapServerProperty.getProperty("mshost", ""));
			serverInfo.setMsserv(sapServerProperty.getProperty("msport", "3600"));
			serverInfo.setPassword(sapServerProperty.getProperty("passwd", ""));
			serverInfo.setUser(sapServerProperty.getProperty("user", ""));
			serverInfo.setSysnr(sapServerProperty.getProperty("sysnr", ""));
			// All settings are applied before initServer, and the destination is read only after
			// it. getRfcListenerSapFunctionSchema follows the same order.
			serverInfo.initServer();

			// The empty-filter and non-null rules of getFunctionList apply to grpParam and
			// fncParam here as well. An error is logged by getFunctionList and then logged again
			// below before being rethrown.
			return SAPSchemaService.getFunctionList(serverInfo.getDestination(), grpParam, fncParam);
		} catch (Exception e) {
			LOG.error(new StringBuilder("[SAPSchemaService] >> getRfcListenerFunctionList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}

	/**
	 * Performs the same server setup as getRfcListenerFunctionList, then returns the map built by
	 * getSapFunctionSchema for functionName.
	 */
	public static Map<String, Object> getRfcListenerSapFunctionSchema(String sap_server_bean_id, String functionName) throws Exception {
		try {

			java.util.Properties sapServerProperty = (java.util.Properties)CamelHelper.getInstance().getContext().getBean(sap_server_bean_id, java.util.Properties.class);
			SapServerInfo serverInfo = new SapServerInfo();

			serverInfo.setAshost(sapServerProperty.getProperty("ashost", ""));
			serverInfo.setClient(sapServerProperty.getProperty("client", ""));
			serverInfo.setGroup(sapServerProperty.getProperty("group", ""));
			serverInfo.setLanguage(sapServerProperty.getProperty("lang", ""));
			serverInfo.setMshost(sapServerProperty.getProperty("mshost", ""));
			serverInfo.setMsserv(sapServerProperty.getProperty("msport", "3600"));
			serverInfo.setPassword(sapServerProperty.getProperty("passwd", ""));
			serverInfo.setUser(sapServerProperty.getProperty("user", ""));
			serverInfo.setSysnr(sapServerProperty.getProperty("sysnr", ""));
			serverInfo.initServer();

			// A failure in the schema read is printed to standard error by getSapFunctionSchema
			// and then logged again below before being rethrown.
			return SAPSchemaService.getSapFunctionSchema(serverInfo.getDestination(), functionName);
		} catch (Exception e) {
			LOG.error(new StringBuilder("[SAPSchemaService] >> getRfcListenerSapFunctionSchema :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
}
