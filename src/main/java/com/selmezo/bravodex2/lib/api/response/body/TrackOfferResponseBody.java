/*
 * Adds no fields; Jackson fills inherited fields and ignores unknown keys.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackOfferResponseBody extends BaseResponseBody {


}
