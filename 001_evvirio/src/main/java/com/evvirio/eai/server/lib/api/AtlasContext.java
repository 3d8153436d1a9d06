package com.evvirio.eai.server.lib.api;

import com.evvirio.eai.server.lib.model.Audits;
import com.evvirio.eai.server.lib.model.Mapping;

/**
 * This interface represents an Atlas factory context.
 */
public interface AtlasContext {

    /**
     * Return the context factory used to create this instance.
     * 
     * @return context factory
     */
    AtlasContextFactory getContextFactory();

    /**
     * Create a new session.
     * 
     * @return new session
     */
    AtlasSession createSession() throws AtlasException;

    /**
     * Execute the given procedure.
     * 
     * @param session
     *            AtlasSession session
     */
    void process(AtlasSession session) throws AtlasException;

    /**
     * Runs the validation stage of a session, separate from full processing.
     */
    void processValidation(AtlasSession session) throws AtlasException;

    /**
     * Produces audit results for a mapping without needing a session.
     */
    Audits processPreview(Mapping mapping) throws AtlasException;
}
