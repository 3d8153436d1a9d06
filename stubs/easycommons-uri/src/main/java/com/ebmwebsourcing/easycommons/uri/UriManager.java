/*
 * Stand-in for com.ebmwebsourcing.easycommons.uri.UriManager (artifact
 * com.ebmwebsourcing.easycommons:easycommons.uri, which no registry serves). Only the member
 * easywsdl 2.3 calls: filePathToUri, used by the Import/Include types of wsdl11, wsdl20 and schema
 * for their location attributes.
 */
package com.ebmwebsourcing.easycommons.uri;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public final class UriManager {

	private UriManager() {
	}

	/**
	 * A location as written in a WSDL or schema (a URI, relative or absolute, or a file path,
	 * Windows separators included) as a URI. Text that is no URI, and a Windows drive letter
	 * read as a scheme, are taken as a file path.
	 */
	public static URI filePathToUri(String filePath) {
		String path = filePath.trim().replace('\\', '/');
		try {
			URI uri = new URI(path.replace(" ", "%20"));
			if (uri.getScheme() == null || uri.getScheme().length() > 1) {
				return uri;
			}
		} catch (URISyntaxException e) {
			// not a URI: a file path
		}
		return new File(path).toURI();
	}
}
