/*
 * Checks SapUtils' conversions between Maps and JCo parameter lists without any SAP connection.
 * Parameter lists are built from AbstractMetaData field definitions and wrapped in a stub
 * JCoFunction whose import, export and table lists are fixed by the caller. The first test writes
 * a request Map onto imports and one row onto a table list, then reads both back, expecting the
 * same imports and a row with its quantity turned into an integer. The second writes export
 * values, including a table of two rows, and expects getExportParams to return them unchanged.
 */
package com.evvirio.eai.server.component.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.rt.AbstractMetaData;
import com.sap.conn.jco.rt.DefaultParameterList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The conversion the SAP RFC jobs rest on: request Maps put on a function's JCo parameters and
 * read back as Maps.
 */
class SapUtilsTest {

	@Test
	void mapsGoOntoJcoParametersAndComeBackAsMaps() throws Exception {
		// Each add gives name, JCo type, length, description and nested metadata, null for plain
		// fields.
		AbstractMetaData head = new AbstractMetaData("ZHEAD")
				.add("BUKRS", "CHAR", 4, "Company code", null)
				.add("WERKS", "CHAR", 4, "Plant", null);
		AbstractMetaData item = new AbstractMetaData("ZITEM")
				.add("MATNR", "CHAR", 18, "Material", null)
				.add("MENGE", "INT", 4, "Quantity", null);
		AbstractMetaData imports = new AbstractMetaData("IMPORT")
				.add("IV_USER", "CHAR", 12, "User", null)
				.add("IS_HEAD", "STRUCTURE", 8, "Header", head)
				.add("IT_ITEM", "TABLE", 22, "Items", item);
		AbstractMetaData tables = new AbstractMetaData("TABLES")
				.add("T_ITEMS", "TABLE", 22, "Items", item);
		// No export list: this function has only import and table parameters.
		JCoFunction function = function(new DefaultParameterList(imports), null, new DefaultParameterList(tables));

		Map<String, Object> headMap = new HashMap<>();
		headMap.put("BUKRS", "1000");
		headMap.put("WERKS", "P100");
		Map<String, Object> importItem = new HashMap<>();
		importItem.put("MATNR", "M-1");
		importItem.put("MENGE", 3);
		Map<String, Object> request = new HashMap<>();
		request.put("IV_USER", "kim");
		request.put("IS_HEAD", headMap);
		// The import table gets a single Map, not a list, and is expected back as that Map.
		request.put("IT_ITEM", importItem);
		Map<String, Object> tableRow = new HashMap<>();
		tableRow.put("MATNR", "M-2");
		// A decimal text in an INT field: it comes back as 12, the fraction dropped.
		tableRow.put("MENGE", "12.7");

		SapUtils.setImportParams(function, request);
		SapUtils.setTableDataList(function, tableRow, "T_ITEMS");

		Map<String, Object> importsBack = new HashMap<>();
		SapUtils.getImportParams(function, importsBack);
		Map<String, Object> tablesBack = new HashMap<>();
		SapUtils.getTableDataList(function, tablesBack);

		// Round trip: every import, including the structure and the one-row table, reads back
		// equal to the request.
		assertEquals(request, importsBack);
		Map<String, Object> expectedRow = new HashMap<>();
		expectedRow.put("MATNR", "M-2");
		expectedRow.put("MENGE", 12);
		// Table data comes back keyed by table name, the single row as a Map.
		assertEquals(Map.of("T_ITEMS", expectedRow), tablesBack);
	}

	@Test
	void exportValuesAndEveryRowOfAnExportTableGoOntoTheFunctionAndComeBack() throws Exception {
		AbstractMetaData item = new AbstractMetaData("ZITEM")
				.add("MATNR", "CHAR", 18, "Material", null)
				.add("MENGE", "INT", 4, "Quantity", null);
		AbstractMetaData exports = new AbstractMetaData("EXPORT")
				.add("EV_RESULT", "CHAR", 1, "Result", null)
				.add("ET_ITEMS", "TABLE", 22, "Items", item);
		JCoFunction function = function(null, new DefaultParameterList(exports), null);
		List<Map<String, Object>> rows = List.of(Map.of("MATNR", "M-1", "MENGE", 1), Map.of("MATNR", "M-2", "MENGE", 2));

		// setExportParams reads the values from under the export key of the Map it is given.
		SapUtils.setExportParams(function, new HashMap<>(Map.of("export", Map.of("EV_RESULT", "S", "ET_ITEMS", rows))));

		// The table comes back as a list of both rows in order, next to the plain value.
		assertEquals(Map.of("EV_RESULT", "S", "ET_ITEMS", rows), SapUtils.getExportParams(function));
	}

	/**
	 * Stub with only the parameter-list getters and a no-op execute; a null list stands for a
	 * function without that kind of parameter.
	 */
	private static JCoFunction function(JCoParameterList importList, JCoParameterList exportList, JCoParameterList tableList) {
		return new JCoFunction() {
			@Override
			public String getName() {
				return "Z_TEST";
			}

			@Override
			public void execute(JCoDestination destination) {
			}

			@Override
			public JCoParameterList getImportParameterList() {
				return importList;
			}

			@Override
			public JCoParameterList getExportParameterList() {
				return exportList;
			}

			@Override
			public JCoParameterList getTableParameterList() {
				return tableList;
			}
		};
	}
}
