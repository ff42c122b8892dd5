/*
 * Wraps the single object under the JSON key transaction as a PrepaidMNPSubmissionDetails. The
 * Java name submissionDetails differs from that key, so renaming the field or its accessors leaves
 * the key unchanged as long as the annotation stays.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmissionDetails;

public class GetPrepaidMNPSubmissionDetailsResponseBody extends BaseResponseBody{

    @JsonProperty(value = "transaction")
    private PrepaidMNPSubmissionDetails submissionDetails;

    public GetPrepaidMNPSubmissionDetailsResponseBody(){
        super();
    }

    //Getter setter
    public PrepaidMNPSubmissionDetails getSubmissionDetails() {
        return submissionDetails;
    }

    public void setSubmissionDetails(PrepaidMNPSubmissionDetails submissionDetails) {
        this.submissionDetails = submissionDetails;
    }
}
