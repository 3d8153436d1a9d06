package com.evvirio.eai.server.lib.api;

/**
 * Deprecated alias of the spi converter interface.
 */
@Deprecated
public interface AtlasConverter<T> extends com.evvirio.eai.server.lib.spi.AtlasConverter<T> {}
