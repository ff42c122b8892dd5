package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * MsisdnService.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsisdnService {

    /**
     * Jackson ignores id, so it is never read from or written to JSON. It is set only through
     * setId or the Builder.
     */
    @JsonIgnore
    private String id;

    /**
     * linetype and msisdntype come from separate keys and are kept as raw strings; nothing here
     * relates the two.
     */
    @JsonProperty("linetype")
    private String linetype;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("msisdntype")
    private String msisdntype;

    @JsonProperty("rateplanid")
    private String rateplanid;

    public String getId() {
        return id;
    }

    public String getLinetype() {
        return linetype;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getMsisdntype() {
        return msisdntype;
    }

    public String getRateplanid() {
        return rateplanid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMsisdntype(String msisdntype) {
        this.msisdntype = msisdntype;
    }

    public void setRateplanid(String rateplanid) {
        this.rateplanid = rateplanid;
    }

    /**
     * This copies every Builder field through the setters. A new field needs a line here plus a
     * Builder field and method, or its Builder value is lost.
     */
    private MsisdnService(Builder builder) {
        setId(builder.id);
        setMsisdn(builder.msisdn);
        setRateplanid(builder.rateplanid);
        setLinetype(builder.linetype);
        setMsisdntype(builder.msisdntype);
    }

    /**
     * Jackson needs this no-argument constructor because the Builder constructor is private.
     */
    public MsisdnService() {}

    /**
     * MsisdnService.{@code Builder} builder static inner class.
     */
    public static final class Builder {
        private String id;
        private String linetype;
        private String msisdn;
        private String msisdntype;
        private String rateplanid;

        public Builder() {
        }

        /**
         * Returns a {@code MsisdnService} built from the parameters previously set.
         *
         * @return a {@code MsisdnService} built with parameters of this {@code MsisdnService.Builder}
         */
        public MsisdnService build() {
            // Each call makes a new MsisdnService, and fields that were never set stay null.
            return new MsisdnService(this);
        }

        /**
         * Sets the {@code id} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code id} to set
         * @return a reference to this Builder
         */
        public Builder id(String val) {
            id = val;
            return this;
        }

        /**
         * Sets the {@code linetype} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code linetype} to set
         * @return a reference to this Builder
         */
        public Builder linetype(String val) {
            linetype = val;
            return this;
        }

        /**
         * Sets the {@code msisdn} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code msisdn} to set
         * @return a reference to this Builder
         */
        public Builder msisdn(String val) {
            msisdn = val;
            return this;
        }

        /**
         * Sets the {@code msisdntype} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code msisdntype} to set
         * @return a reference to this Builder
         */
        public Builder msisdntype(String val) {
            msisdntype = val;
            return this;
        }

        /**
         * Sets the {@code rateplanid} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code rateplanid} to set
         * @return a reference to this Builder
         */
        public Builder rateplanid(String val) {
            rateplanid = val;
            return this;
        }
    }
}
