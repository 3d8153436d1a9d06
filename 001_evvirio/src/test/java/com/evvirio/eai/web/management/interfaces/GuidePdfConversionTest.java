package com.evvirio.eai.web.management.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.layout.font.FontProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The interface guide document is turned from HTML into PDF with the calls
 * InterfaceValidationServiceImpl.executePdfDeploy makes.
 */
class GuidePdfConversionTest {

	@Test
	void guideHtmlBecomesPdf(@TempDir Path dir) throws Exception {
		// HTML as a page sends it: not well-formed XHTML (unclosed br, no html/body)
		String html = "<h1>Interface guide</h1><table border=1><tr><td>IF_ID<td>IF0001</table>line one<br>line two";

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ConverterProperties props = new ConverterProperties();
		FontProvider fp = new FontProvider();
		fp.addStandardPdfFonts();
		fp.addDirectory(dir.resolve("fonts/MALGUN.TTF").toString());
		fp.addSystemFonts();
		props.setFontProvider(fp);
		props.setBaseUri(dir + File.separator + "IF0001_1_1_GuideFile.PDF");
		HtmlConverter.convertToPdf(html, outputStream, props);

		byte[] pdf = outputStream.toByteArray();
		assertEquals("%PDF-", new String(pdf, 0, 5, StandardCharsets.US_ASCII));
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			String text = new PDFTextStripper().getText(doc);
			assertTrue(text.contains("Interface guide"), text);
			assertTrue(text.contains("IF0001"), text);
			assertTrue(text.contains("line two"), text);
		}
	}
}
