package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationHistory;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationStatus;

import java.util.List;

/**
 *A class with a RegistrationHistoryList and RegistrationStatus as its fields an an extension of the {@link BaseResponseBody}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationSummaryResponseBody extends BaseResponseBody {

    /**
     * JSON key is lowercase "registrationstatus". The field is left null when the key is absent,
     * so check it before iterating.
     */
    @JsonProperty("registrationstatus")
    private List<RegistrationStatus> registrationStatus;
    /**
     * Bound to "registrationhistorylist". Jackson fills this private field through the annotation,
     * whether or not a setter exists.
     */
    @JsonProperty("registrationhistorylist")
    private List<RegistrationHistory> registrationHistoryList;


    /**
     * Returns the stored list itself, not a copy, so edits made through it change this body.
     */
    public List<RegistrationHistory> getRegistrationHistoryList() {
        return registrationHistoryList;
    }

    public List<RegistrationStatus> getRegistrationStatus() {
        return registrationStatus;
    }


    /**
     * A method that sets list of registration history
     *
     * @param registrationHistoryList Array of registration history
     */
    public void setRegistrationHistoryList(List<RegistrationHistory> registrationHistoryList) {
        this.registrationHistoryList = registrationHistoryList;
    }

    /**
     * A method that sets list of registration status
     *
     * @param registrationStatus Array of registration status
     */
    public void setRegistrationStatus(List<RegistrationStatus> registrationStatus) {
        this.registrationStatus = registrationStatus;
    }
}
