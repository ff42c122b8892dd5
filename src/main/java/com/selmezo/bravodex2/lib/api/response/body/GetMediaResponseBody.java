/*
 * Jackson copies the "media" string here and ignores other keys; no base64 decoding happens in
 * this class.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Media reply: the image as base64 text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMediaResponseBody extends BaseResponseBody {

    /**
     * Null if the reply has no "media" key.
     */
    @JsonProperty("media")
    private String media;

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
