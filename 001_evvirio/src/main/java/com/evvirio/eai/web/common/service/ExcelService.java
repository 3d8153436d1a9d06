package com.evvirio.eai.web.common.service;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spreadsheets of the console: the rows of a mapped statement written as an .xlsx download, and an
 * uploaded sheet inserted row by row through a DAO statement.
 */
@Service
public class ExcelService {

	private static final Logger LOG = LoggerFactory.getLogger(ExcelService.class);

	@Autowired
	private SqlSessionTemplate sqlSessionTemplate;

	/**
	 * Runs the statement and writes its rows as one sheet: a header row of the column names, then
	 * one row a record, the columns in the order the statement returns them.
	 *
	 * @param statementId fully qualified statement id (namespace + "." + id)
	 * @param param       parameter object of the statement
	 * @param fileName    file name the browser saves the download as
	 */
	public void downloadExcel(HttpServletResponse response, String statementId, Object param, String fileName) throws Exception {
		// All rows are loaded into memory before the sheet is built.
		List<Map<String, Object>> rows = sqlSessionTemplate.selectList(statementId, param);

		try (Workbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet();
			int rowNo = 0;
			// The header comes from the first record's keys, so an empty result writes a sheet
			// with no rows, not even a header. Each record must iterate its keys in the same order
			// as the first one, or the values shift under the header.
			for (Map<String, Object> row : rows) {
				// 첫 행에 컬럼명 기록
				if (rowNo == 0) {
					Row header = sheet.createRow(rowNo++);
					int colNo = 0;
					for (String column : row.keySet()) {
						header.createCell(colNo++).setCellValue(column);
					}
				}
				Row line = sheet.createRow(rowNo++);
				int colNo = 0;
				for (Object value : row.values()) {
					// Every value is written as text, and null becomes "". Numbers and dates
					// therefore lose their cell type.
					line.createCell(colNo++).setCellValue(value == null ? "" : String.valueOf(value));
				}
			}

			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			// The name is URL-encoded as UTF-8 so non-ASCII names fit in the header. Spaces come
			// out as "+".
			response.setHeader("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()) + "\"");
			// The stream is flushed but not closed here; closing is left to the container.
			OutputStream os = response.getOutputStream();
			workbook.write(os);
			os.flush();
		}
		LOG.debug("[ExcelService] >> downloadExcel : {} rows of {}", rows.size(), statementId);
	}

	/**
	 * Reads the first sheet of the upload (its first row is the header) and inserts each further
	 * row through the statement, the cells named by columns in their order.
	 *
	 * @param statementId fully qualified id of the insert statement
	 * @param columns     parameter names of the cells, left to right
	 * @param dao         DAO that runs the statement
	 * @return "result": rows read (each inserted or updated), "data": the first row read (column name to value)
	 */
	public Map<String, Object> insertExcelToDb(MultipartFile file, String statementId, List<String> columns, AbstractDefaultMapper dao) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		Map<String, Object> first = null;
		int cnt = 0;
		DataFormatter formatter = new DataFormatter();

		// WorkbookFactory reads both .xls and .xlsx uploads.
		try (InputStream is = file.getInputStream(); Workbook workbook = WorkbookFactory.create(is)) {
			Sheet sheet = workbook.getSheetAt(0);
			for (Row row : sheet) {
				// 헤더 행 제외
				if (row.getRowNum() == 0) {
					continue;
				}
				Map<String, Object> param = new LinkedHashMap<String, Object>();
				// Cells beyond columns.size() are ignored and a missing cell gives null. Other
				// cells give the text DataFormatter shows, e.g. a number cell formatted as "1,000"
				// gives "1,000".
				for (int i = 0; i < columns.size(); i++) {
					Cell cell = row.getCell(i);
					param.put(columns.get(i), cell == null ? null : formatter.formatCellValue(cell));
				}
				// one a row: an upsert answers 2 for a row it updated
				dao.insert(statementId, param);
				// Counts every row sent, whatever dao.insert returns.
				cnt++;
				// "data" stays null when the sheet has no rows after the header.
				if (first == null) {
					first = param;
				}
			}
		}

		result.put("result", cnt);
		result.put("data", first);
		return result;
	}
}
