/*
 * Describes one submitted transaction record, covering account, status, donor and port-in details,
 * a list of Service entries and a list of remark maps. Jackson fills it through the no-argument
 * constructor and the annotated fields, ignoring unknown keys. Code that builds one locally uses
 * the nested Builder, whose private constructor copies all fifteen values through the setters.
 * Nothing here validates or converts values; every scalar field stays a string as received.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Submission {
    @JsonProperty("accountno")
    private String accountno;
    @JsonProperty("accounttype")
    private String accounttype;
    @JsonProperty("cdpubin")
    private String cdpubin;
    @JsonProperty("donorname")
    private String donorname;
    @JsonProperty("donortype")
    private String donortype;
    @JsonProperty("kenanstatus")
    private String kenanstatus;
    /**
     * Each list entry is a HashMap built from one JSON object in the array, keyed by that object's
     * own keys; this class fixes no key names.
     */
    @JsonProperty("maxisremark")
    private List<HashMap<String, String>> maxisremark;
    @JsonProperty("portinstatus")
    private String portinstatus;
    /**
     * Elements are deserialized as Service, whose own mapping decides which keys are read.
     */
    @JsonProperty("services")
    private List<Service> services;
    @JsonProperty("status")
    private String status;
    @JsonProperty("statusdescription")
    private String statusdescription;
    @JsonProperty("submissiondate")
    private String submissiondate;
    @JsonProperty("thirdpartymnp")
    private String thirdpartymnp;
    @JsonProperty("transactionid")
    private String transactionid;
    @JsonProperty("transactiontype")
    private String transactiontype;

    /**
     * Needed by Jackson, which creates the object empty and then assigns each annotated field; any
     * field absent from the JSON stays null.
     */
    public Submission() {

    }

    /**
     * Each setter sets an independent field, so the call order does not matter. The list
     * references from the Builder are stored directly, so the Submission and the Builder share the
     * same list objects.
     */
    private Submission(Builder builder) {
        setTransactionid(builder.transactionid);
        setTransactiontype(builder.transactiontype);
        setAccounttype(builder.accounttype);
        setAccountno(builder.accountno);
        setSubmissiondate(builder.submissiondate);
        setStatus(builder.status);
        setStatusdescription(builder.statusdescription);
        setCdpubin(builder.cdpubin);
        setThirdpartymnp(builder.thirdpartymnp);
        setDonorname(builder.donorname);
        setDonortype(builder.donortype);
        setServices(builder.services);
        setPortinstatus(builder.portinstatus);
        setKenanstatus(builder.kenanstatus);
        setMaxisremark(builder.maxisremark);
    }

    public String getAccountno() {
        return accountno;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public String getCdpubin() {
        return cdpubin;
    }

    public String getDonorname() {
        return donorname;
    }

    public String getDonortype() {
        return donortype;
    }

    public String getKenanstatus() {
        return kenanstatus;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<HashMap<String, String>> getMaxisremark() {
        return maxisremark;
    }

    public String getPortinstatus() {
        return portinstatus;
    }

    public List<Service> getServices() {
        return services;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public String getThirdpartymnp() {
        return thirdpartymnp;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public void setCdpubin(String cdpubin) {
        this.cdpubin = cdpubin;
    }

    public void setDonorname(String donorname) {
        this.donorname = donorname;
    }

    public void setDonortype(String donortype) {
        this.donortype = donortype;
    }

    public void setKenanstatus(String kenanstatus) {
        this.kenanstatus = kenanstatus;
    }

    /**
     * Stores the given reference without copying; passing null clears the remarks.
     */
    public void setMaxisremark(List<HashMap<String, String>> maxisremark) {
        this.maxisremark = maxisremark;
    }

    public void setPortinstatus(String portinstatus) {
        this.portinstatus = portinstatus;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusdescription(String statusdescription) {
        this.statusdescription = statusdescription;
    }

    public void setSubmissiondate(String submissiondate) {
        this.submissiondate = submissiondate;
    }

    public void setThirdpartymnp(String thirdpartymnp) {
        this.thirdpartymnp = thirdpartymnp;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    /**
     * Chainable builder: each method stores one value and returns this, e.g. new
     * Builder().transactionid(id).status(s).build() yields a Submission with those two fields set
     * and the other thirteen null.
     */
    public static final class Builder {
        private String transactionid;
        private String transactiontype;
        private String accounttype;
        private String accountno;
        private String submissiondate;
        private String status;
        private String statusdescription;
        private String cdpubin;
        private String thirdpartymnp;
        private String donorname;
        private String donortype;
        private List<Service> services;
        private String portinstatus;
        private String kenanstatus;
        private List<HashMap<String, String>> maxisremark;

        public Builder() {
        }

        public Builder accountno(String val) {
            accountno = val;
            return this;
        }

        public Builder accounttype(String val) {
            accounttype = val;
            return this;
        }

        /**
         * Each call creates a new Submission from the current builder values, so one builder can
         * produce several instances; their list fields point to the same lists rather than copies.
         */
        public Submission build() {
            return new Submission(this);
        }

        public Builder cdpubin(String val) {
            cdpubin = val;
            return this;
        }

        public Builder donorname(String val) {
            donorname = val;
            return this;
        }

        public Builder donortype(String val) {
            donortype = val;
            return this;
        }

        public Builder kenanstatus(String val) {
            kenanstatus = val;
            return this;
        }

        public Builder maxisremark(List<HashMap<String, String>> val) {
            maxisremark = val;
            return this;
        }

        public Builder portinstatus(String val) {
            portinstatus = val;
            return this;
        }

        public Builder services(List<Service> val) {
            services = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder statusdescription(String val) {
            statusdescription = val;
            return this;
        }

        public Builder submissiondate(String val) {
            submissiondate = val;
            return this;
        }

        public Builder thirdpartymnp(String val) {
            thirdpartymnp = val;
            return this;
        }

        public Builder transactionid(String val) {
            transactionid = val;
            return this;
        }

        public Builder transactiontype(String val) {
            transactiontype = val;
            return this;
        }
    }
}
