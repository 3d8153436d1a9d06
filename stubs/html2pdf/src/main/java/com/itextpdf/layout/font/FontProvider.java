/*
 * Stand-in for itext layout (com.itextpdf.layout.font), which is not to be used here (licence):
 * only the members the program calls, written from its callers; the fonts are handed to
 * openhtmltopdf.
 */
package com.itextpdf.layout.font;

import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.FontStyle;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.fontbox.ttf.FontHeaders;
import org.apache.fontbox.ttf.OTFParser;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.pdfbox.io.RandomAccessReadBufferedFile;

/**
 * Stand-in: collects TrueType and OpenType font files; each is offered to the renderer under the
 * family name written in the font, so CSS font-family names pick it. The standard PDF fonts are
 * always there in the renderer.
 */
public class FontProvider {

	/** Where the operating systems keep their fonts. */
	private static final String[] SYSTEM_FONT_DIRS = {
		"/usr/share/fonts", "/usr/local/share/fonts", System.getProperty("user.home") + "/.fonts",
		"C:/Windows/Fonts", "/Library/Fonts", "/System/Library/Fonts"
	};

	private final List<File> fontFiles = new ArrayList<File>();

	public FontProvider() {
	}

	/**
	 * The 14 standard PDF fonts are built into the renderer: nothing to add.
	 * @return the number of fonts added (0)
	 */
	public int addStandardPdfFonts() {
		// Always 0 in this stub. iText's FontProvider registers the 14 standard PDF fonts here and
		// returns how many it added.
		return 0;
	}

	/**
	 * Adds one TrueType or OpenType font file.
	 * @return whether the file was added
	 */
	public boolean addFont(String fontPath) {
		int before = fontFiles.size();
		collect(new File(fontPath));
		return fontFiles.size() > before;
	}

	/**
	 * Adds the fonts of the operating system's font directories.
	 * @return the number of fonts added
	 */
	public int addSystemFonts() {
		int before = fontFiles.size();
		for (String dir : SYSTEM_FONT_DIRS) {
			collect(new File(dir));
		}
		return fontFiles.size() - before;
	}

	/**
	 * Hands every collected font to the builder's useFont, under its family name, with weight
	 * and style taken from its subfamily (Bold, Italic). A file that cannot be read is left out.
	 */
	public void useFonts(PdfRendererBuilder builder) {
		for (File file : fontFiles) {
			FontHeaders headers;
			try (RandomAccessReadBufferedFile in = new RandomAccessReadBufferedFile(file)) {
				headers = file.getName().toLowerCase(Locale.ROOT).endsWith(".otf")
						? new OTFParser().parseTableHeaders(in) : new TTFParser().parseTableHeaders(in);
			} catch (Exception e) {
				continue;
			}
			if (headers.getError() != null || headers.getFontFamily() == null) {
				continue;
			}
			String sub = headers.getFontSubFamily() == null ? "" : headers.getFontSubFamily().toLowerCase(Locale.ROOT);
			int weight = sub.contains("bold") ? 700 : 400;
			FontStyle style = sub.contains("italic") || sub.contains("oblique") ? FontStyle.ITALIC : FontStyle.NORMAL;
			builder.useFont(file, headers.getFontFamily(), weight, style, true);
		}
	}

	private void collect(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					collect(child);
				}
			}
		} else if (file.isFile()) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			if (name.endsWith(".ttf") || name.endsWith(".otf")) {
				fontFiles.add(file);
			}
		}
	}
}
