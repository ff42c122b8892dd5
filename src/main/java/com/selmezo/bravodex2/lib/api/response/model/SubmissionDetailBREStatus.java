/*
 * Holds one status entry of a submission detail, with identity, status, message, justification and
 * a supporting media id, each a string mapped from the same-named lowercase JSON key. Jackson
 * builds it with the no-argument constructor, while local code can use the nested Builder. Unknown
 * JSON keys are ignored, and absent ones leave their field null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmissionDetailBREStatus {
    @JsonProperty("idno")
    private String idno;
    @JsonProperty("justification")
    private String justification;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private String status;
    @JsonProperty("statusmessage")
    private String statusmessage;
    /**
     * Only an identifier is held here; this class does not load or check any media content.
     */
    @JsonProperty("supportingmediaid")
    private String supportingmediaid;
    @JsonProperty("type")
    private String type;

    /**
     * Required for Jackson deserialization, since the only other constructor is private and takes
     * a Builder.
     */
    public SubmissionDetailBREStatus() {

    }

    /**
     * The setters run in an order unrelated to declaration order; since no setter reads another
     * field, the order has no effect on the result.
     */
    private SubmissionDetailBREStatus(Builder builder) {
        setIdno(builder.idno);
        setType(builder.type);
        setName(builder.name);
        setStatus(builder.status);
        setStatusmessage(builder.statusmessage);
        setJustification(builder.justification);
        setSupportingmediaid(builder.supportingmediaid);
    }

    public String getIdno() {
        return idno;
    }

    public String getJustification() {
        return justification;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public String getSupportingmediaid() {
        return supportingmediaid;
    }

    public String getType() {
        return type;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public void setSupportingmediaid(String supportingmediaid) {
        this.supportingmediaid = supportingmediaid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each method assigns one field and returns the same builder for chaining. build can be called
     * more than once and never checks that any field was set, so new Builder().status(s).build()
     * gives an object with only status non-null.
     */
    public static final class Builder {
        private String idno;
        private String justification;
        private String name;
        private String status;
        private String statusmessage;
        private String supportingmediaid;
        private String type;

        public Builder() {
        }

        public SubmissionDetailBREStatus build() {
            return new SubmissionDetailBREStatus(this);
        }

        public Builder idno(String val) {
            idno = val;
            return this;
        }

        public Builder justification(String val) {
            justification = val;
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

        public Builder supportingmediaid(String val) {
            supportingmediaid = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }
    }
}
