package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Account check reply; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IsMSISDNMaxisAccountResponseBody extends BaseResponseBody {
}
