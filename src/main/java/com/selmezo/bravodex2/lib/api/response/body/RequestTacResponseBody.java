package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * TAC request reply; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestTacResponseBody extends BaseResponseBody {
}
