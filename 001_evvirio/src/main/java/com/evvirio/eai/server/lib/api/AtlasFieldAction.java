package com.evvirio.eai.server.lib.api;

/**
 * This interface represents an Atlas field action.
 */
@Deprecated
public interface AtlasFieldAction extends com.evvirio.eai.server.lib.spi.AtlasFieldAction {}
