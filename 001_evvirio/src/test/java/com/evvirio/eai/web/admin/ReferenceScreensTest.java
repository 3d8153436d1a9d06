package com.evvirio.eai.web.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evvirio.eai.web.admin.countryinfo.controller.CountryinfoController;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.admin.envrvariable.controller.EnvVariableController;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.ModelAndView;

/**
 * Countries, environment variables and inquiries through their controllers, as a logged-in
 * administrator's session holds them, on MariaDB.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ReferenceScreensTest {

	@Autowired
	private CountryinfoController countryinfoController;

	@Autowired
	private EnvVariableController envVariableController;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Value("${server.home}")
	private String serverHome;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	@BeforeEach
	void logIn() throws Exception {
		ConsoleTestSupport.writeMessageFiles(jdbcTemplate, serverHome, messageSource);
		UserInfoVO user = new UserInfoVO();
		user.setUserId("admin");
		user.setAdmin(true);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("userInfo", user);
		request.getSession().setAttribute("utcBaseDiffSec", 0);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	@AfterEach
	void logOut() {
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void countries() throws Exception {
		CountryinfoVO country = new CountryinfoVO();
		country.setCountryCd("Z" + run);
		country.setEngNm("Testland " + run);
		country.setTelCd("999");
		country.setUtcBaseDiffSec(34200);
		assertEquals(1, countryinfoController.insertCountryinfo(country).get("result"));
		// the same code again
		assertThrows(WebException.class, () -> countryinfoController.insertCountryinfo(country));

		country.setKorNm("테스트");
		assertEquals(1, countryinfoController.updateCountryinfo(country).get("result"));
		CountryinfoVO one = (CountryinfoVO) countryinfoController.selectCountryinfo(country).get("data");
		assertEquals("테스트", one.getKorNm());
		assertEquals(34200, one.getUtcBaseDiffSec());
		assertEquals("web/admin/countryinfo/detailCountryinfoPop", countryinfoController.detailCountryinfoPop(one, new ModelAndView()).getViewName());

		CountryinfoVO search = new CountryinfoVO();
		search.setSearchValue("Testland " + run);
		assertEquals(1, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());

		// deleted: kept with DEL_YN = 'Y', out of the list of countries in use
		assertEquals(1, countryinfoController.deleteCountryinfo(country).get("result"));
		assertEquals(0, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());
		search.setDelYn("Y");
		assertEquals(1, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());
	}

	@Test
	void environmentVariables() throws Exception {
		EnvVariableVO var = new EnvVariableVO();
		var.setSvrId("");
		var.setEnvValNm("test.var." + run);
		var.setEnvVarVal("1");
		assertEquals(1, envVariableController.insertEnvVariable(var).get("result"));
		// the same name for all servers again
		var.setSvrId("");
		assertThrows(WebException.class, () -> envVariableController.insertEnvVariable(var));

		EnvVariableVO search = new EnvVariableVO();
		search.setSrhSvrId("common");
		search.setSrhEnvValNm("test.var." + run);
		search.setPageNumber(1);
		search.setPageSize(10);
		Map<String, Object> list = envVariableController.selectEnvVariableList(search);
		assertEquals(1, ((EnvVariableVO) list.get("cnt")).getTotalCnt());
		EnvVariableVO row = ((List<EnvVariableVO>) list.get("data")).get(0);

		row.setEnvVarVal("2");
		assertEquals(1, envVariableController.updateEnvVariable(row).get("result"));
		assertEquals("2", ((EnvVariableVO) envVariableController.selectEnvVariable(row).get("data")).getEnvVarVal());
		assertEquals("web/admin/envVariable/envVariableDetailPop", envVariableController.updateEnvVariableDetailPop(row, new ModelAndView()).getViewName());

		assertEquals(1, envVariableController.deleteEnvVariable(row).get("result"));
		assertEquals(0, ((EnvVariableVO) envVariableController.selectEnvVariableList(search).get("cnt")).getTotalCnt());
		assertEquals("Y", ((EnvVariableVO) envVariableController.selectEnvVariable(row).get("data")).getDelYn());
	}
}
