/*
 * Stand-in for itext html2pdf (com.itextpdf.html2pdf), which is not to be used here (licence):
 * only the members the program calls, written from its callers; the conversion is done by
 * openhtmltopdf.
 */
package com.itextpdf.html2pdf;

import com.itextpdf.layout.font.FontProvider;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

/**
 * Stand-in: HTML to PDF. The HTML (not necessarily well-formed XHTML) is parsed by jsoup and laid
 * out by openhtmltopdf, with the fonts of the FontProvider; the PDF is written to the stream,
 * which stays open for the caller to close.
 */
public class HtmlConverter {

	private HtmlConverter() {
	}

	public static void convertToPdf(String html, OutputStream pdfStream, ConverterProperties converterProperties) throws IOException {
		String baseUri = toUri(converterProperties == null ? null : converterProperties.getBaseUri());

		PdfRendererBuilder builder = new PdfRendererBuilder();
		builder.useFastMode();
		builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html, baseUri == null ? "" : baseUri)), baseUri);
		FontProvider fontProvider = converterProperties == null ? null : converterProperties.getFontProvider();
		if (fontProvider != null) {
			fontProvider.useFonts(builder);
		}
		builder.toStream(pdfStream);
		builder.run();
	}

	/**
	 * openhtmltopdf wants a URI; a plain file path is turned into a file URI.
	 */
	private static String toUri(String baseUri) {
		if (baseUri == null || baseUri.isEmpty()) {
			return null;
		}
		try {
			if (new URI(baseUri).getScheme() != null && baseUri.indexOf(':') > 1) {
				return baseUri;
			}
		} catch (Exception e) {
			// not a URI: a file path
		}
		return new File(baseUri).toURI().toString();
	}
}
