/*
 * Drives the partner and partner-group controllers directly inside a Spring Boot test context,
 * with an admin session bound before each test and cleared after it. Each test builds its ids from
 * the run suffix and creates partners through the partner helper. It then walks the screen calls
 * in order: insert, read back with related lists, change, and delete. Rows the controllers read
 * but no call here writes, such as privilege groups and a running interface, are seeded through
 * JdbcTemplate. Results come back as maps keyed by screen names, so assertions cast each entry to
 * the type they expect.
 */
package com.evvirio.eai.web.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.web.admin.partner.controller.PartnerController;
import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerAuthInfoVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerReqVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.admin.partnerGroup.controller.PartnerGroupController;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.privillege.vo.UserBusinessUnitVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.Collections;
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
 * Partners (with their console user, privilege groups, business units, client credentials and forbidden
 * interfaces) and partner groups through their controllers, as a logged-in administrator's session holds them.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class PartnerScreensTest {

	@Autowired
	private PartnerController partnerController;

	@Autowired
	private PartnerGroupController partnerGroupController;

	/**
	 * Seeds rows and checks tables directly where no controller call covers them.
	 */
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
		// Clears the thread-bound request attributes so this test's session does not carry over to
		// a later test on the same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void partnerWithItsUserRightsAndInterfaces() throws Exception {
		// Only checks that the string form of "result" contains PTNR_ID=P, so the exact next id is
		// not pinned.
		assertTrue(partnerController.selectPartnerSeq(new PartnerVO()).get("result").toString().contains("PTNR_ID=P"));

		// For a run of "RS" (1000 ms in base 36, upper-cased) the id is PTPRS; the PTP prefix
		// keeps it apart from the other tests' partners.
		String id = "PTP" + run;
		PartnerReqVO req = partner(id, "C");
		req.setClientId("client-" + run);
		req.setClientSecret("secret");
		// The console user takes the partner's id; selectPartner later returns it as
		// partnerUserInfo.
		req.setUserId(id);
		// The first insert answers 1; the retry with the same request is expected to throw.
		assertEquals(1, partnerController.insertPartner(req).get("result"));
		// the same id again (partner and user)
		assertThrows(WebException.class, () -> partnerController.insertPartner(req));

		// its user is given a privilege group with the partner page
		jdbcTemplate.update("INSERT IGNORE INTO TB_MENU_PRIV_GRP (MENU_PRIV_GRP, MENU_PRIV_GRP_NM) VALUES ('PT_PARTNER', 'Partners')");
		// INSERT IGNORE leaves an existing PT_PARTNER group and its M0707 read row untouched, so
		// reruns on the same database don't fail.
		jdbcTemplate.update("INSERT IGNORE INTO TB_MENU_PRIV_GRP_DET (MENU_PRIV_GRP, MENU_ID, READ_PRIV_YN) VALUES ('PT_PARTNER', 'M0707', 'Y')");
		// A plain INSERT is enough here because the user id carries the run suffix.
		jdbcTemplate.update("INSERT INTO TB_USER_MENU_PRIV_GRP (USER_ID, MENU_PRIV_GRP) VALUES (?, 'PT_PARTNER')", id);
		// and an interface runs
		jdbcTemplate.update("INSERT INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, IF_NM) VALUES (?, '1', 'order')", "IF_" + run);

		// Holds the partner id and type plus searchValue set to the seeded interface, and is
		// reused for the reads, the popup and the delete below.
		PartnerVO key = new PartnerVO();
		key.setPtnrId(id);
		key.setPtnrTypeCd("C");
		key.setSearchValue("IF_" + run);
		Map<String, Object> full = partnerController.selectPartner(key);
		UserInfoVO user = (UserInfoVO) full.get("partnerUserInfo");
		// The user carries type P and the email given in the partner request.
		assertEquals("P", user.getUserTypeCd());
		assertEquals(id + "@example.com", user.getEmailAddr());
		assertEquals("PT_PARTNER", ((List<Map<String, Object>>) full.get("partnerPrivGrpList")).get(0).get("MENU_PRIV_GRP"));
		// partnerMenuList holds PrivilegeVO objects, unlike the privilege group list of raw maps,
		// and its first page is the one granted through PT_PARTNER.
		assertEquals("/admin/partner/partner", ((List<PrivilegeVO>) full.get("partnerMenuList")).get(0).getPageUrl());
		// The business unit id is "partner_" plus the interface group code, so a run of RS gives
		// partner_GRS.
		assertEquals("partner_G" + run, ((List<Map<String, Object>>) full.get("partnerBusiUnit")).get(0).get("BUSI_UNIT_ID"));
		assertEquals(1, ((List<?>) full.get("usableList")).size());

		ForbiddenIfVO forbidden = new ForbiddenIfVO();
		forbidden.setPtnrId(id);
		forbidden.setIfId("IF_" + run);
		forbidden.setSearchValue("IF_" + run);
		// insertUnusableIf answers with both lists refreshed: the interface moves to unusableList
		// and usableList empties.
		Map<String, Object> lists = partnerController.insertUnusableIf(Collections.singletonList(forbidden));
		assertEquals(1, ((List<?>) lists.get("unusableList")).size());
		assertEquals(0, ((List<?>) lists.get("usableList")).size());
		// Deleting the same entry empties unusableList again.
		lists = partnerController.deleteUnusableIf(Collections.singletonList(forbidden));
		assertEquals(0, ((List<?>) lists.get("unusableList")).size());

		req.setPtnrNm("Renamed " + run);
		// The new name and status S are expected to show on the partner's user as well.
		req.setPtnrStatCd("S");
		assertEquals(1, partnerController.updatePartner(req).get("result"));
		user = (UserInfoVO) partnerController.selectPartner(key).get("partnerUserInfo");
		assertEquals("Renamed " + run, user.getUserNm());
		assertEquals("S", user.getUserStatCd());
		// detailPartnerPop fills the ModelAndView it is given; its authInfo holds the client id
		// stored at insert.
		ModelAndView pop = partnerController.detailPartnerPop(key, new ModelAndView());
		assertEquals("web/admin/partner/partnerPop", pop.getViewName());
		assertEquals("client-" + run, ((PartnerAuthInfoVO) pop.getModel().get("authInfo")).getClientId());

		PartnerVO search = new PartnerVO();
		search.setSearchValue(id);
		// searchValue matches the partner id, and the total count comes in "cnt" as a PartnerVO.
		assertEquals(1, ((PartnerVO) partnerController.selectPartnerList(search).get("cnt")).getTotalCnt());
		assertEquals(1, partnerController.deletePartner(key).get("result"));
		// After deletePartner, the same search counts 0.
		assertEquals(0, ((PartnerVO) partnerController.selectPartnerList(search).get("cnt")).getTotalCnt());
	}

	@Test
	void partnerGroupsAndTheirPartners() throws Exception {
		// Two partners of one interface group: the owner of type C and the member of type D.
		String owner = "PTG" + run;
		String member = "PTD" + run;
		partnerController.insertPartner(partner(owner, "C"));
		partnerController.insertPartner(partner(member, "D"));

		PartnerGroupVO group = new PartnerGroupVO();
		group.setSearchValue(owner);
		// Searching by the owner finds the group with business unit partner_G<run>; that object is
		// reused for the popup, save and delete below.
		List<PartnerGroupVO> groups = (List<PartnerGroupVO>) partnerGroupController.selectPartnerGroupList(group).get("data");
		assertEquals("partner_G" + run, groups.get(0).getBusiUnitId());
		group = groups.get(0);
		PartnerGroupVO find = new PartnerGroupVO();
		// Names the owner as the group and the member as the search value for the partner lists.
		find.setPtnrGrpId(owner);
		find.setSearchValue(member);
		// The two extra arguments are passed empty; the model's ifGrpList lists the group's
		// business unit.
		ModelAndView pop = partnerGroupController.detailPartnerGroupPop(group, new com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO(),
				new com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO(), new ModelAndView());
		assertEquals("partner_G" + run, ((List<UserBusinessUnitVO>) pop.getModel().get("ifGrpList")).get(0).getBusiUnitId());

		// the member is enabled in the owner's group, then disabled again
		List<PartnerGroupPtnrVO> out = (List<PartnerGroupPtnrVO>) partnerGroupController.selectPartnerList(find).get("disablePartnerList");
		// The member starts in disablePartnerList, and that same list is passed to both
		// insertEnablePartner and deleteEnablePartner.
		assertEquals(member, out.get(0).getPtnrId());
		partnerGroupController.insertEnablePartner(out);
		Map<String, Object> both = partnerGroupController.selectPartnerGroup(find);
		assertEquals(1, ((List<?>) both.get("enablePartnerList")).size());
		assertEquals(0, ((List<?>) both.get("disablePartnerList")).size());
		PartnerVO memberKey = new PartnerVO();
		memberKey.setPtnrId(member);
		memberKey.setPtnrTypeCd("D");
		// Once enabled, the member's business unit row carries the owner as PTNR_GRP_ID.
		assertEquals(owner, ((List<Map<String, Object>>) partnerController.selectPartner(memberKey).get("partnerBusiUnit")).get(0).get("PTNR_GRP_ID"));
		partnerGroupController.deleteEnablePartner(out);
		// Deleting with the same list puts the member back among the disabled.
		assertEquals(1, ((List<?>) partnerGroupController.selectPartnerGroup(find).get("disablePartnerList")).size());

		group.setApplyEndDt("2999-12-31");
		// The test expects 2 from savePartnerGroup here, not 1.
		assertEquals(2, partnerGroupController.savePartnerGroup(group).get("result"));
		assertEquals(1, partnerGroupController.deletePartnerGroup(group).get("result"));
		// deleted already
		assertEquals("No data was changed.", partnerGroupController.deletePartnerGroup(group).get("message"));
	}

	@Test
	void partnerWithoutCredentialsGetsItsFirstClientIdOnUpdate() throws Exception {
		// Inserted without a client id or secret; the update then supplies them.
		String id = "PTF" + run;
		PartnerReqVO req = partner(id, "D");
		partnerController.insertPartner(req);
		req.setClientId("first-" + run);
		req.setClientSecret("secret");
		req.setUserId(id);
		assertEquals(1, partnerController.updatePartner(req).get("result"));
		// Reads TB_CLIENT_AUTH_INFO directly: the client id given on update is stored under the
		// partner's id.
		assertEquals(id, jdbcTemplate.queryForObject("SELECT PTNR_ID FROM TB_CLIENT_AUTH_INFO WHERE CLIENT_ID = ?", String.class, "first-" + run));
	}

	/** A partner in Korea, in use, of the interface group G<run> */
	private PartnerReqVO partner(String id, String type) {
		PartnerReqVO req = new PartnerReqVO();
		req.setPtnrId(id);
		req.setPtnrNm("Partner " + id);
		req.setPtnrTypeCd(type);
		// Every partner of one test shares G<run>, the code that the partner_G<run> business unit
		// is asserted against.
		req.setIfGrpCd("G" + run);
		req.setCountryCd("KR");
		req.setEmailAddr(id + "@example.com");
		// Status N at insert; the first test changes it to S on update.
		req.setPtnrStatCd("N");
		return req;
	}
}
