package com.evvirio.eai.server.service.wordbook.handler;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.wordbook.WordBookManager;
import com.evvirio.eai.server.service.wordbook.handler.vo.WordbookServiceVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * <pre>
 * 단어사전 Properties File 관련한 처리를 하기 위한 클래스
 * </pre>
 *
 * @ClassName   : WordBookClusterHandler
 * @Description : 단어사전 Properties File 관련한 처리를 하기 위한 클래스
 */
public class WordBookClusterHandler implements   Callable<WordbookServiceVO>, Serializable {

	/** Serial Version UID */
	private static final long serialVersionUID = 3093650163626384578L;

	/** Logger 선언 */
	private static final Logger LOG = LoggerFactory.getLogger(WordBookClusterHandler.class);
	
	/** 
	 * EAI Server Id
	 * :: 환경설정(SERVER_ID)으로 Setting되는 서버 구분 Key
	 */
	@Value("${SERVER_ID}")
	private String		svrId;
	
	/** 단어사전 서비스 파라메터 정보를 담는 VO */
	private WordbookServiceVO wordbookServiceVO;

	/** 생성자 선언 */
	protected WordBookClusterHandler(){
	}

	/**
	 * @param wordbookServiceVO
	 * 단어사전 서비스 파라메터 정보 객체
	 */
	public WordBookClusterHandler(WordbookServiceVO wordbookServiceVO) {
		// The handler keeps this request object and reads its command and language code when
		// call() runs; nothing in this class changes it.
		this.wordbookServiceVO = wordbookServiceVO;
	}

	/**
	 * <pre>
	 * Job 실행
	 * </pre>
	 * @return
	 * 단어사전 서비스 결과 객체
	 * @throws Exception
	 */
	@Override
	public WordbookServiceVO call() throws Exception {
		try {
			
			WordbookServiceVO vo = null;
			
			// Switching on a null command throws NullPointerException, which is logged and
			// rethrown below; a command other than SAVE or LOAD returns null.
			switch (wordbookServiceVO.getCommand()) {
				case SAVE:
					vo = this.save(); break;
				case LOAD:
					vo = this.load(); break;
				default:
					break;
			}
			
			return vo;
		} catch (Exception e) {
			// The log tag names another handler, so entries from call() are easiest to find by the
			// message text, not the tag.
			LOG.error("[CamelRouterClusterHandler] >> call :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

	/**
	 * <pre>
	 * 단어사전을 기반으로 Properties 파일을 생성하는 처리
	 * </pre>
	 * @return
	 * 단어사전 서비스 결과 객체
	 * @throws Exception
	 */
	private WordbookServiceVO save() throws Exception {
		
		List<Map<String, Object>> rstMapList = null;
		
		try {
			// The manager gets the language code exactly as received, even when it is empty or
			// null.
			rstMapList = WordBookManager.saveWordbookToProperties(this.wordbookServiceVO.getLangCd());
			
			List<String> propfileList = Lists.newArrayList();
			
			for (Map<String, Object> rstMap : rstMapList) {
				// Only entries whose "status" is "success", in any letter case, are counted; a
				// missing status counts as failure.
				if ("success".equalsIgnoreCase(MapUtils.getString(rstMap, "status"))) {
					propfileList.add(MapUtils.getString(rstMap, "file_name"));
				}
			}
			
			// A new result object is built so the incoming request object is never changed by the
			// job.
			WordbookServiceVO returnVo = new WordbookServiceVO();
			// svrId is filled in by Spring's @Value only when the handler is managed by Spring; a
			// handler built with new keeps it null.
			returnVo.setServerId(svrId);
			returnVo.setLangCd(this.wordbookServiceVO.getLangCd());
			
			// The full manager result, failed entries included, goes back to the caller; the count
			// below covers only successes. For example, 3 entries with 2 successes report 2 files.
			returnVo.getResultMap().put("properties", rstMapList);
			returnVo.setResult(propfileList.size() + "개의 Properties 파일이 생성되었습니다.");
			
			return returnVo;
			
		} catch (Exception e) {
			LOG.error("[WordBookClusterHandler] >> save :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}

	}
	
	/**
	 * <pre>
	 * 언어코드에 해당하는 Properties 파일을 로드하는 처리
	 * </pre>
	 * @return
	 * 단어사전 서비스 결과 객체
	 * @throws Exception
	 */
	private WordbookServiceVO load() throws Exception {
		
		Map<String, Object> rstMap = null;
		
		try {
			rstMap = WordBookManager.loadMessageProperties(this.wordbookServiceVO.getLangCd());
			
			WordbookServiceVO returnVo = new WordbookServiceVO();
			returnVo.setServerId(svrId);
			returnVo.setLangCd(this.wordbookServiceVO.getLangCd());
			
			List<Map<String, Object>> tmpList = Lists.newArrayList();
			// tmpList is filled here but never read afterwards.
			tmpList.add(rstMap);
			
			// Unlike save(), "properties" holds a single map here, not a list, so callers must
			// handle both shapes.
			returnVo.getResultMap().put("properties", rstMap);
			// An empty or null language code is shown as "en - Default" in the message only; the
			// manager still received the empty value.
			returnVo.setResult("언어코드 [" + (StringUtils.isEmpty(this.wordbookServiceVO.getLangCd()) ? "en - Default" : this.wordbookServiceVO.getLangCd()) + "]의 Properties 파일이 로드되었습니다.");
			
			return returnVo;
			
		} catch (Exception e) {
			LOG.error("[WordBookClusterHandler] >> load :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}

	}
	
	
}
