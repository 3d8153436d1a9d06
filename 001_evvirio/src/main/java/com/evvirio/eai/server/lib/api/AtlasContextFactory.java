package com.evvirio.eai.server.lib.api;

/**
 * Named in the signatures of {@link AtlasContext} only.
 */
public interface AtlasContextFactory {
}
