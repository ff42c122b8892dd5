/*
 * Jackson stores the reply's "content" string as sent and skips unknown keys; no HTML parsing or
 * escaping is done here.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Terms and conditions reply: the HTML content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTnCResponseBody extends BaseResponseBody {

    /**
     * Null if the reply has no "content" key.
     */
    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
