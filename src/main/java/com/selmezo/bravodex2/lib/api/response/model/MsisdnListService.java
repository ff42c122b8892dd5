package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Service to store msisdn list from API call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsisdnListService {

    @JsonProperty("accountno")
    private String accountno;

    @JsonProperty("customername")
    private String customername;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonIgnore
    private RatePlans plan;

    /**
     * The status is kept as the raw string from the response; nothing here checks its value.
     */
    @JsonProperty("status")
    private String status;

    @JsonIgnore
    private List<RatePlans> planList;

    @JsonIgnore
    private String principlemsisdn;

    /**
     * Unlike in Msisdn, rateplan is not bound to JSON here, so it stays null unless it is set in
     * code.
     */
    @JsonIgnore
    private String rateplan;

    @JsonProperty("type")
    private String type;

    /**
     * This defaults to false until it is set through setExisting or the Builder.
     */
    @JsonIgnore
    private boolean isExisting;

    @JsonIgnore
    private String sim;

    /**
     * The three VAS lists are independent of each other, and each is null until set.
     */
    @JsonIgnore
    private List<VasK2> vasK2List;

    @JsonIgnore
    private List<Vas> vasList;

    @JsonIgnore
    private List<VasZerolution> vasZerolutionList;

    public String getAccountno() {
        return accountno;
    }

    public String getCustomername() {
        return customername;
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

    /**
     * This returns the stored list itself, not a copy, so changes through it are seen by every
     * holder of that list.
     */
    public List<RatePlans> getPlanList() {
        return planList;
    }

    public String getPrinciplemsisdn() {
        return principlemsisdn;
    }

    public String getRateplan() {
        return rateplan;
    }

    public String getSim() {
        return sim;
    }

    public String getStatus() {
        return status;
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

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setExisting(boolean existing) {
        isExisting = existing;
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

    public void setPrinciplemsisdn(String principlemsisdn) {
        this.principlemsisdn = principlemsisdn;
    }

    public void setRateplan(String rateplan) {
        this.rateplan = rateplan;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * This copies every Builder field through the setters. A new field needs a line here plus a
     * Builder field and method, or values set on the Builder are lost.
     */
    private MsisdnListService(Builder builder) {
        setMsisdn(builder.msisdn);
        setType(builder.type);
        setCustomername(builder.customername);
        setAccountno(builder.accountno);
        setStatus(builder.status);
        setPrinciplemsisdn(builder.principlemsisdn);
        setRateplan(builder.rateplan);
        setExisting(builder.isExisting);
        setSim(builder.sim);
        setPlan(builder.plan);
        setPlanList(builder.planList);
        setVasList(builder.vasList);
        setVasK2List(builder.vasK2List);
        setVasZerolutionList(builder.vasZerolutionList);
    }

    /**
     * Jackson needs this no-argument constructor because the Builder constructor is private and
     * unannotated.
     */
    public MsisdnListService() {
    }

    /**
     * {@code MsisdnListService} builder static inner class.
     */
    public static final class Builder {
        /**
         * Builder fields that are never set stay null, and isExisting stays false.
         */
        private String accountno;
        private String customername;
        private String msisdn;
        private RatePlans plan;
        private String status;
        private List<RatePlans> planList;
        private String principlemsisdn;
        private String rateplan;
        private String type;
        private boolean isExisting;
        private String sim;
        private List<VasK2> vasK2List;
        private List<Vas> vasList;
        private List<VasZerolution> vasZerolutionList;

        public Builder() {
        }

        /**
         * Sets the {@code accountno} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code accountno} to set
         * @return a reference to this Builder
         */
        public Builder accountno(String val) {
            accountno = val;
            return this;
        }

        /**
         * Returns a {@code MsisdnListService} built from the parameters previously set.
         *
         * @return a {@code MsisdnListService} built with parameters of this {@code MsisdnListService.Builder}
         */
        public MsisdnListService build() {
            // Each call makes a new object from the current Builder values. Lists are passed by
            // reference, not copied, so objects built from the same Builder share them.
            return new MsisdnListService(this);
        }

        /**
         * Sets the {@code customername} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code customername} to set
         * @return a reference to this Builder
         */
        public Builder customername(String val) {
            customername = val;
            return this;
        }

        /**
         * Sets the {@code isExisting} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code isExisting} to set
         * @return a reference to this Builder
         */
        public Builder isExisting(boolean val) {
            isExisting = val;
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
         * Sets the {@code status} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code status} to set
         * @return a reference to this Builder
         */
        public Builder status(String val) {
            status = val;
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
