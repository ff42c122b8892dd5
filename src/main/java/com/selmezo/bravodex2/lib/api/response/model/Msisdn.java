package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Msisdn.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Msisdn {

    /**
     * These are kept as the raw strings from the response; nothing in this class parses them.
     */
    @JsonProperty("lineseligible")
    private String lineseligible;

    @JsonProperty("linesowned")
    private String linesowned;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonIgnore
    private RatePlans plan;

    @JsonIgnore
    private List<RatePlans> planList;

    @JsonProperty("plantype")
    private String plantype;

    @JsonIgnore
    private String principlemsisdn;

    /**
     * Here rateplan is read from the "rateplan" key, whereas MsisdnListService ignores its
     * rateplan.
     */
    @JsonProperty("rateplan")
    private String rateplan;

    @JsonProperty("rateplanid")
    private String rateplanid;

    /**
     * Each element of the "services" array is bound to a MsisdnListService. The list is null when
     * the key is missing and empty for an empty array.
     */
    @JsonProperty("services")
    private List<MsisdnListService> services;

    @JsonIgnore
    private String sim;

    @JsonProperty("type")
    private String type;

    /**
     * This defaults to false until it is set through setExisting or the Builder.
     */
    @JsonIgnore
    private boolean isExisting;

    /**
     * The three VAS lists are separate, and each is null until set. None of them is derived from
     * services.
     */
    @JsonIgnore
    private List<VasK2> vasK2List;

    @JsonIgnore
    private List<Vas> vasList;

    @JsonIgnore
    private List<VasZerolution> vasZerolutionList;


    public String getLineseligible() {
        return lineseligible;
    }

    public String getLinesowned() {
        return linesowned;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * plan and planList are set independently; nothing here keeps plan inside planList.
     */
    public RatePlans getPlan() {
        return plan;
    }

    public List<RatePlans> getPlanList() {
        return planList;
    }

    public String getPlantype() {
        return plantype;
    }

    public String getPrinciplemsisdn() {
        return principlemsisdn;
    }

    public String getRateplan() {
        return rateplan;
    }

    public String getRateplanid() {
        return rateplanid;
    }

    /**
     * This returns the list held by this object, not a copy, so changes made through it are seen
     * by every holder of the same list.
     */
    public List<MsisdnListService> getServices() {
        return services;
    }

    public String getSim() {
        return sim;
    }

    public String getType() {
        return type;
    }

    public List<VasK2> getVasK2List() {
        return vasK2List;
    }

    public List<Vas> getVasList() {
        return vasList;
    }

    public List<VasZerolution> getVasZerolutionList() {
        return vasZerolutionList;
    }

    public boolean isExisting() {
        return isExisting;
    }

    public void setExisting(boolean existing) {
        isExisting = existing;
    }

    public void setLineseligible(String lineseligible) {
        this.lineseligible = lineseligible;
    }

    public void setLinesowned(String linesowned) {
        this.linesowned = linesowned;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPlan(RatePlans plan) {
        this.plan = plan;
    }

    public void setPlanList(List<RatePlans> planList) {
        this.planList = planList;
    }

    public void setPlantype(String plantype) {
        this.plantype = plantype;
    }

    public void setPrinciplemsisdn(String principlemsisdn) {
        this.principlemsisdn = principlemsisdn;
    }

    public void setRateplan(String rateplan) {
        this.rateplan = rateplan;
    }

    public void setRateplanid(String rateplanid) {
        this.rateplanid = rateplanid;
    }

    public void setServices(List<MsisdnListService> services) {
        this.services = services;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVasK2List(List<VasK2> vasK2List) {
        this.vasK2List = vasK2List;
    }

    public void setVasList(List<Vas> vasList) {
        this.vasList = vasList;
    }

    public void setVasZerolutionList(List<VasZerolution> vasZerolutionList) {
        this.vasZerolutionList = vasZerolutionList;
    }

    /**
     * This copies every Builder field through the setters. A field added to the class needs a line
     * here plus a matching Builder field and method, otherwise the value set on the Builder is
     * dropped.
     */
    private Msisdn(Builder builder) {
        setMsisdn(builder.msisdn);
        setType(builder.type);
        setRateplanid(builder.rateplanid);
        setRateplan(builder.rateplan);
        setPlantype(builder.plantype);
        setLinesowned(builder.linesowned);
        setLineseligible(builder.lineseligible);
        setServices(builder.services);
        setPrinciplemsisdn(builder.principlemsisdn);
        setExisting(builder.isExisting);
        setSim(builder.sim);
        setPlan(builder.plan);
        setPlanList(builder.planList);
        setVasList(builder.vasList);
        setVasK2List(builder.vasK2List);
        setVasZerolutionList(builder.vasZerolutionList);
    }

    /**
     * Jackson needs this no-argument constructor to create the object before filling the annotated
     * fields. The Builder constructor is private and has no Jackson annotations.
     */
    public Msisdn() {}

    /**
     * Msisdn.{@code Builder} builder static inner class.
     */
    public static final class Builder {
        /**
         * These mirror the fields of Msisdn. Anything not set stays null, and isExisting stays
         * false.
         */
        private String lineseligible;
        private String linesowned;
        private String msisdn;
        private RatePlans plan;
        private List<RatePlans> planList;
        private String plantype;
        private String principlemsisdn;
        private String rateplan;
        private String rateplanid;
        private List<MsisdnListService> services;
        private String sim;
        private String type;
        private boolean isExisting;
        private List<VasK2> vasK2List;
        private List<Vas> vasList;
        /**
         * A Builder can be reused: values already set stay in place across calls to build().
         */
        private List<VasZerolution> vasZerolutionList;

        public Builder() {
        }

        /**
         * Returns a {@code Msisdn} built from the parameters previously set.
         *
         * @return a {@code Msisdn} built with parameters of this {@code Msisdn.Builder}
         */
        public Msisdn build() {
            // Each call makes a new Msisdn from the current Builder values. The lists are handed
            // over by reference, not copied, so later changes to a list passed in show in every
            // Msisdn built from it.
            return new Msisdn(this);
        }

        /**
         * Sets the {@code isExisting} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code isExisting} to set
         * @return a reference to this Builder
         */
        public Builder isExisting(boolean val) {
            // This sets the flag that the constructor passes on to setExisting.
            isExisting = val;
            return this;
        }

        /**
         * Sets the {@code lineseligible} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code lineseligible} to set
         * @return a reference to this Builder
         */
        public Builder lineseligible(String val) {
            lineseligible = val;
            return this;
        }

        /**
         * Sets the {@code linesowned} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code linesowned} to set
         * @return a reference to this Builder
         */
        public Builder linesowned(String val) {
            linesowned = val;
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
         * Sets the {@code plan} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code plan} to set
         * @return a reference to this Builder
         */
        public Builder plan(RatePlans val) {
            plan = val;
            return this;
        }

        /**
         * Sets the {@code planList} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code planList} to set
         * @return a reference to this Builder
         */
        public Builder planList(List<RatePlans> val) {
            planList = val;
            return this;
        }

        /**
         * Sets the {@code plantype} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code plantype} to set
         * @return a reference to this Builder
         */
        public Builder plantype(String val) {
            plantype = val;
            return this;
        }

        /**
         * Sets the {@code principlemsisdn} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code principlemsisdn} to set
         * @return a reference to this Builder
         */
        public Builder principlemsisdn(String val) {
            principlemsisdn = val;
            return this;
        }

        /**
         * Sets the {@code rateplan} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code rateplan} to set
         * @return a reference to this Builder
         */
        public Builder rateplan(String val) {
            rateplan = val;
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

        /**
         * Sets the {@code services} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code services} to set
         * @return a reference to this Builder
         */
        public Builder services(List<MsisdnListService> val) {
            services = val;
            return this;
        }

        /**
         * Sets the {@code sim} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code sim} to set
         * @return a reference to this Builder
         */
        public Builder sim(String val) {
            sim = val;
            return this;
        }

        /**
         * Sets the {@code type} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code type} to set
         * @return a reference to this Builder
         */
        public Builder type(String val) {
            type = val;
            return this;
        }

        /**
         * Sets the {@code vasK2List} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code vasK2List} to set
         * @return a reference to this Builder
         */
        public Builder vasK2List(List<VasK2> val) {
            vasK2List = val;
            return this;
        }

        /**
         * Sets the {@code vasList} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code vasList} to set
         * @return a reference to this Builder
         */
        public Builder vasList(List<Vas> val) {
            vasList = val;
            return this;
        }

        /**
         * Sets the {@code vasZerolutionList} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code vasZerolutionList} to set
         * @return a reference to this Builder
         */
        public Builder vasZerolutionList(List<VasZerolution> val) {
            vasZerolutionList = val;
            return this;
        }
    }
}
