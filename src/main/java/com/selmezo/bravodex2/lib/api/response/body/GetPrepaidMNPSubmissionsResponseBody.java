/*
 * Maps a page of prepaid MNP submissions from the JSON key submissions, together with totalcount,
 * which is kept as a string exactly as received.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmission;

import java.util.List;

public class GetPrepaidMNPSubmissionsResponseBody extends BaseResponseBody{

    @JsonProperty(value = "submissions")
    private List<PrepaidMNPSubmission> submissions;

    /**
     * Stored as the server sends it and not derived from submissions.size(). It is null if the key
     * is absent, and callers parse it themselves, so a non-numeric value only fails at that parse.
     */
    @JsonProperty(value = "totalcount")
    private String totalCount;

    public GetPrepaidMNPSubmissionsResponseBody(){
        super();
    }

    //Getter Setter
    public List<PrepaidMNPSubmission> getSubmissions() {
        return submissions;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setSubmissions(List<PrepaidMNPSubmission> submissions) {
        this.submissions = submissions;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
