/*
 * Stand-in for itext html2pdf (com.itextpdf.html2pdf), which is not to be used here (licence):
 * only the members the program calls, written from its callers; the conversion is done by
 * openhtmltopdf.
 */
package com.itextpdf.html2pdf;

import com.itextpdf.layout.font.FontProvider;

/**
 * Stand-in: the settings of one conversion, the fonts to offer and the base URI against which
 * relative links of the HTML (images, style sheets) are resolved.
 */
public class ConverterProperties {

	private FontProvider fontProvider;

	private String baseUri;

	public ConverterProperties() {
	}

	public FontProvider getFontProvider() {
		return fontProvider;
	}

	public ConverterProperties setFontProvider(FontProvider fontProvider) {
		this.fontProvider = fontProvider;
		return this;
	}

	public String getBaseUri() {
		return baseUri;
	}

	/**
	 * A URI, or a plain file path as the program passes it.
	 */
	public ConverterProperties setBaseUri(String baseUri) {
		this.baseUri = baseUri;
		return this;
	}
}
