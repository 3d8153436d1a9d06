/*
 * Calls the wordbook service and the shared Excel service directly in a Spring Boot test context,
 * with an admin session bound before each test and cleared after it. newWord asks the service for
 * the next sequence of the per-instance word type and returns one row per language sharing that
 * sequence; saving such a list answers 2. The Excel test downloads the list through the named
 * mapper statement and edits one cell with Apache POI. It then uploads the changed workbook
 * through insertExcelToDb and reads the new text back.
 */
package com.evvirio.eai.web.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvirio.eai.web.admin.wordbook.service.WordbookService;
import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;
import com.evvirio.eai.web.common.service.ExcelService;
import com.evvirio.eai.web.common.ConsoleTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The wordbook screen's service on MariaDB: a new word saved in both languages gets the next id of
 * its types, its text changes and it is deleted; the Excel download goes back in as an upload.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class WordbookTest {

	/**
	 * Mapper statement id handed to downloadExcel along with the search object.
	 */
	private static final String EXCEL_STATEMENT = "com.evvirio.eai.web.admin.wordbook.dao.WordbookDAO.selectWordbookListExcel";

	@Autowired
	private WordbookService wordbookService;

	@Autowired
	private ExcelService excelService;

	/** A word type no earlier run has used */
	private final String type = "t" + Long.toString(System.currentTimeMillis(), 36);

	@BeforeEach
	void logIn() {
		ConsoleTestSupport.bindSession("admin", false);
	}

	@AfterEach
	void logOut() {
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void wordInAllLanguages() throws Exception {
		// Each word saves two rows, Korean and English; the second newWord call runs after the
		// first save, so it gets the next sequence.
		assertEquals(2, wordbookService.saveWordbookList(newWord("저장", "Save")));
		assertEquals(2, wordbookService.saveWordbookList(newWord("취소", "Cancel")));

		WordbookVO search = new WordbookVO();
		search.setWordTypeCd(type);
		search.setLangCd("en");
		// Counted in English only, so two words give 2, not 4.
		assertEquals(2, wordbookService.selectWordbookListCnt(search).getTotalCnt());
		List<WordbookVO> words = wordbookService.selectWordbookList(search);
		// Word ids are type, class and a four-digit sequence: <type>.text.0001 for the first word
		// and .0002 for the second.
		assertEquals(type + ".text.0001", words.get(0).getWordId());
		assertEquals(type + ".text.0002", words.get(1).getWordId());

		WordbookVO cancel = words.get(1);
		cancel.setWordTxt("Cancel it");
		assertEquals(1, wordbookService.updateWordbook(cancel));
		assertEquals("Cancel it", wordbookService.selectWordbook(cancel).getWordTxt());
		assertEquals(1, wordbookService.deleteWordbook(cancel));
		assertEquals(1, wordbookService.selectWordbookListByLangCd(cancel).size());
	}

	@Test
	void excelDownloadGoesBackInAsUpload() throws Exception {
		wordbookService.saveWordbookList(newWord("열기", "Open"));
		WordbookVO search = new WordbookVO();
		search.setWordTypeCd(type);
		search.setLangCd("en");

		MockHttpServletResponse response = new MockHttpServletResponse();
		// The response body holds the .xlsx bytes, parsed back below with XSSFWorkbook.
		excelService.downloadExcel(response, EXCEL_STATEMENT, search, "wordbook_en.xlsx");
		ByteArrayOutputStream changed = new ByteArrayOutputStream();
		try (Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			Sheet sheet = workbook.getSheetAt(0);
			// Header row in this order: the word id is column 4 and the text is column 5.
			assertEquals(Arrays.asList("WORD_TYPE_CD", "LANG_CD", "REC_SEQ_NO", "CLASS_TYPE_CD", "WORD_ID", "WORD_TXT", "DEL_YN"),
					Arrays.asList(cells(sheet.getRow(0))));
			assertEquals(type + ".text.0001", sheet.getRow(1).getCell(4).getStringCellValue());
			// Only the text cell changes; the workbook is written to changed before
			// try-with-resources closes it.
			sheet.getRow(1).getCell(5).setCellValue("Open file");
			workbook.write(changed);
		}

		Map<String, Object> result = wordbookService.insertExcelToDb(
				new MockMultipartFile("excelFile", "wordbook_en.xlsx", null, changed.toByteArray()));
		// The service reports en as the language of the uploaded rows, matching the _en file name
		// and the sheet's data.
		assertEquals("en", result.get("langCd"));
		// one row read, though the upsert answers 2 for an updated row
		assertEquals(1, result.get("result"));
		// The edited text is read back on the first English word.
		assertEquals("Open file", wordbookService.selectWordbookList(search).get(0).getWordTxt());
	}

	/** The rows the wordbook popup saves for a new word (no id yet), one a language */
	private List<WordbookVO> newWord(String ko, String en) throws Exception {
		WordbookVO types = new WordbookVO();
		types.setWordTypeCd(type);
		types.setClassTypeCd("text");
		// The sequence for a new word of this type and class; both language rows take it, so
		// together they form one word.
		int seq = wordbookService.selectWordbookSeqByTypes(types);
		return Arrays.asList(word(seq, "ko", ko), word(seq, "en", en));
	}

	private WordbookVO word(int seq, String langCd, String text) {
		// Type, class, sequence and language key the row; no word id is set.
		WordbookVO vo = new WordbookVO();
		vo.setWordTypeCd(type);
		vo.setClassTypeCd("text");
		vo.setRecSeqNo(seq);
		vo.setLangCd(langCd);
		vo.setWordTxt(text);
		return vo;
	}

	private static String[] cells(Row row) {
		// getLastCellNum is one past the last cell index, so a header of 7 cells gives an array of
		// 7.
		String[] names = new String[row.getLastCellNum()];
		for (int i = 0; i < names.length; i++) {
			// Every header cell must exist and hold text for getStringCellValue.
			names[i] = row.getCell(i).getStringCellValue();
		}
		return names;
	}
}
