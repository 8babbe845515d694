/*
 * Writes a list of maps to a single-sheet .xls temp file. Row 0 holds titleNames, and each map
 * fills one row below it, with fields naming the key for each column in turn, so titleNames and
 * fields pair by index.
 */
package com.talsanex.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 导出Excel(.xls)：标题行之后每个Map一行，按字段名取值
 */
public class DoExcel {

	/** 写出临时文件，返回文件路径 */
	public String awriteExcel(List list, String title, String[] titleNames, String[] fields) throws IOException {
		try (HSSFWorkbook workbook = new HSSFWorkbook()) {
			HSSFSheet sheet = workbook.createSheet(title);
			HSSFRow titleRow = sheet.createRow(0);
			for (int i = 0; i < titleNames.length; i++) {
				titleRow.createCell(i).setCellValue(titleNames[i]);
			}
			// A null or empty list still writes the title row.
			for (int r = 0; list != null && r < list.size(); r++) {
				Map map = (Map) list.get(r);
				HSSFRow row = sheet.createRow(r + 1);
				for (int i = 0; i < fields.length; i++) {
					Object value = map.get(fields[i]);
					// Every cell is text: numbers are written through toString, and null becomes
					// an empty cell.
					row.createCell(i).setCellValue(value == null ? "" : value.toString());
				}
			}
			// The file goes to the system temp directory and is not deleted here.
			File file = File.createTempFile("export", ".xls");
			try (OutputStream out = new FileOutputStream(file)) {
				workbook.write(out);
			}
			return file.getPath();
		}
	}
}
