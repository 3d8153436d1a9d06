package com.evvirio.eai.server.service.processor.system.impl.vo;

import java.util.Date;

/**
 * Plain holder for one schedule and its run-history columns. Field names match the column keys the
 * processor reads from its maps. There is no validation or logic here.
 */
public class ScheduleJobHistoryVO {
	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	private int SCHEDULE_NO ;
	private String SCHEDULE_NM ;
	private String IF_ID;
	private String IF_VER_NO;
	private String EXEC_CMD ;
	private String PROC_SVR_ID ;
	/**
	 * Id of the server allowed to re-run this schedule when its run is overdue. The processor
	 * compares it, ignoring case, with the current server id.
	 */
	private String BACKUP_SVR_ID ;
	private String SCHEDULE_STAT_CD;
	/**
	 * The processor treats "C", matched without regard to case, as a cron schedule, which uses
	 * CRON_JOB_TEXT.
	 */
	private String SCHEDULE_TYPE_CD;
	private Date START_DT ;
	private Date END_DT ;
	private String PARALLEL_PROC_YN ;
	private String WEEKEND_PROC_YN ;
	/**
	 * The interval is in milliseconds. An int caps it at 2147483647 ms, about 24.8 days.
	 */
	private int INTERVALMILI_SEC ;
	/**
	 * Primitive int, so an unset value reads as 0.
	 */
	private int REPEAT_CNT ;
	private String LAST_ERROR_PROC_YN ;
	private String CRON_JOB_TEXT ;
	private String DEL_YN ;
	/**
	 * Start time of the last recorded run. It is compared against the expected fire time to decide
	 * whether a run was missed.
	 */
	private Date EXEC_START_DT ;
	private Date EXEC_END_DT ;
	/**
	 * Server that actually performed a recorded run. This differs from PROC_SVR_ID and
	 * BACKUP_SVR_ID, which describe the schedule's assignment.
	 */
	private String SVR_ID ;
	/**
	 * The processor writes "S" for success and "F" for failure.
	 */
	private String PROC_RESULT_CD;
	/**
	 * Stack text of a failed run. The processor stores at most 1999 characters.
	 */
	private String EXCEPTION;
	
	/**
	 * @return sCHEDULE_NO
	 */
	public int getSCHEDULE_NO() {
		return SCHEDULE_NO;
	}
	/**
	 * @param sCHEDULE_NO Set sCHEDULE_NO
	 */
	public void setSCHEDULE_NO(int sCHEDULE_NO) {
		SCHEDULE_NO = sCHEDULE_NO;
	}
	/**
	 * @return sCHEDULE_NM
	 */
	public String getSCHEDULE_NM() {
		return SCHEDULE_NM;
	}
	/**
	 * @param sCHEDULE_NM Set sCHEDULE_NM
	 */
	public void setSCHEDULE_NM(String sCHEDULE_NM) {
		SCHEDULE_NM = sCHEDULE_NM;
	}
	
