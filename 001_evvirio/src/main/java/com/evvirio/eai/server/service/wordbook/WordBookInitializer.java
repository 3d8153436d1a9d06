package com.evvirio.eai.server.service.wordbook;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 기동 시 단어사전을 다국어 Properties 파일(${server.home}/conf/messages/message_&lt;lang&gt;.properties,
 * en 은 message.properties 에도)로 저장한다. 웹 콘솔의 MessageSource 가 이 파일을 읽으므로, 웹 요청을
 * 받기 전(모든 Bean 생성 직후)에 쓴다. 저장에 실패해도 기동은 계속된다.
 */
@Component
public class WordBookInitializer implements SmartInitializingSingleton {

	private static final Logger LOG = LoggerFactory.getLogger(WordBookInitializer.class);

	/** WordBookManager 의 정적 DAO 가 채워진 뒤에 실행되도록 주입받는다. */
	@Autowired
	private WordBookManager wordBookManager;

	/**
	 * Runs once all singletons exist, before the web console answers requests, so MessageSource
	 * finds the files written here.
	 */
	@Override
	public void afterSingletonsInstantiated() {
		try {
			// When server.home is unset, File(null, child) leaves conf/messages relative to the
			// working directory.
			File messageDir = new File(System.getProperty("server.home"), "conf/messages");
			// An existing directory is used as is. If the directory cannot be created, nothing is
			// written and startup goes on.
			if (!messageDir.isDirectory() && !messageDir.mkdirs()) {
				LOG.error("[WordBookInitializer] >> Cannot create {}", messageDir.getAbsolutePath());
				return;
			}
			List<Map<String, Object>> result = WordBookManager.saveWordbookToProperties(null);
			LOG.info("[WordBookInitializer] >> Wordbook saved :: {}", result);
		} catch (Exception e) {
			LOG.error("[WordBookInitializer] >> Wordbook save Error > " + CommonUtils.getPrintStackTrace(e));
		}
	}
}
