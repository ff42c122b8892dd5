package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * MSISDN list reply; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMsisdnListResponseBody extends BaseResponseBody {
}
