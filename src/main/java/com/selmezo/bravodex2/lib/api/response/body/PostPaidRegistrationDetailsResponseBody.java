/*
 * Wraps a post-paid registration-details reply whose single JSON object under "transaction" is
 * read into a PostPaidRegistrationDetails.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PostPaidRegistrationDetails;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostPaidRegistrationDetailsResponseBody extends BaseResponseBody {
    /**
     * Null when the reply has no "transaction" object.
     */
    @JsonProperty("transaction")
    private PostPaidRegistrationDetails transaction;

    public PostPaidRegistrationDetails getTransaction() {
        return transaction;
    }

    public void setTransaction(PostPaidRegistrationDetails transaction) {
        this.transaction = transaction;
    }
}
