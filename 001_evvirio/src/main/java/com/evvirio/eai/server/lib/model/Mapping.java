package com.evvirio.eai.server.lib.model;

/**
 * Named in the signatures of the library's api interfaces only.
 */
public interface Mapping {
}
