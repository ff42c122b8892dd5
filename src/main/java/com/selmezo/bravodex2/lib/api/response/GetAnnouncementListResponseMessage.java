/*
 * Response message carrying the announcement list body, with header and body bound by Jackson from
 * the "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetAnnouncementListResponseBody;

public class GetAnnouncementListResponseMessage extends BaseResponseMessage<GetAnnouncementListResponseBody> {
	
	public GetAnnouncementListResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
                                              @JsonProperty("body") GetAnnouncementListResponseBody body) {
		super(header, body);
	}

}
