/*
 * Copies data in both directions between plain Java maps and lists and the parameter lists of an
 * SAP JCo function. The set methods walk a parameter list's metadata and fill structures, tables
 * and scalar fields from caller maps. The get methods walk the same metadata and build maps back
 * from the values held in the function. A table read back becomes a single map when it has one
 * row, a list of maps when it has several, and a map of empty strings when it has none. Every
 * method is static and stateless, and each one logs a failure and rethrows the original exception.
 */
package com.evvirio.eai.server.component.util;

import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoListMetaData;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordMetaData;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.rt.AbstractMetaData;
import com.sap.conn.jco.rt.DefaultTable;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SAP JCO Parameter Utility Class
 */
public class SapUtils {

	/**
	 * Shared by the catch blocks, which log the full stack trace text produced by CommonUtils
	 * before rethrowing.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(SapUtils.class);
	
	/**
	 * Import Parameters [import]
	 * @param function
	 * @param inputDataMap
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void setImportParams(JCoFunction function, Map<String, Object> inputDataMap) throws Exception {
		
		// Any exception from JCo or from a bad cast is logged and then rethrown unchanged, so the
		// caller still sees the original exception type.
		try {
			JCoParameterList paramList = function.getImportParameterList();
			
			// A function without import parameters leaves the method with nothing written.
			if(paramList==null) return;
			
			JCoListMetaData listMetaData = paramList.getListMetaData();
			if(listMetaData==null) return;
			
			// Each import parameter is handled in metadata order, and its type string picks the
			// path. Names other than STRUCTURE and TABLE, compared without regard to case, are
			// treated as scalar fields.
			for(int i=0;i<listMetaData.getFieldCount();i++){
				String strMetaName = listMetaData.getName(i);
				String strMetaTypeName = listMetaData.getTypeAsString(i);
				
				if(strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
					
					JCoStructure s = paramList.getStructure(strMetaName);
					JCoMetaData innerMeta = s.getMetaData();
					// With no entry under the structure's own name, its fields are taken straight
					// from the top-level map. For example, structure HEADER with field DOC_NO
					// reads inputDataMap.get("DOC_NO"), and any field not found there is set to
					// null.
					if(inputDataMap.get(strMetaName)==null) {
						for(int j=0;j<innerMeta.getFieldCount();j++) {
							String strFieldMetaName = innerMeta.getName(j);
							s.setValue(strFieldMetaName, inputDataMap.get(strFieldMetaName));
						}
					} else {
						Object inputDataObj = inputDataMap.get(strMetaName);
						// Every list element writes all fields into the same single structure, so
						// later elements overwrite earlier ones. With two maps, the second one's
						// values remain, and a field missing from the second map ends up null.
						if(inputDataObj instanceof List) {
							List inputDataList = (List)inputDataObj;
							for(int lst=0;lst<inputDataList.size();lst++) {
								Map innerInputDataMap = (Map)inputDataList.get(lst);
								for(int j=0;j<innerMeta.getFieldCount();j++) {
									String strFieldMetaName = innerMeta.getName(j);
									s.setValue(strFieldMetaName, innerInputDataMap.get(strFieldMetaName));
								}
							}
						} else if(inputDataObj instanceof Map) {
							Map innerInputDataMap = (Map)inputDataObj;
							for(int j=0;j<innerMeta.getFieldCount();j++) {
								String strFieldMetaName = innerMeta.getName(j);
								s.setValue(strFieldMetaName, innerInputDataMap.get(strFieldMetaName));
							}
						}
					}
				} else if(strMetaTypeName.equalsIgnoreCase("TABLE")) {
				    Object inputDataList = inputDataMap.get(strMetaName);
                    // A single map under a table parameter's name becomes exactly one appended
                    // row.
                    if(inputDataList instanceof Map) {
                        Map<String,Object> dataMap = (Map<String,Object>)inputDataList;
                        JCoTable jcoTable = function.getImportParameterList().getTable(strMetaName);
                        JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                        // appendRow adds a row and positions the table on it, so the setValue
                        // calls below fill that new row.
                        jcoTable.appendRow();
                        
                        for(int t=0;t<recordMetaData.getFieldCount();t++) {
                            String field_name = recordMetaData.getName(t);
                            // Null or missing entries are skipped, so the field keeps the value
                            // the new row was created with, rather than being set to null.
                            if(dataMap.get(field_name) != null) {
                                jcoTable.setValue(field_name, dataMap.get(field_name));
                            }
                        }
                    } else if(inputDataList instanceof List) {
                        List<Map<String,Object>> dataList = (List<Map<String,Object>>)inputDataList;
                        
                        JCoTable jcoTable = function.getImportParameterList().getTable(strMetaName);
                        JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                        
                        for(Map<String,Object> dataMap:dataList) {
                            jcoTable.appendRow();
                            
                            for(int t=0;t<recordMetaData.getFieldCount();t++) {
                                String field_name = recordMetaData.getName(t);
                                if(dataMap.get(field_name) != null) {
                                    jcoTable.setValue(field_name, dataMap.get(field_name));
                                }
                            }
                        }
                    }
				} else {
					// Scalars are written whether or not the key exists, so an absent key passes
					// null to setValue.
					Object inputData = inputDataMap.get(strMetaName);
					function.getImportParameterList().setValue(strMetaName, inputData);
				}
			}
		} catch (Exception e) {
			LOG.error("[SapUtils] >> setImportParams > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Import Parameters [import]
	 * @param function
	 * @param importDataMap
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void getImportParams(JCoFunction function, Map<String, Object> importDataMap) throws Exception {
		
		// Reads back the values currently held in the import list into the caller's map, keyed by
		// parameter name. Existing entries with the same names are replaced.
		try {
			JCoParameterList paramList = function.getImportParameterList();
			
			if(paramList==null) return;
			
			JCoListMetaData listMetaData = paramList.getListMetaData();
			if(listMetaData==null) return;
			
			for(int i=0;i<listMetaData.getFieldCount();i++){
				String strMetaName = listMetaData.getName(i);
				String strMetaTypeName = listMetaData.getTypeAsString(i);
				
				if(strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
					
					JCoStructure s = paramList.getStructure(strMetaName);
					JCoMetaData innerMeta = s.getMetaData();
					
	                // Each structure becomes one flat map of field name to value.
	                Map<String, Object> innerDataMap = new HashMap<String, Object>();
	                
					for(int j=0;j<innerMeta.getFieldCount();j++) {
						String strFieldMetaName = innerMeta.getName(j);
						innerDataMap.put(strFieldMetaName, s.getValue(strFieldMetaName));
					}
					
	                importDataMap.put(strMetaName, innerDataMap);
				} else if(strMetaTypeName.equalsIgnoreCase("TABLE")) {
					
					JCoTable table = paramList.getTable(strMetaName);
					JCoMetaData metaData = table.getMetaData();
					
					// The row count decides the shape stored for the table: a map for one row, a
					// list of maps for more than one, and a map of empty strings for none.
					int rownum = table.getNumRows();
					
					// The single row is read at the table's current position without calling
					// setRow. A field that itself holds a table is stored as the returned object,
					// not expanded.
					if(rownum==1) {
						
						Map<String, Object> outTableMap = new HashMap<String, Object>();
						
						for(int t=0;t<metaData.getFieldCount();t++) {
							String strTableMetaName = metaData.getName(t);
							Object returnObject = table.getValue(strTableMetaName);
							
							outTableMap.put(strTableMetaName, returnObject);
						}
						
						importDataMap.put(strMetaName, outTableMap);
						
					} else if(rownum>1){
						List<Map<String, Object>> tableDataList = new ArrayList<Map<String, Object>>();
						
						for(int row=0;row<rownum;row++){
							table.setRow(row);//커서를 해당 행으로 이동
							
							Map<String, Object> outTableMap = new HashMap<String, Object>();
							
							for(int t=0;t<metaData.getFieldCount();t++) {
								String strTableMetaName = metaData.getName(t);
								Object returnObject = table.getValue(strTableMetaName);
								
								// A field whose value is itself a table is turned into plain maps
								// rather than handed over as the JCo object.
								if(returnObject instanceof DefaultTable) {
									DefaultTable inTb = (DefaultTable) returnObject;
									AbstractMetaData metaData1 = inTb.getMetaData();
									
									List innerTableList = new ArrayList();
									
									// An empty nested table gives a map of each of its field names
									// to an empty string, not an empty list. With fields X and Y,
									// for example, the result is {X:"", Y:""}.
									if(inTb.getNumRows() < 1) {
										Map innerTableMap = new HashMap();
										
										for(int inner_t=0;inner_t<((JCoMetaData) metaData1).getFieldCount();inner_t++) {
											String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
											innerTableMap.put(strInnterTableMetaName, "");
										}
										
										outTableMap.put(strTableMetaName, innerTableMap);
									} else {
										// Each inner row is selected before it is read, since
										// getValue reads the inner table's current row.
										for (int inRow = 0; inRow < inTb.getNumRows(); inRow++) {
											inTb.setRow(inRow);//커서를 해당 행으로 이동
											
											Map innerTableMap = new HashMap();
											
											for (int inner_t = 0; inner_t < ((JCoMetaData) metaData1).getFieldCount(); inner_t++) {
												String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
												Object innerReturnObject = inTb.getValue(strInnterTableMetaName);
												
												innerTableMap.put(strInnterTableMetaName, innerReturnObject);
											}
											innerTableList.add(innerTableMap);
										}
										
										outTableMap.put(strTableMetaName, innerTableList);
									}
								} else {
									outTableMap.put(strTableMetaName, returnObject);
								}
							}
							
							tableDataList.add(outTableMap);
						}
						
						importDataMap.put(strMetaName, tableDataList);
						
					} else {
						Map<String,Object> outTableMap= new HashMap<String,Object>();
		        		
						for(int t=0;t<metaData.getFieldCount();t++) {
		        			String strTableMetaName =metaData.getName(t);
		        			outTableMap.put(strTableMetaName, "");
		        		}
		        		
						importDataMap.put(strMetaName, outTableMap);
					}
				} else {
					// Scalar import values are copied as JCo returns them.
					importDataMap.put(strMetaName, function.getImportParameterList().getValue(strMetaName));
				}
			}
		} catch (Exception e) {
			LOG.error("[SapUtils] >> getImportParams :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
     * Table Parameters [tables]
     * @param function
     * @param inputDataList
     * @param strTableName
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static boolean setTableDataList(JCoFunction function, Object inputDataList, String strTableName) throws Exception {
        
        // Fills only the table named strTableName in the function's table parameter list, and
        // leaves every other table alone.
        try {
            if(inputDataList instanceof Map) {
                Map<String,Object> dataMap = (Map<String,Object>)inputDataList;
                JCoTable jcoTable = function.getTableParameterList().getTable(strTableName);
                JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                // One row is appended for the single map, and the field loop writes into it.
                jcoTable.appendRow();
                
                for(int i=0;i<recordMetaData.getFieldCount();i++) {
                    String field_name = recordMetaData.getName(i);
                    int field_type = recordMetaData.getType(field_name);
                    
                    if(dataMap.get(field_name) != null) {
                        // Integer fields go through toString and Double before intValue, which
                        // truncates toward zero. For example, "12" gives 12, the Double 12.0 gives
                        // 12, and "-3.7" gives -3. Non-numeric text throws NumberFormatException,
                        // which is logged and rethrown.
                        if(field_type == JCoMetaData.TYPE_INT) {
                        	int field_value = Double.valueOf(dataMap.get(field_name).toString()).intValue();
                            jcoTable.setValue(field_name, field_value);
                        } else {
                            jcoTable.setValue(field_name, dataMap.get(field_name));
                        }
                    }
                }
                // True is returned once the row is filled, whether or not any field had a non-null
                // value.
                return true;
            } else if(inputDataList instanceof List) {
                List<Map<String,Object>> dataList = (List<Map<String,Object>>)inputDataList;
                
                JCoTable jcoTable = function.getTableParameterList().getTable(strTableName);
                JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                
                // Each map appends its own row, so three maps add three rows after any rows
                // already present. An empty list appends nothing and still returns true.
                for(Map<String,Object> dataMap:dataList) {
                    jcoTable.appendRow();
                    
                    for(int i=0;i<recordMetaData.getFieldCount();i++) {
                        String field_name = recordMetaData.getName(i);
                        int field_type = recordMetaData.getType(field_name);
                        
                        if(dataMap.get(field_name) != null) {
                            if(field_type == JCoMetaData.TYPE_INT) {
                            	int field_value = Double.valueOf(dataMap.get(field_name).toString()).intValue();
                                jcoTable.setValue(field_name, field_value);
                            } else {
                                jcoTable.setValue(field_name, dataMap.get(field_name));
                            }
                        }
                    }
                }
                
                return true;
            }
        } catch (Exception e) {
        	LOG.error("[SapUtils] >> setTableDataList :: Error > {}", CommonUtils.getPrintStackTrace(e));
            throw e;
        }
        // This point is reached when the input is neither a Map nor a List, including null.
        // Nothing is appended, so a result of true does not show whether any rows were written.
        return true;
    }
	
	/**
     * Get Table Parameters [tables]
     * @param function
     * @param resultTableDataMap
     * @throws Exception
     */
    public static void getTableDataList(JCoFunction function, Map<String,Object> resultTableDataMap) throws Exception{
        
        // Reads every table in the table parameter list into the caller's map under the table's
        // name, using the same shape rules as the other readers.
        try {
            JCoParameterList paramList = function.getTableParameterList();
            
            // No table parameters means the caller's map is left unchanged.
            if(paramList==null) return;
            
            JCoListMetaData listMetaData = paramList.getListMetaData();
            if(listMetaData==null) return;
            
            for(int i=0;i<listMetaData.getFieldCount();i++){
            	
                String strTableName = listMetaData.getName(i);
                
                // Table parameter list entries are read as tables without checking the type
                // string, unlike the import and export readers.
                JCoTable table = paramList.getTable(strTableName);
                JCoMetaData metaData = table.getMetaData();
                
                int rownum = table.getNumRows();
                
                // With one row, values are read at the current position, and nested tables are not
                // expanded.
                if(rownum==1) {
                	
                    Map<String, Object> outTableMap = new HashMap<String, Object>();
                    
                    for(int t=0;t<metaData.getFieldCount();t++) {
                        String strTableMetaName = metaData.getName(t);
                        Object returnObject = table.getValue(strTableMetaName);
                        
                        outTableMap.put(strTableMetaName, returnObject);
                    }
                    
                    resultTableDataMap.put(strTableName, outTableMap);
                    
                } else if(rownum>1){
                	
                    List<Map<String, Object>> tableDataList = new ArrayList<Map<String, Object>>();
                    
                    // Each outer row is selected first, so getValue returns that row's fields. A
                    // 3-row table gives a list of 3 maps in row order.
                    for(int row=0;row<rownum;row++){
                        table.setRow(row);//커서를 해당 행으로 이동
                        
                        Map<String, Object> outTableMap = new HashMap<String, Object>();
                        
                        for(int t=0;t<metaData.getFieldCount();t++) {
                            String strTableMetaName = metaData.getName(t);
                            Object returnObject = table.getValue(strTableMetaName);
                            
                            // Nested tables inside a row become a list of maps, one per inner row,
                            // or a map of empty strings when they have no rows.
                            if(returnObject instanceof DefaultTable) {
                                DefaultTable inTb = (DefaultTable) returnObject;
                                AbstractMetaData metaData1 = inTb.getMetaData();
                                
                                List innerTableList = new ArrayList();
                                
                                if(inTb.getNumRows() < 1) {
                                    Map innerTableMap = new HashMap();
                                    
                                    for(int inner_t=0;inner_t<((JCoMetaData) metaData1).getFieldCount();inner_t++) {
                                        String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
                                        
                                        innerTableMap.put(strInnterTableMetaName, "");
                                    }
                                    
                                    outTableMap.put(strTableMetaName, innerTableMap);
                                } else {
                                    // The inner row count is read again on each pass, and each
                                    // inner row is selected before its fields are copied.
                                    for (int inRow = 0; inRow < inTb.getNumRows(); inRow++) {
                                        inTb.setRow(inRow);//커서를 해당 행으로 이동
                                        
                                        Map innerTableMap = new HashMap();
                                        
                                        for (int inner_t = 0; inner_t < ((JCoMetaData) metaData1).getFieldCount(); inner_t++) {
                                            String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
                                            Object innerReturnObject = inTb.getValue(strInnterTableMetaName);
                                            
                                            innerTableMap.put(strInnterTableMetaName, innerReturnObject);
                                        }
                                        innerTableList.add(innerTableMap);
                                    }
                                    
                                    outTableMap.put(strTableMetaName, innerTableList);
                                }
                            } else {
                                outTableMap.put(strTableMetaName, returnObject);
                            }
                            
                           
                        }
                        
                        tableDataList.add(outTableMap);
                    }
                    
                    resultTableDataMap.put(strTableName, tableDataList);
                    
                } else {
                	
                    // A table with no rows is stored as its field names mapped to empty strings,
                    // matching the other readers.
                    Map<String,Object> outTableMap= new HashMap<String,Object>();
                    
                    for(int t=0;t<metaData.getFieldCount();t++) {
                        String strTableMetaName =metaData.getName(t);
                        outTableMap.put(strTableMetaName, "");
                    }
                    
                    resultTableDataMap.put(strTableName, outTableMap);
                }
                
            }
            
        } catch (Exception e) {
        	LOG.error("[SapUtils] >> getTableDataList > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            throw e;
        }	
    }

	/**
	 * Export Parameters [export]
	 * @param function
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Object> getExportParams(JCoFunction function) throws Exception {
        
	    // A new map is built on each call, so the caller owns the result.
	    try {
    		Map<String, Object> returnMap = new HashMap<String, Object>();
    		
    	    JCoParameterList paramList = function.getExportParameterList();
    		
    	    // A missing export list or missing metadata gives an empty map, never null.
    	    if(paramList==null) return returnMap;
    		
    	    JCoListMetaData listMetaData = paramList.getListMetaData();
    		if(listMetaData==null) return returnMap;
    
    		for(int i=0;i<listMetaData.getFieldCount();i++){
    			String strMetaName = listMetaData.getName(i);
    			String strMetaTypeName = listMetaData.getTypeAsString(i);   
    			// Tables are checked first here, while the import reader checks structures first.
    			// Since each type string matches only one branch, the result is the same.
    			if(strMetaTypeName.equalsIgnoreCase("TABLE")) {
    				JCoTable table = paramList.getTable(strMetaName);
    	    		JCoMetaData metaData = table.getMetaData();
    	    		
    	    		int rownum = table.getNumRows();
    	    		// A one-row export table becomes a single map read at the current row. Its
    	    		// nested tables stay as returned objects.
    	    		if(rownum==1) {
    	        		Map<String,Object> outTableMap= new HashMap<String,Object>();
    	        		for(int t=0;t<metaData.getFieldCount();t++) {
    	        			String strTableMetaName =metaData.getName(t);
    	        			Object returnObject = table.getValue(strTableMetaName);
    	        				
    	        			outTableMap.put(strTableMetaName, returnObject);
    	        		}
    	        		returnMap.put(strMetaName, outTableMap);
    			    } else if(rownum>1){
    			    	List<Map<String,Object>> tableDataList = new ArrayList<Map<String,Object>>();
    			        // Each row is selected with setRow before reading. Its nested tables are
    			        // expanded the same way as in getImportParams.
    			        for(int row=0;row<rownum;row++){
    			           table.setRow(row);//커서를 해당 행으로 이동
    			            
    			           Map<String,Object> outTableMap = new HashMap<String,Object>();
    			            
    			           for(int t=0;t<metaData.getFieldCount();t++) {
    			               String strTableMetaName = metaData.getName(t);
    			               Object returnObject = table.getValue(strTableMetaName);
    			               
    			               if(returnObject instanceof DefaultTable) {
    			                   DefaultTable inTb=(DefaultTable)returnObject;
    			                   AbstractMetaData metaData1 = inTb.getMetaData();
    			                   
    			                   List innerTableList = new ArrayList();
    			                   
    			                   // An empty nested table yields a map of field names to empty
    			                   // strings, not an empty list.
    			                   if(inTb.getNumRows() < 1) {
    			                       Map innerTableMap = new HashMap();
    			                       
    			                       for(int inner_t=0;inner_t<((JCoMetaData) metaData1).getFieldCount();inner_t++) {
    			                           String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
    			                           
    			                           innerTableMap.put(strInnterTableMetaName, "");
    			                       }
    			                       
    			                       outTableMap.put(strTableMetaName, innerTableMap);
    			                   } else {
    			                       for (int inRow = 0; inRow < inTb.getNumRows(); inRow++) {
                                           inTb.setRow(inRow);//커서를 해당 행으로 이동
                                           
                                           Map innerTableMap = new HashMap();
                                           
                                           for (int inner_t = 0; inner_t < ((JCoMetaData) metaData1).getFieldCount(); inner_t++) {
                                               String strInnterTableMetaName = ((JCoMetaData) metaData1).getName(inner_t);
                                               Object innerReturnObject = inTb.getValue(strInnterTableMetaName);
                                               
                                               innerTableMap.put(strInnterTableMetaName, innerReturnObject);
                                           }
                                           innerTableList.add(innerTableMap);
                                       }
    			                       
                                       outTableMap.put(strTableMetaName, innerTableList);
    			                   }
    			               } else {
    			                   outTableMap.put(strTableMetaName, returnObject);
    			               }
    			              
    			           }
    			           
    			           tableDataList.add(outTableMap);
    			        }
    			        returnMap.put(strMetaName, tableDataList);
    			    } else {
    	        		// An export table with no rows maps every field name to an empty string.
    	        		Map<String,Object> outTableMap= new HashMap<String,Object>();
    	        		for(int t=0;t<metaData.getFieldCount();t++) {
    	        			String strTableMetaName =metaData.getName(t);
    	        			outTableMap.put(strTableMetaName, "");
    	        		}
    	        		returnMap.put(strMetaName, outTableMap);
    			    }
    			} else if(strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
    				// An export structure becomes one flat map of its fields.
    				JCoStructure s = paramList.getStructure(strMetaName);
    
    				JCoMetaData innerMeta = s.getMetaData();
    	    		Map<String,Object> innerMap = new HashMap<String,Object>();
    	    		
    				for(int fld_num=0;fld_num<innerMeta.getFieldCount();fld_num++) {
    				    String field_name = innerMeta.getName(fld_num);
    				    Object returnObject = s.getValue(field_name);
    					innerMap.put(field_name, returnObject);
    				}
    				returnMap.put(strMetaName, innerMap);
    			} else {
    			    // Scalar exports are stored as JCo returns them, including null values.
    			    returnMap.put(strMetaName, function.getExportParameterList().getValue(strMetaName));
    			}
    		}
    		
    		return returnMap;
	    } catch (Exception e) {
	    	LOG.error("[SapUtils] >> getExportParams > Error! :: {}", CommonUtils.getPrintStackTrace(e));
	        throw e;
	    }
	}
	
	/**
     * Export Parameters [export]
     * @param function
     * @param outputDataMap
     * @throws Exception
     */
    public static void setExportParams(JCoFunction function, Map<String,Object> outputDataMap) throws Exception {
        
        // Mirrors setImportParams, but writes into the export list. The source is the nested map
        // under the key "export", not outputDataMap itself.
        try {
            // Only the "export" entry is read, and the other keys of outputDataMap are ignored.
            // The unchecked cast fails with ClassCastException if that entry is not a Map, which
            // the catch logs and rethrows.
            Map<String, Object> outMsgBodyMap = (Map<String,Object>)outputDataMap.get("export");
            
            JCoParameterList paramList = function.getExportParameterList();
            
            // With no export list, the method returns before writing anything.
            if(paramList==null) return;
            
            JCoListMetaData listMetaData = paramList.getListMetaData();
            if(listMetaData==null) return;
            
            for(int i=0;i<listMetaData.getFieldCount();i++){
                String strMetaName = listMetaData.getName(i);
                String strMetaTypeName = listMetaData.getTypeAsString(i);
                
                if(strMetaTypeName.equalsIgnoreCase("STRUCTURE")) {
                    
                    JCoStructure s = paramList.getStructure(strMetaName);
                    JCoMetaData innerMeta = s.getMetaData();
                    
                    // As on the import side, a structure with no entry of its own takes its fields
                    // from the export body's top level, and any missing field is set to null.
                    if(outMsgBodyMap.get(strMetaName)==null) {
                        for(int j=0;j<innerMeta.getFieldCount();j++) {
                            String strFieldMetaName = innerMeta.getName(j);
                            s.setValue(strFieldMetaName, outMsgBodyMap.get(strFieldMetaName));
                        }
                    } else {
                        Object inputDataObj = outMsgBodyMap.get(strMetaName);
                        // Each list element overwrites the same structure, so only the last
                        // element's values remain.
                        if(inputDataObj instanceof List) {
                            List inputDataList = (List)inputDataObj;
                            for(int lst=0;lst<inputDataList.size();lst++) {
                                Map innerInputDataMap = (Map)inputDataList.get(lst);
                                for(int j=0;j<innerMeta.getFieldCount();j++) {
                                    String strFieldMetaName = innerMeta.getName(j);
                                    s.setValue(strFieldMetaName, innerInputDataMap.get(strFieldMetaName));
                                }
                            }
                        } else if(inputDataObj instanceof Map) {
                            Map innerInputDataMap = (Map)inputDataObj;
                            for(int j=0;j<innerMeta.getFieldCount();j++) {
                                String strFieldMetaName = innerMeta.getName(j);
                                s.setValue(strFieldMetaName, innerInputDataMap.get(strFieldMetaName));
                            }
                        }
                    }
                } else if(strMetaTypeName.equalsIgnoreCase("TABLE")) {
                    // A table value given as a Map appends one row, a List appends one row per
                    // map, and any other value leaves the table unchanged.
                    Object inputDataList = outMsgBodyMap.get(strMetaName);
                    if(inputDataList instanceof Map) {
                        Map<String,Object> dataMap = (Map<String,Object>)inputDataList;
                        JCoTable jcoTable = function.getExportParameterList().getTable(strMetaName);
                        JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                        jcoTable.appendRow();
                        
                        for(int t=0;t<recordMetaData.getFieldCount();t++) {
                            String field_name = recordMetaData.getName(t);
                            // Null or missing entries are skipped, so those fields keep their
                            // initial row values.
                            if(dataMap.get(field_name) != null) {
                                jcoTable.setValue(field_name, dataMap.get(field_name));
                            }
                        }
                    } else if(inputDataList instanceof List) {
                        List<Map<String,Object>> dataList = (List<Map<String,Object>>)inputDataList;
                        
                        JCoTable jcoTable = function.getExportParameterList().getTable(strMetaName);
                        JCoRecordMetaData recordMetaData = jcoTable.getRecordMetaData();
                        
                        for(Map<String,Object> dataMap:dataList) {
                            jcoTable.appendRow();
                            
                            for(int t=0;t<recordMetaData.getFieldCount();t++) {
                                String field_name = recordMetaData.getName(t);
                                // Null or missing entries are skipped here too, so each appended
                                // row keeps its initial values for them.
                                if(dataMap.get(field_name) != null) {
                                    jcoTable.setValue(field_name, dataMap.get(field_name));
                                }
                            }
                        }
                    }
                } else {
                    // Scalar parameters are set even when the export body has no such key, which
                    // passes null to setValue, as in setImportParams.
                    paramList.setValue(strMetaName, outMsgBodyMap.get(strMetaName));
                }
            }
            
        } catch (Exception e) {
        	LOG.error("[SapUtils] >> setExportParams :: Error > {}", CommonUtils.getPrintStackTrace(e));
        	throw e;
        }   
    }
	
}
