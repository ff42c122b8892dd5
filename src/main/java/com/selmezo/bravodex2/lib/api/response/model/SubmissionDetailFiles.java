/*
 * Describes one document attached to a submission detail, giving its name, type and media id as
 * strings taken from the documentname, documenttype and mediaid JSON keys, with other keys
 * ignored. Instances come either from Jackson through the no-argument constructor or from the
 * nested Builder through the private constructor.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmissionDetailFiles {
    @JsonProperty("documentname")
    private String documentname;
    @JsonProperty("documenttype")
    private String documenttype;
    @JsonProperty("mediaid")
    private String mediaid;

    /**
     * Empty constructor for Jackson, which then fills the annotated fields.
     */
    public SubmissionDetailFiles() {

    }

    private SubmissionDetailFiles(Builder builder) {
        setMediaid(builder.mediaid);
        setDocumentname(builder.documentname);
        setDocumenttype(builder.documenttype);
    }

    public String getDocumentname() {
        return documentname;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setDocumentname(String documentname) {
        this.documentname = documentname;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    /**
     * Chainable builder whose build copies the three current values into a new
     * SubmissionDetailFiles; unset values become null.
     */
    public static final class Builder {
        private String documentname;
        private String documenttype;
        private String mediaid;

        public Builder() {
        }

        public SubmissionDetailFiles build() {
            return new SubmissionDetailFiles(this);
        }

        public Builder documentname(String val) {
            documentname = val;
            return this;
        }

        public Builder documenttype(String val) {
            documenttype = val;
            return this;
        }

        public Builder mediaid(String val) {
            mediaid = val;
            return this;
        }
    }
}
