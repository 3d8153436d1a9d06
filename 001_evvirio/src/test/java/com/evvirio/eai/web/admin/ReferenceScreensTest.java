/*
 * Drives the country, environment variable and inquiry controllers directly in a Spring Boot test
 * context, with an admin session bound before each test and cleared after it. Each test keys its
 * rows with the run suffix, then inserts, rejects a duplicate, changes, reads back and deletes.
 * Deletions are checked as soft where the screens keep the row and mark DEL_YN. The inquiry test
 * sends its files as mock multipart requests built by the files helper, and checks upload,
 * download, removal from disk and replies.
 */
package com.evvirio.eai.web.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evvirio.eai.web.admin.countryinfo.controller.CountryinfoController;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.admin.envrvariable.controller.EnvVariableController;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.admin.inquiry.controller.InquiryController;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.common.exception.WebException;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.context.request.RequestContextHolder;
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
	private InquiryController inquiryController;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	@BeforeEach
	void logIn() throws Exception {
		// Binds a session for user admin to the current thread, so every controller call in the
		// test sees a logged-in user.
		ConsoleTestSupport.bindSession("admin", true);
	}

	@AfterEach
	void logOut() {
		// Clears the thread-bound request attributes so the session does not leak into a later
		// test on the same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void countries() throws Exception {
		CountryinfoVO country = new CountryinfoVO();
		country.setCountryCd("Z" + run);
		country.setEngNm("Testland " + run);
		country.setTelCd("999");
		// A whole number of seconds, read back unchanged after the update.
		country.setUtcBaseDiffSec(34200);
		// The first insert answers 1, and inserting the same code again is expected to throw
		// WebException.
		assertEquals(1, countryinfoController.insertCountryinfo(country).get("result"));
		// the same code again
		assertThrows(WebException.class, () -> countryinfoController.insertCountryinfo(country));

		// The Korean name is only set at update, so reading it back shows that the update took
		// effect.
		country.setKorNm("테스트");
		assertEquals(1, countryinfoController.updateCountryinfo(country).get("result"));
		CountryinfoVO one = (CountryinfoVO) countryinfoController.selectCountryinfo(country).get("data");
		assertEquals("테스트", one.getKorNm());
		assertEquals(34200, one.getUtcBaseDiffSec());
		// The popup gets the row just read, and only its view name is checked.
		assertEquals("web/admin/countryinfo/detailCountryinfoPop", countryinfoController.detailCountryinfoPop(one, new ModelAndView()).getViewName());

		CountryinfoVO search = new CountryinfoVO();
		search.setSearchValue("Testland " + run);
		assertEquals(1, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());

		// deleted: kept with DEL_YN = 'Y', out of the list of countries in use
		assertEquals(1, countryinfoController.deleteCountryinfo(country).get("result"));
		// The default search leaves deleted rows out; setting delYn to Y finds the row again.
		assertEquals(0, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());
		search.setDelYn("Y");
		assertEquals(1, ((List<?>) countryinfoController.selectCountryinfoList(search).get("data")).size());
	}

	@Test
	void environmentVariables() throws Exception {
		EnvVariableVO var = new EnvVariableVO();
		// An empty server id is the all-servers case; the list search below reaches it with
		// srhSvrId set to common.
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
		// Paging is set explicitly to page 1 of 10 rows; the count comes back in "cnt" as an
		// EnvVariableVO.
		search.setPageNumber(1);
		search.setPageSize(10);
		Map<String, Object> list = envVariableController.selectEnvVariableList(search);
		assertEquals(1, ((EnvVariableVO) list.get("cnt")).getTotalCnt());
		// The listed row is the key for the update, read, popup and delete, so it carries whatever
		// the list filled in.
		EnvVariableVO row = ((List<EnvVariableVO>) list.get("data")).get(0);

		row.setEnvVarVal("2");
		assertEquals(1, envVariableController.updateEnvVariable(row).get("result"));
		assertEquals("2", ((EnvVariableVO) envVariableController.selectEnvVariable(row).get("data")).getEnvVarVal());
		assertEquals("web/admin/envVariable/envVariableDetailPop", envVariableController.updateEnvVariableDetailPop(row, new ModelAndView()).getViewName());

		assertEquals(1, envVariableController.deleteEnvVariable(row).get("result"));
		assertEquals(0, ((EnvVariableVO) envVariableController.selectEnvVariableList(search).get("cnt")).getTotalCnt());
		// After the delete the list counts 0, yet selectEnvVariable still returns the row, now
		// with delYn Y.
		assertEquals("Y", ((EnvVariableVO) envVariableController.selectEnvVariable(row).get("data")).getDelYn());
	}

	@Test
	void inquiriesRepliesAndTheirFiles() throws Exception {
		InquiryVO inquiry = new InquiryVO();
		inquiry.setInquiryTypeCd("02");
		inquiry.setInquiryTitle("Log " + run);
		inquiry.setInquiryContents("The log screen is empty.");
		// The inquiry is inserted with one file, so the listed row shows attach Y.
		assertEquals(1, inquiryController.insertInquiry(inquiry, files("screen.txt", "first")).get("result"));

		InquiryVO search = new InquiryVO();
		search.setSearchValue("Log " + run);
		search.setPageNumber(1);
		search.setPageSize(10);
		InquiryResultVO row = ((List<InquiryResultVO>) inquiryController.selectInquiryList(search).get("data")).get(0);
		// Type 02 is expected to list with the type name Error.
		assertEquals("Error", row.getInquiryTypeNm());
		assertEquals("Y", row.getAttach());

		// changed, with a second file
		row.setTitle("Log " + run + " again");
		row.setContents("Still empty.");
		// updateInquiry takes the result row with its new title and contents plus a second file;
		// the first file stays, so the new one gets attachSeqNo 2.
		assertEquals(1, inquiryController.updateInquiry(row, files("more.txt", "second")).get("result"));
		Map<String, Object> one = inquiryController.selectInquiry(row);
		assertEquals("Still empty.", ((InquiryResultVO) one.get("data")).getContents());
		List<InquiryAttachedVO> fileList = (List<InquiryAttachedVO>) one.get("fileList");
		// Index 1 holds the second upload, with sequence 2; index 0 is the first file, deleted
		// below.
		assertEquals(2, fileList.get(1).getAttachSeqNo());
		MockHttpServletResponse download = new MockHttpServletResponse();
		// downloadAttachFile writes the stored bytes into the mock response, so its body is the
		// uploaded text.
		inquiryController.downloadAttachFile(download, fileList.get(1));
		assertEquals("second", download.getContentAsString());

		// the first file deleted: the row, then the saved file
		assertEquals(1, inquiryController.deleteAttachedFile(fileList.get(0)).get("result"));
		// getSavedFileNm is used as a path on disk; after the delete no file remains there.
		assertFalse(new File(fileList.get(0).getSavedFileNm()).exists());
		// A second delete of the same entry is expected to throw WebException.
		assertThrows(WebException.class, () -> inquiryController.deleteAttachedFile(fileList.get(0)));

		InquiryReplyVO reply = new InquiryReplyVO();
		reply.setInquiryNo(row.getInquiryNo());
		reply.setReplyTitle("Re: log");
		reply.setReplyContents("Fixed.");
		// The reply brings its own file. The same search then lists two rows: the inquiry, now
		// with procComplYn Y, first and the reply second.
		assertEquals(1, inquiryController.insertInquiryReply(reply, files("fix.txt", "patch")).get("result"));
		List<InquiryResultVO> rows = (List<InquiryResultVO>) inquiryController.selectInquiryList(search).get("data");
		assertEquals(2, rows.size());
		assertEquals("Y", rows.get(0).getProcComplYn());
		InquiryResultVO replyRow = rows.get(1);
		assertEquals("Re: log", replyRow.getTitle());
		// Only the reply's own file is listed for the reply row.
		assertEquals(1, ((List<?>) inquiryController.selectInquiry(replyRow).get("fileList")).size());
		// For a reply row, detailInquiryPop returns the reply popup view.
		assertEquals("web/admin/inquiry/detailInquiryReplyPop", inquiryController.detailInquiryPop(replyRow, new ModelAndView()).getViewName());

		assertEquals(1, inquiryController.deleteInquiry(row).get("result"));
		// Deleting the inquiry leaves the title search at count 0, reply included.
		assertEquals(0, ((InquiryVO) inquiryController.selectInquiryList(search).get("cnt")).getTotalCnt());
		// no reply to a deleted inquiry
		Map<String, Object> late = inquiryController.insertInquiryReply(reply, files("late.txt", "late"));
		assertEquals(0, late.get("result"));
		assertEquals("No data was changed.", late.get("message"));
	}

	/** A multipart request with one file */
	private MockMultipartHttpServletRequest files(String name, String text) {
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		// Each file goes under the part name "files" as text/plain; getBytes uses the platform
		// default charset.
		request.addFile(new MockMultipartFile("files", name, "text/plain", text.getBytes()));
		return request;
	}
}
