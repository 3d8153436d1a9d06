package com.evvirio.eai.server.lib.spi;

/**
 * A converter of values of type T.
 */
public interface AtlasConverter<T> {
}
