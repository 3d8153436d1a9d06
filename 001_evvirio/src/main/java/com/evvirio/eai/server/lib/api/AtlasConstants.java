package com.evvirio.eai.server.lib.api;

/**
 * Holds fixed document ids used when a mapping does not name its own source or target document.
 */
public class AtlasConstants {

    private AtlasConstants() {
        // Not invoked
    }

    /** The Constant DEFAULT_SOURCE_DOCUMENT_ID. */
    public static final String DEFAULT_SOURCE_DOCUMENT_ID = "ATLAS_DEFAULT_SOURCE_DOC";

    /** The Constant DEFAULT_TARGET_DOCUMENT_ID. */
    public static final String DEFAULT_TARGET_DOCUMENT_ID = "ATLAS_DEFAULT_TARGET_DOC";
}
