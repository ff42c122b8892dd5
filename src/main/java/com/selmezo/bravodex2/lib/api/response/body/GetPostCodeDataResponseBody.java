/*
 * Holds the postcode payload of a JSON response read by Jackson: two lists of PostCodeMap entries,
 * taken from the keys newPostcodeMapList and postcodeMapList, next to whatever BaseResponseBody
 * maps. Keys with no mapping are skipped rather than failing the read, and either list stays null
 * when its key is absent.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PostCodeMap;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPostCodeDataResponseBody extends BaseResponseBody {

    @JsonProperty(value = "newPostcodeMapList")
    private List<PostCodeMap> newPostCodeMap;

    @JsonProperty(value = "postcodeMapList")
    private List<PostCodeMap> postCodeMap;

    public GetPostCodeDataResponseBody() {
        super();
    }

    //Getter Setter
    public List<PostCodeMap> getNewPostCodeMap() {
        return newPostCodeMap;
    }

    public List<PostCodeMap> getPostCodeMap() {
        return postCodeMap;
    }

    public void setNewPostCodeMap(List<PostCodeMap> newPostCodeMap) {
        this.newPostCodeMap = newPostCodeMap;
    }

    public void setPostCodeMap(List<PostCodeMap> postCodeMap) {
        this.postCodeMap = postCodeMap;
    }
}
