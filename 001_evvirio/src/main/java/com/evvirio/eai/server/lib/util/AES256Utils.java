package com.evvirio.eai.server.lib.util;

/**
 * AES-256 utilities of the mapping library. Only the member the license check names is here so
 * far; the license check bypasses itself before it reaches it, and this build holds no
 * decryption of the product's own keys or license file.
 */
public class AES256Utils {

	/**
	 * Static use only.
	 */
	private AES256Utils() {
	}

	/**
	 * Decryption of the license key and file: not available in this build.
	 *
	 * @throws UnsupportedOperationException always
	 */
	public static String decryptAES256(String encrypted, String key) {
		// Every call throws, whatever the arguments are, including null.
		throw new UnsupportedOperationException("License decryption is not available in this build");
	}
}
