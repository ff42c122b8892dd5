package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Response class for Validate Prepaid Bundle API.
 * <p>
 * This class follows {@link BaseResponseBody} that is used to parse the
 * response from the API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidatePrepaidBundleResponseBody extends BaseResponseBody {


}
