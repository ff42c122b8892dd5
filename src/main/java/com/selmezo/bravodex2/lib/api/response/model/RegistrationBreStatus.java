/*
 * Holds one status entry read from a JSON response: an idno, type, name, status with its status
 * message, a justification text and a list of supporting media ids. Jackson fills the annotated
 * fields through the public no-arg constructor and setters. Code that creates entries itself goes
 * through Builder, whose values the private constructor copies over through the matching setters.
 * The attachment list lives only in memory and is never read from or written to JSON.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys in the JSON that have no matching property are skipped instead of failing deserialization,
 * so extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationBreStatus {
    @JsonProperty("idno")
    private String idno;

    @JsonProperty("type")
    private String type;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private String status;

    @JsonProperty("statusmessage")
    private String statusmessage;

    @JsonProperty("justification")
    private String justification;

    /**
     * Stored as given, not copied; a JSON array fills the list, and a missing key leaves the field
     * null.
     */
    @JsonProperty("supportingmediaid")
    private List<String> supportingmediaid;

    /**
     * Excluded from JSON in both directions, so it stays null after deserialization until a caller
     * sets it through the setter or the builder.
     */
    @JsonIgnore
    private List<JustificationAttachment> justificationAttachmentList;

    public RegistrationBreStatus() {
    }

    /**
     * Copies every builder value, nulls included, through the setters, so an unset builder field
     * leaves the matching property null.
     */
    private RegistrationBreStatus(Builder builder) {
        setIdno(builder.idno);
        setType(builder.type);
        setName(builder.name);
        setStatus(builder.status);
        setStatusmessage(builder.statusmessage);
        setJustification(builder.justification);
        setSupportingmediaid(builder.supportingmediaid);
        setJustificationAttachmentList(builder.justificationAttachmentList);
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public List<String> getSupportingmediaid() {
        return supportingmediaid;
    }

    public void setSupportingmediaid(List<String> supportingmediaid) {
        this.supportingmediaid = supportingmediaid;
    }

    public List<JustificationAttachment> getJustificationAttachmentList() {
        return justificationAttachmentList;
    }

    public void setJustificationAttachmentList(List<JustificationAttachment> justificationAttachmentList) {
        this.justificationAttachmentList = justificationAttachmentList;
    }

    /**
     * Each method stores one value and returns this builder for chaining; nothing is validated or
     * required, and calling a method twice keeps the last value.
     */
    public static final class Builder {
        private String idno;
        private String type;
        private String name;
        private String status;
        private String statusmessage;
        private String justification;
        private List<String> supportingmediaid;
        private List<JustificationAttachment> justificationAttachmentList;

        public Builder() {
        }

        public Builder idno(String val) {
            idno = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder statusmessage(String val) {
            statusmessage = val;
            return this;
        }

        public Builder justification(String val) {
            justification = val;
            return this;
        }

        public Builder supportingmediaid(List<String> val) {
            supportingmediaid = val;
            return this;
        }

        public Builder justificationAttachmentList(List<JustificationAttachment> val) {
            justificationAttachmentList = val;
            return this;
        }

        /**
         * Returns a new instance on each call; the two lists are shared by reference between the
         * builder and the built object, so changes to a list's contents show in both.
         */
        public RegistrationBreStatus build() {
            return new RegistrationBreStatus(this);
        }
    }
}
