/*
 * Empty body type: Jackson maps inherited fields only, skipping unknown keys.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackPrintResponseBody extends BaseResponseBody{

}
