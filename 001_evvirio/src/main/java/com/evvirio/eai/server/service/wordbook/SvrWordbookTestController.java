/*
 * Exposes a test page and two endpoints that trigger wordbook SAVE or LOAD on every cluster member
 * through HazelCastExcutorForWordBook. Both endpoints read the language code from the testLangCd
 * field of the JSON body and return the per-member rows under "result". Any exception thrown by
 * the executor call propagates to Spring.
 */
package com.evvirio.eai.server.service.wordbook;

import com.evvirio.eai.server.service.wordbook.handler.vo.WordbookServiceVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 다국어 배포 서비스 테스트를 처리한다.
 */
@Controller
public class SvrWordbookTestController {

	private static final Logger LOG = LoggerFactory.getLogger(SvrWordbookTestController.class);

	@Autowired
	HazelCastExcutorForWordBook hazelCastExcutorForWordBook;

	@GetMapping("/test/wordbook_test")
	public ModelAndView push_test(final HttpServletRequest request) {
		ModelAndView model = new ModelAndView();
		model.setViewName("web/test/wordbook_test");
		return model;
	}
	

	/**
	 * 다국어 저장
	 */
	@ResponseBody
	@RequestMapping("/wordbook/saveWordbookTest")
	public Map<String, Object> saveWordbookTest(@RequestBody Map<String, Object> param) throws Exception {

	LOG.debug("=== RequestParam === :{}", param);
	// MapUtils.getString yields null when testLangCd is absent, and that null is passed on
	// unchanged to the cluster command.
	String langCd = MapUtils.getString(param, "testLangCd");

	Map<String, Object> returnMap = new HashMap<String, Object>();

	// The top-level status is always success; member failures show only in each row's own status
	// field.
	returnMap.put("status", "success");
	returnMap.put("result",  hazelCastExcutorForWordBook.deployWordBookToClusterdAllMembers(WordbookServiceVO.COMMAND.SAVE, langCd));

	return returnMap;
	}

	/**
	 * 다국어 로드
	 */
	@ResponseBody
	@RequestMapping("/wordbook/loadWordbookTest")
	public Map<String, Object> loadWordbookTest(@RequestBody Map<String, Object> param) throws Exception {

	LOG.debug("=== RequestParam === :{}", param);
	final String langCd = MapUtils.getString(param, "testLangCd");

	Map<String, Object> result = new HashMap<String, Object>();
	// Unlike the save endpoint, this one sets no top-level status key.
	result.put("result",  hazelCastExcutorForWordBook.deployWordBookToClusterdAllMembers(WordbookServiceVO.COMMAND.LOAD, langCd));

	return result;
	}
}
