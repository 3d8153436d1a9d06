package com.evvirio.eai.web.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Gzip compression of message text, carried as Base64 (the "ZIP" data of the custom mappers).
 */
public class Gzip {

	/** UTF-8 text, gzipped, then Base64-encoded. */
	public static String compress64(String data) throws IOException {
		// The stream must be closed before toByteArray so the gzip trailer is written; an unclosed
		// stream yields data that cannot be inflated.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
			gzip.write(data.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bos.toByteArray());
	}

	/** The reverse of compress64. */
	public static String decompress64(String data) throws IOException {
		// Input that is not Base64 makes the decoder throw IllegalArgumentException, and bytes
		// that are not gzip make the stream throw IOException.
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
			return IOUtils.toString(gzip, StandardCharsets.UTF_8);
		}
	}
}
