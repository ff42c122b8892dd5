/*
 * Binds only the inherited reference id and result code, and other keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailRegistrationFormResponseBody extends BaseResponseBody {
}
