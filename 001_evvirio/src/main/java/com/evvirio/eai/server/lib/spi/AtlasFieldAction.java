package com.evvirio.eai.server.lib.spi;

/**
 * A field action (marker).
 */
public interface AtlasFieldAction {
}
