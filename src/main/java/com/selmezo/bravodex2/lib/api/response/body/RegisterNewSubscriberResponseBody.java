/*
 * Adds no fields, so parsing reads only the BaseResponseBody properties and ignores everything
 * else.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterNewSubscriberResponseBody extends BaseResponseBody {

}
