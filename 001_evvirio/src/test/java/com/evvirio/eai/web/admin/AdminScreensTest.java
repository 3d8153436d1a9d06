/*
 * Calls the administration controllers directly as Java methods, not over HTTP. Before each test
 * ConsoleTestSupport.bindSession binds a request context for the administrator "admin", and the
 * context is cleared after the test. Each test creates rows keyed by the run suffix, changes and
 * reads them back, checks what the screen refuses, and deletes most of what it made, so repeated
 * runs on the same MariaDB do not collide. Replies are maps: "result" holds a row count or 999 in
 * the duplicate cases checked here, "cnt" holds a VO with the total, and "data" holds the rows. A
 * refusal leaves "result" out and puts its text in "message".
 */
package com.evvirio.eai.web.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.web.admin.commoncode.controller.CommonCodeController;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.admin.guidePage.controller.GuidePageController;
import com.evvirio.eai.web.admin.notice.controller.NoticeController;
import com.evvirio.eai.web.admin.notice.vo.NoticeVO;
import com.evvirio.eai.web.admin.sqldict.controller.SqldictController;
import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;
import com.evvirio.eai.web.admin.storage.controller.DataController;
import com.evvirio.eai.web.admin.storage.controller.PartitionController;
import com.evvirio.eai.web.admin.storage.vo.DataVO;
import com.evvirio.eai.web.admin.storage.vo.PartitionVO;
import com.evvirio.eai.web.admin.template.controller.TemplateController;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.ModelAndView;

