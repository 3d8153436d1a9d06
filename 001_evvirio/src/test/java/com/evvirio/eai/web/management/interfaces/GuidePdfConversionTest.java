/*
 * Integration tests call the interface validation endpoints through MockMvc as a logged-in admin,
 * and seed rows directly with JdbcTemplate. One test posts raw page HTML to the PDF deploy, then
 * checks the stored guide file name and the text read back from the written PDF. The other test
 * posts to the form endpoint for an interface that has only a run row.
 */
package com.evvirio.eai.web.management.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.web.common.ConsoleTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The validation screen's PDF deploy: the interface guide HTML the page sends is written as the guide
 * document's PDF file under the upload folder.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class GuidePdfConversionTest {

	@Autowired
	private MockMvc mockMvc;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Value("${uploadPath}")
	private String uploadPath;

	@Test
	void pdfDeployWritesTheGuideFile() throws Exception {
		// The prefix plus eight uppercased UUID characters, for example IF_PDF_3F2A9C1B, keeps
		// each run's rows apart.
		String ifId = "IF_PDF_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
		// The seeded version 1 and DOC_VER 1 are the two 1s in the file name checked below.
		jdbcTemplate.update("INSERT INTO TB_IF_GUIDE_DOC_INFO (IF_ID, IF_VER_NO, DOC_VER) VALUES (?, '1', 1)", ifId);
		// HTML as a page sends it: not well-formed XHTML (unclosed br, no html/body)
		String html = "<h1>Interface guide</h1><table border=1><tr><td>IF_ID<td>" + ifId + "</table>line one<br>line two";

		ConsoleTestSupport.postJson(mockMvc, ConsoleTestSupport.login(mockMvc, "admin", "admin"),
				"/management/interface/interfaceValidation/executePdfDeploy",
				"{\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"1\",\"searchValue\":\"" + html + "\"}");

		// For example, IF_PDF_3F2A9C1B gives IF_PDF_3F2A9C1B_1_1_GuideFile.PDF.
		String fileName = ifId + "_1_1_GuideFile.PDF";
		assertEquals(fileName, jdbcTemplate.queryForObject("SELECT GUIDE_FILE_NM FROM TB_IF_GUIDE_DOC_INFO WHERE IF_ID = ?", String.class, ifId));
		// Try-with-resources closes the loaded document even when an assertion fails.
		try (PDDocument doc = Loader.loadPDF(new File(uploadPath + "/guideFile", fileName))) {
			String text = new PDFTextStripper().getText(doc);
			// The checks cover the heading, the table cell and the text after the unclosed br, so
			// the lenient HTML must survive conversion.
			assertTrue(text.contains("Interface guide"), text);
			assertTrue(text.contains(ifId), text);
			assertTrue(text.contains("line two"), text);
		}
	}

	@Test
	void pdfFormOpensForAnInterfaceWithoutGuideDocument() throws Exception {
		String ifId = "IF_PDF_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
		String sample = "{\"request_msg_sample\":{\"request\":{\"payload\":{\"orderNo\":\"A-1\"}}},\"response_msg_sample\":{\"response\":{\"payload\":{\"resultCd\":\"OK\"}}}}";
		// Only a run row is seeded, with no guide document row, and the sample is stored as UTF-8
		// bytes.
		jdbcTemplate.update("INSERT INTO TB_DEV_RUN_IF (IF_ID, IF_VER_NO, MSG_SAMPLE) VALUES (?, 'v001', ?)", ifId, sample.getBytes(StandardCharsets.UTF_8));

		// answers 200 with the form instead of the error 10002
		ConsoleTestSupport.postJson(mockMvc, ConsoleTestSupport.login(mockMvc, "admin", "admin"),
				"/management/interface/interfaceValidation/makePdfForm", "{\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"v001\"}");
	}
}
