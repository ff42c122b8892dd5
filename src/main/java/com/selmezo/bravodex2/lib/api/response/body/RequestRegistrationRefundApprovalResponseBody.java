/*
 * Empty Jackson response body: only inherited fields are mapped, unknown keys skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestRegistrationRefundApprovalResponseBody extends BaseResponseBody {

}
