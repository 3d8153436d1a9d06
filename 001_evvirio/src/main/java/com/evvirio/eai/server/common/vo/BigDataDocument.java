package com.evvirio.eai.server.common.vo;

import java.io.Serializable;

/**
 * A document kept for bulk indexing in the big data storage, identified by its id.
 */
public class BigDataDocument implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;

	/**
	 * With this constructor id stays null; there is no setter.
	 */
	public BigDataDocument() {
	}

	public BigDataDocument(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
