package com.evvirio.eai.server.lib.api;

import com.evvirio.eai.server.lib.model.AtlasMapping;
import com.evvirio.eai.server.lib.model.Validation;

import java.util.List;

/**
 * This interface provides services to validate a mapping.
 */
public interface AtlasValidationService {

    /**
     * Returns the validation results found for the given mapping.
     */
    List<Validation> validateMapping(AtlasMapping mapping);
}
