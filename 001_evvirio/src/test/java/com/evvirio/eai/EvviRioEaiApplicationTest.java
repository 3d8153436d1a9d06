/*
 * Boots the whole Spring Boot program under the "test" profile and checks it through its beans.
 * The Camel context registered under the shared id constant must be started, CamelHelper's
 * singleton must hold the same ApplicationContext that Spring injects here, and the helper's debug
 * Camel context must run. A common-code query through the server DAO then has to return the
 * expected rows.
 */
package com.evvirio.eai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.dao.commoncode.CommonCodeDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.commoncode.CommonCodeVO;

import java.util.List;

import org.apache.camel.CamelContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ActiveProfiles;

/**
 * The program starts through its start class on MariaDB: the main Camel context is up under its
 * bean name, CamelHelper holds the Spring context, and the DAOs run their statements.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class EvviRioEaiApplicationTest {

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private CommonCodeDAO svrCommonCodeDAO;

	@Test
	void startsWithCamelContextAndDatabase() throws Exception {
		// The bean is looked up by name and type together, so a missing bean or one of another
		// type fails here before any assertion runs.
		CamelContext camelContext = applicationContext.getBean(SystemCommonConstants.CAMEL_CONTEXT_ID, CamelContext.class);
		assertTrue(camelContext.getStatus().isStarted());
		// The helper must have been handed this same Spring context; a helper set up from another
		// context fails this check.
		assertEquals(applicationContext, CamelHelper.getInstance().getContext());
		assertTrue(CamelHelper.getInstance().getDebugCamelContext().getStatus().isStarted());

		CommonCodeVO param = new CommonCodeVO();
		// The query asks for code group C0032 with English names. The assertions expect "ko" as
		// the first row's value and "English" as the second row's name, so they depend on the rows
		// in the test database and on the order the statement returns them.
		param.setCodeId("C0032");
		param.setLangCd("en");
		List<CommonCodeVO> languages = svrCommonCodeDAO.selectCommonCodeList(param);
		assertEquals("ko", languages.get(0).getCodeVal());
		assertEquals("English", languages.get(1).getCodeValNm());
	}
}