/**
 * The administration screens through their controllers, as a logged-in administrator's session
 * holds them, on MariaDB: list, create, change and delete, and the mistakes each screen checks for.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class AdminScreensTest {

	@Autowired
	private CommonCodeController commonCodeController;

	@Autowired
	private GuidePageController guidePageController;

	@Autowired
	private NoticeController noticeController;

	@Autowired
	private SqldictController sqldictController;

	@Autowired
	private DataController dataController;

	@Autowired
	private PartitionController partitionController;

	@Autowired
	private TemplateController templateController;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	/**
	 * The session's user object from bindSession. The notices test flips its admin flag to see the
	 * list as a user who is not an administrator.
	 */
	private UserInfoVO user;

	@BeforeEach
	void logIn() throws Exception {
		// This runs before every test, so each test starts as an administrator even after another
		// test changed the flag.
		user = ConsoleTestSupport.bindSession("admin", true);
	}

	@AfterEach
	void logOut() {
		// Clears the thread-bound request so that one test's session does not carry into a later
		// test on the same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void commonCodeMasterAndValues() throws Exception {
		CommonCodeVO mast = new CommonCodeVO();
		// The code id is "T" plus the run suffix, the current milliseconds in base 36 upper-cased,
		// so each run gets an id of its own.
		mast.setCodeId("T" + run);
		mast.setCodeNm("test codes");
		assertEquals(1, commonCodeController.insertCodeMast(mast).get("result"));
		mast.setCodeNm("test codes 2");
		assertEquals(1, commonCodeController.updateCodeMast(mast).get("result"));

		CommonCodeVO search = new CommonCodeVO();
		search.setCodeId("T" + run);
		search.setPageNumber(1);
		search.setPageSize(10);
		Map<String, Object> list = commonCodeController.selectCodeMast(search);
		// The search is by code id, page 1 of size 10. The total arrives on the "cnt" VO and must
		// be 1 because the id is unique to this run.
		assertEquals(1, ((CommonCodeVO) list.get("cnt")).getTotalCnt());
		assertEquals("test codes 2", ((List<CommonCodeVO>) list.get("data")).get(0).getCodeNm());

		// Value A is marked as the default (Y) so that the default check further down has a row to
		// find.
		CommonCodeVO det = value("T" + run, "A", "Y");
		assertEquals(1, commonCodeController.insertCodeDet(det).get("result"));
		det.setCodeValNm("value A2");
		assertEquals(1, commonCodeController.updateCodeDet(det).get("result"));
		Map<String, Object> dets = commonCodeController.selectCodeDet(value("T" + run, null, null));
		assertEquals("value A2", ((List<CommonCodeVO>) dets.get("data")).get(0).getCodeValNm());

		// another value asks whether a default is set already: A is
		List<Map<String, Object>> defaults = (List<Map<String, Object>>) commonCodeController.selectCodeDetDefaultCheck(value("T" + run, "B", "Y")).get("result");
		// The check answers with raw column maps keyed CODE_VAL. When B asks for a default, the
		// existing default A is returned.
		assertEquals("A", defaults.get(0).get("CODE_VAL"));

		// The popup methods are checked only for the view name they choose, not for what they put
		// in the model.
		assertEquals("web/admin/commoncode/commoncodeMastCreatePop", commonCodeController.commoncodeMastCreatePop(mast, new ModelAndView()).getViewName());
		assertEquals("web/admin/commoncode/commoncodeMastDetailPop", commonCodeController.commoncodeMastDetailPop(mast, new ModelAndView()).getViewName());
		assertEquals("web/admin/commoncode/commoncodeDetCreatePop", commonCodeController.commoncodeDetCreatePop(det, new ModelAndView()).getViewName());
		assertEquals("web/admin/commoncode/commoncodeDetDetailPop", commonCodeController.commoncodeDetDetailPop(det, new ModelAndView()).getViewName());

		// Values are deleted before their master, because a master that still has values is
		// refused, as the next test shows.
		assertEquals(1, commonCodeController.deleteCodeDet(det).get("result"));
		assertEquals(1, commonCodeController.deleteCodeMast(mast).get("result"));
		assertEquals(0, ((CommonCodeVO) commonCodeController.selectCodeMast(search).get("cnt")).getTotalCnt());
	}

	@Test
	void commonCodeMasterWithValuesIsKeptAndValueIsNotTwice() throws Exception {
		CommonCodeVO mast = new CommonCodeVO();
		mast.setCodeId("U" + run);
		// The setup results are not checked. The master has only an id, and value A is not a
		// default.
		commonCodeController.insertCodeMast(mast);
		commonCodeController.insertCodeDet(value("U" + run, "A", "N"));

		// Adding value A a second time is refused: the reply has no "result", and its message ends
		// with the repeated value in brackets.
		Map<String, Object> twice = commonCodeController.insertCodeDet(value("U" + run, "A", "N"));
		assertFalse(twice.containsKey("result"));
		assertTrue(twice.get("message").toString().endsWith("[A]"));

		// The master still has value A, so its delete is refused, and the count afterwards still
		// finds it.
		Map<String, Object> refused = commonCodeController.deleteCodeMast(mast);
		assertFalse(refused.containsKey("result"));
		assertNotNull(refused.get("message"));
		assertEquals(1, ((CommonCodeVO) commonCodeController.selectCodeMast(mast).get("cnt")).getTotalCnt());
	}

	/** A value of a code in English */
	private CommonCodeVO value(String codeId, String codeVal, String defaultYn) {
		// With a null value and default flag this also serves as a search for every value of a
		// code, as the first test uses it. The sort order is always 1.
		CommonCodeVO vo = new CommonCodeVO();
		vo.setCodeId(codeId);
		vo.setCodeVal(codeVal);
		vo.setLangCd("en");
		vo.setCodeValNm("value " + codeVal);
		vo.setSortOrderNo(1);
		vo.setDefaultYn(defaultYn);
		return vo;
	}

	@Test
	void guidePageRefusesAViewOutsideItsFolder() {
		// A path that climbs out of the guide folder with ../ is refused with
		// IllegalArgumentException, and no view is returned.
		assertThrows(IllegalArgumentException.class, () -> guidePageController.goPage(new ModelAndView(), "../../error/error"));
	}

	@Test
	void notices() throws Exception {
		NoticeVO notice = new NoticeVO();
		notice.setTitle("Maintenance " + run);
		notice.setNotiContents("The console stops at noon.");
		notice.setDispStartDt("");
		assertEquals(1, noticeController.insertNotice(notice).get("result"));

		NoticeVO search = new NoticeVO();
		// The search text is the run suffix, which only this run's title contains.
		search.setSearchValue(run);
		search.setPageNumber(1);
		search.setPageSize(10);
		Map<String, Object> list = noticeController.selectNoticeList(search);
		assertEquals(1, ((NoticeVO) list.get("cnt")).getTotalCnt());
		NoticeVO row = ((List<NoticeVO>) list.get("data")).get(0);
		// The registering user comes from the bound session; the VO never set it.
		assertEquals("admin", row.getRegUserId());

		row.setTitle("Maintenance " + run + " moved");
		// A display start far in the future, so the notice is not yet due for display.
		row.setDispStartDt("2999-01-01 00:00");
		assertEquals(1, noticeController.updateNotice(row).get("result"));
		assertEquals("web/admin/notice/detailNoticePop", noticeController.detailNoticePop(row, new ModelAndView()).getViewName());

		// a notice shown from a later day is not in the list of a user who is not an administrator
		user.setAdmin(false);
		// Only the flag on the shared session user changes. It is set back before the delete so
		// that the delete runs as an administrator.
		assertEquals(0, ((NoticeVO) noticeController.selectNoticeList(search).get("cnt")).getTotalCnt());
		user.setAdmin(true);

		assertEquals(1, noticeController.deleteNotice(row).get("result"));
		assertEquals(0, ((NoticeVO) noticeController.selectNoticeList(search).get("cnt")).getTotalCnt());
	}

	@Test
	void sqlDictionary() throws Exception {
		SqldictVO dict = new SqldictVO();
		// The software code carries the run suffix. Software, SQL code and the from and to
		// versions together form the entry's key.
		dict.setSwCd("S" + run);
		dict.setSqlCd("TABLE");
		dict.setFromVer("10");
		dict.setToVer("11");
		dict.setSqlStr("SELECT TABLE_NAME FROM information_schema.TABLES");
		assertEquals(1, sqldictController.insertSqldict(dict).get("result"));
		// the same software, code and versions again
		assertEquals(999, sqldictController.insertSqldict(dict).get("result"));

		SqldictVO search = new SqldictVO();
		search.setSrhSwCd("S" + run);
		Map<String, Object> list = sqldictController.selectSqldictList(search);
		assertEquals(1, ((SqldictVO) list.get("cnt")).getTotalCnt());
		// The row read from the list carries the stored key that the later update and delete use.
		SqldictVO row = ((List<SqldictVO>) list.get("data")).get(0);

		row.setSqlStr("SELECT 1");
		assertEquals(1, sqldictController.updateSqldict(row).get("result"));
		assertEquals("SELECT 1", ((SqldictVO) sqldictController.selectSqldict(row).get("data")).getSqlStr());
		assertEquals("web/admin/sqldict/sqldictDetailPop", sqldictController.updateSqldictDetailPop(row, new ModelAndView()).getViewName());
		// an update onto the key of another live entry is refused
		dict.setToVer("12");
		// Same software, code and from-version, but to-version 12, so this is accepted as a second
		// live entry.
		assertEquals(1, sqldictController.insertSqldict(dict).get("result"));
		row.setToVer("12");
		// Moving the first row to to-version 12 would give it the key of that second entry, so the
		// update answers 999.
		assertEquals(999, sqldictController.updateSqldict(row).get("result"));

		assertEquals(1, sqldictController.deleteSqldict(row).get("result"));
		// One entry is still counted after the delete: the to-version 12 entry inserted above.
		assertEquals(1, ((SqldictVO) sqldictController.selectSqldictList(search).get("cnt")).getTotalCnt());
	}

	@Test
	void storageRules() throws Exception {
		DataVO data = new DataVO();
		// The list search passes only the suffix, and the count of 1 shows that the list matches
		// on part of the table name.
		data.setTableNm("TB_LOG_" + run);
		data.setDtFormatStr("%Y%m%d");
		data.setKeepDays(30);
		assertEquals(1, dataController.insertData(data).get("result"));
		data.setKeepDays(60);
		assertEquals(1, dataController.updateData(data).get("result"));
		assertEquals(60, ((DataVO) dataController.selectData(data).get("data")).getKeepDays());
		DataVO dataSearch = new DataVO();
		dataSearch.setSrhTableNm(run);
		assertEquals(1, ((DataVO) dataController.selectDataList(dataSearch).get("cnt")).getTotalCnt());
		// a second rule for the same table
		assertThrows(WebException.class, () -> dataController.insertData(data));
		// Unlike the other screens, a second rule for the same table is refused with a
		// WebException thrown from the controller, not with 999.
		assertEquals(1, dataController.deleteData(data).get("result"));
		// After the delete, this check looks at the size of "data" instead of the total in "cnt".
		assertEquals(0, ((List<DataVO>) dataController.selectDataList(dataSearch).get("data")).size());

		PartitionVO part = new PartitionVO();
		part.setTableNm("TB_LOG_" + run);
		part.setCntInAdvance(3);
		part.setCntToKeep(12);
		assertEquals(1, partitionController.insertPartition(part).get("result"));
		part.setCntToKeep(24);
		assertEquals(1, partitionController.updatePartition(part).get("result"));
		PartitionVO partSearch = new PartitionVO();
		partSearch.setSrhTableNm(run);
		Map<String, Object> parts = partitionController.selectPartitionList(partSearch);
		// The changed keep count is read back through the list, because the test makes no
		// single-row lookup for partitions.
		assertEquals(24, ((List<PartitionVO>) parts.get("data")).get(0).getCntToKeep());
		assertEquals("web/admin/storage/partitionDetailPop", partitionController.updatePartitionDetailPop(part, new ModelAndView()).getViewName());
		assertEquals(1, partitionController.deletePartition(part).get("result"));
		assertEquals(0, ((PartitionVO) partitionController.selectPartitionList(partSearch).get("cnt")).getTotalCnt());
	}

	@Test
	void templatesAndParameters() throws Exception {
		TemplateVO template = new TemplateVO();
		template.setTemplateId("TPL_" + run);
		template.setTemplateNm("reset mail " + run);
		template.setTemplateTypeCd("MAIL");
		template.setTemplateContents("Your password is ${password}");
		assertEquals(1, templateController.insertTemplate(template).get("result"));
		// the same id again
		assertEquals(999, templateController.insertTemplate(template).get("result"));

		// The parameter fields are set on the same TemplateVO that is sent to the parameter
		// methods, so the template id ties the parameter to its template.
		template.setParamNm("password");
		template.setDispOrder(1);
		template.setValTypeCd("STRING");
		assertEquals(1, templateController.insertTemplateParams(template).get("result"));
		template.setDefaultVal("changeit");
		assertEquals(1, templateController.updateTemplateParams(template).get("result"));
		// selectTemplateParamsList returns the rows as a list directly, not inside a reply map.
		assertEquals("changeit", templateController.selectTemplateParamsList(template).get(0).getDefaultVal());

		template.setTemplateContents("Your new password is ${password}");
		assertEquals(1, templateController.updateTemplate(template).get("result"));
		assertEquals("Your new password is ${password}", ((TemplateVO) templateController.selectTemplate(template).get("data")).getTemplateContents());

		TemplateVO search = new TemplateVO();
		search.setSrhTemplateNm(run);
		assertEquals(1, ((TemplateVO) templateController.selectTemplateList(search).get("cnt")).getTotalCnt());

		assertEquals(1, templateController.deleteTemplateParams(template).get("result"));
		// After the parameter is deleted, the single-parameter lookup puts no "data" in its reply.
		assertNull(templateController.selectTemplateParams(template).get("data"));
		// The parameters are removed before the template itself is deleted.
		assertEquals(1, templateController.deleteTemplate(template).get("result"));
		assertEquals(0, ((TemplateVO) templateController.selectTemplateList(search).get("cnt")).getTotalCnt());
	}
}
