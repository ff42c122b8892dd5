package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A value added service of a port-in submission. No fields are read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepaidVas {

    public PrepaidVas() {
    }
}
