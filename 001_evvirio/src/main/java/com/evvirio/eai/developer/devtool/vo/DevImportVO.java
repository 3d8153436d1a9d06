/*
 * Declares a class whose only member is a static SLF4J logger bound to it.
 */
package com.evvirio.eai.developer.devtool.vo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Import Request
 */
public class DevImportVO {
	private static final Logger LOG = LoggerFactory.getLogger(DevImportVO.class);
}