	public String getIF_ID() {
		return IF_ID;
	}
	public void setIF_ID(String iF_ID) {
		IF_ID = iF_ID;
	}
	public String getIF_VER_NO() {
		return IF_VER_NO;
	}
	public void setIF_VER_NO(String iF_VER_NO) {
		IF_VER_NO = iF_VER_NO;
	}
	/**
	 * @return eXEC_CMD
	 */
	public String getEXEC_CMD() {
		return EXEC_CMD;
	}
	/**
	 * @param eXEC_CMD Set eXEC_CMD
	 */
	public void setEXEC_CMD(String eXEC_CMD) {
		EXEC_CMD = eXEC_CMD;
	}
	/**
	 * @return pROC_SVR_ID
	 */
	public String getPROC_SVR_ID() {
		return PROC_SVR_ID;
	}
	/**
	 * @param pROC_SVR_ID Set pROC_SVR_ID
	 */
	public void setPROC_SVR_ID(String pROC_SVR_ID) {
		PROC_SVR_ID = pROC_SVR_ID;
	}
	/**
	 * @return bACKUP_SVR_ID
	 */
	public String getBACKUP_SVR_ID() {
		return BACKUP_SVR_ID;
	}
	/**
	 * @param bACKUP_SVR_ID Set bACKUP_SVR_ID
	 */
	public void setBACKUP_SVR_ID(String bACKUP_SVR_ID) {
		BACKUP_SVR_ID = bACKUP_SVR_ID;
	}
	/**
	 * @return SCHEDULE_STAT_CD
	 */
	public String getSCHEDULE_STAT_CD() {
		return SCHEDULE_STAT_CD;
	}
	/**
	 * @param sCHEDULE_STAT_CD Set sCHEDULE_STAT_CD
	 */
	public void setSCHEDULE_STAT_CD(String sCHEDULE_STAT_CD) {
		SCHEDULE_STAT_CD = sCHEDULE_STAT_CD;
	}
	/**
	 * @return sCHEDULE_TYPE_CD
	 */
	public String getSCHEDULE_TYPE_CD() {
		return SCHEDULE_TYPE_CD;
	}
	/**
	 * @param sCHEDULE_TYPE_CD Set sCHEDULE_TYPE_CD
	 */
	public void setSCHEDULE_TYPE_CD(String sCHEDULE_TYPE_CD) {
		SCHEDULE_TYPE_CD = sCHEDULE_TYPE_CD;
	}
	/**
	 * @return sTART_DT
	 */
	public Date getSTART_DT() {
		return START_DT;
	}
	/**
	 * @param sTART_DT Set sTART_DT
	 */
	public void setSTART_DT(Date sTART_DT) {
		START_DT = sTART_DT;
	}
	/**
	 * @return eND_DT
	 */
	public Date getEND_DT() {
		return END_DT;
	}
	/**
	 * @param eND_DT Set eND_DT
	 */
	public void setEND_DT(Date eND_DT) {
		END_DT = eND_DT;
	}
	/**
	 * @return pARALLEL_PROC_YN
	 */
	public String getPARALLEL_PROC_YN() {
		return PARALLEL_PROC_YN;
	}
	/**
	 * @param pARALLEL_PROC_YN Set pARALLEL_PROC_YN
	 */
	public void setPARALLEL_PROC_YN(String pARALLEL_PROC_YN) {
		PARALLEL_PROC_YN = pARALLEL_PROC_YN;
	}
	/**
	 * @return wEEKEND_PROC_YN
	 */
	public String getWEEKEND_PROC_YN() {
		return WEEKEND_PROC_YN;
	}
	/**
	 * @param wEEKEND_PROC_YN Set wEEKEND_PROC_YN
	 */
	public void setWEEKEND_PROC_YN(String wEEKEND_PROC_YN) {
		WEEKEND_PROC_YN = wEEKEND_PROC_YN;
	}
	/**
	 * @return iNTERVALMILI_SEC
	 */
	public int getINTERVALMILI_SEC() {
		return INTERVALMILI_SEC;
	}
	/**
	 * @param iNTERVALMILI_SEC Set iNTERVALMILI_SEC
	 */
	public void setINTERVALMILI_SEC(int iNTERVALMILI_SEC) {
		INTERVALMILI_SEC = iNTERVALMILI_SEC;
	}
	/**
	 * @return rEPEAT_CNT
	 */
	public int getREPEAT_CNT() {
		return REPEAT_CNT;
	}
	/**
	 * @param rEPEAT_CNT Set rEPEAT_CNT
	 */
	public void setREPEAT_CNT(int rEPEAT_CNT) {
		REPEAT_CNT = rEPEAT_CNT;
	}
	/**
	 * @return lAST_ERROR_PROC_YN
	 */
	public String getLAST_ERROR_PROC_YN() {
		return LAST_ERROR_PROC_YN;
	}
	/**
	 * @param lAST_ERROR_PROC_YN Set lAST_ERROR_PROC_YN
	 */
	public void setLAST_ERROR_PROC_YN(String lAST_ERROR_PROC_YN) {
		LAST_ERROR_PROC_YN = lAST_ERROR_PROC_YN;
	}
	/**
	 * @return cRON_JOB_TEXT
	 */
	public String getCRON_JOB_TEXT() {
		return CRON_JOB_TEXT;
	}
	/**
	 * @param cRON_JOB_TEXT Set cRON_JOB_TEXT
	 */
	public void setCRON_JOB_TEXT(String cRON_JOB_TEXT) {
		CRON_JOB_TEXT = cRON_JOB_TEXT;
	}
	/**
	 * @return dEL_YN
	 */
	public String getDEL_YN() {
		return DEL_YN;
	}
	/**
	 * @param dEL_YN Set dEL_YN
	 */
	public void setDEL_YN(String dEL_YN) {
		DEL_YN = dEL_YN;
	}
	/**
	 * @return eXEC_START_DT
	 */
	public Date getEXEC_START_DT() {
		return EXEC_START_DT;
	}
	/**
	 * @param eXEC_START_DT Set eXEC_START_DT
	 */
	public void setEXEC_START_DT(Date eXEC_START_DT) {
		EXEC_START_DT = eXEC_START_DT;
	}
	/**
	 * @return eXEC_END_DT
	 */
	public Date getEXEC_END_DT() {
		return EXEC_END_DT;
	}
	/**
	 * @param eXEC_END_DT Set eXEC_END_DT
	 */
	public void setEXEC_END_DT(Date eXEC_END_DT) {
		EXEC_END_DT = eXEC_END_DT;
	}
	/**
	 * @return sVR_ID
	 */
	public String getSVR_ID() {
		return SVR_ID;
	}
	/**
	 * @param sVR_ID Set sVR_ID
	 */
	public void setSVR_ID(String sVR_ID) {
		SVR_ID = sVR_ID;
	}
	/**
	 * @return PROC_RESULT_CD
	 */
	public String getPROC_RESULT_CD() {
		return PROC_RESULT_CD;
	}
	/**
	 * @param pROC_RESULT_CD Set pROC_RESULT_CD
	 */
	public void setPROC_RESULT_CD(String pROC_RESULT_CD) {
		PROC_RESULT_CD = pROC_RESULT_CD;
	}
	/**
	 * @return EXCEPTION
	 */
	public String getEXCEPTION() {
		return EXCEPTION;
	}
	/**
	 * @param eXCEPTION Set eXCEPTION
	 */
	public void setEXCEPTION(String eXCEPTION) {
		EXCEPTION = eXCEPTION;
	}
}
