/*
 * Describes one document file in a JSON response by its media id, document type and document name;
 * Jackson fills it through the no-arg constructor and setters, or code builds it through Builder.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped rather than causing a deserialization error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationFiles {
    @JsonProperty("mediaid")
    private String mediaid;

    @JsonProperty("documenttype")
    private String documenttype;

    @JsonProperty("documentname")
    private String documentname;

    public RegistrationFiles() {
    }

    /**
     * Copies the three builder values through the setters; any value not set on the builder stays
     * null, and setter order has no effect since each setter touches only its own field.
     */
    private RegistrationFiles(Builder builder) {
        setMediaid(builder.mediaid);
        setDocumentname(builder.documentname);
        setDocumenttype(builder.documenttype);
    }

    public String getDocumentname() {
        return documentname;
    }

    public void setDocumentname(String documentname) {
        this.documentname = documentname;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public static final class Builder {
        private String mediaid;
        private String documenttype;
        private String documentname;

        public Builder() {
        }

        public Builder mediaid(String val) {
            mediaid = val;
            return this;
        }

        public Builder documenttype(String val) {
            documenttype = val;
            return this;
        }

        public Builder documentname(String val) {
            documentname = val;
            return this;
        }

        /**
         * Each call returns a new, separate instance.
         */
        public RegistrationFiles build() {
            return new RegistrationFiles(this);
        }
    }
}
