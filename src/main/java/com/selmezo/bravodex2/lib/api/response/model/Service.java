/*
 * Holds one service record from an API response: Jackson fills the JSON-named fields, and the
 * ignored fields get their values later through setters or the Builder. Instances pass between
 * Android components as a Parcelable, where writeToParcel and the Parcel constructor walk every
 * field, JSON-bound and ignored alike, in one fixed order, so the two must change together. The
 * Builder collects values and hands them to a private constructor that routes each one through its
 * setter. Every setter stores the given reference as is, so lists and maps stay shared with
 * whoever supplied them.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so a response that carries extra
 * fields still maps onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Service implements Parcelable {

    @JsonProperty("contractid")
    private String contractId;
    @JsonProperty("contracttype")
    private String contractType;
    @JsonProperty("deviceid")
    private String deviceId;
    @JsonProperty("imei")
    private String imei;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("principlemsisdn")
    private String principleMsisdn;
    @JsonProperty("rateplanid")
    private String rateplanId;
    @JsonProperty("simserial")
    private String simSerial;
    @JsonProperty("tenure")
    private String tenure;
    @JsonProperty("type")
    private String type;
    /**
     * Stays null when the key is absent from the response; a JSON array of strings becomes the
     * list.
     */
    @JsonProperty("upgrades")
    private List<String> upgrades;

    @JsonIgnore
    private DeviceInfo deviceInfo;
    /**
     * Unparceling rebuilds the entries into a HashMap, so the iteration order of whatever map was
     * set here is not kept across a round trip.
     */
    @JsonIgnore
    private Map<String, DeviceInfoPlan> deviceInfoPlanMap;
    @JsonIgnore
    private List<DevicesUpgrade> devicesUpgrades;
    @JsonIgnore
    private List<Pair> monthlyprice;
    @JsonIgnore
    private RatePlans plan;
    @JsonIgnore
    private List<RatePlans> planList;
    @JsonIgnore
    private List<PriceItem> priceItemList;
    @JsonIgnore
    private List<Pair> upfrontprice;
    @JsonIgnore
    private List<Vas> vasList;
    @JsonIgnore
    private List<VasK2> vasK2List;
    @JsonIgnore
    private List<VasZerolution> vasZerolutionList;
    @JsonIgnore
    private List<Pair> vas;
    @JsonIgnore
    private String zerolution;
    @JsonIgnore
    private String id;
    @JsonIgnore
    private String linesOwned;
    @JsonIgnore
    private String linesEligible;
    /**
     * Both flags start false on an instance from the no-argument constructor or from JSON, since
     * Jackson skips them.
     */
    @JsonIgnore
    private boolean isZerolutionEligible;
    @JsonIgnore
    private boolean isK2Eligible;

    /**
     * Android looks up this static field by name to rebuild Service objects; createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Jackson uses this no-argument constructor before filling the annotated fields, so every
     * field starts null or false.
     */
    public Service() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a Parcel carries no field
     * names, so one read out of step shifts every later value into the wrong field. Null strings
     * and lists come back as null, because readString and createTypedArrayList return null for the
     * null markers that writeString and writeTypedList write.
     */
    public Service(Parcel parcel) {
        msisdn = parcel.readString();
        simSerial = parcel.readString();
        type = parcel.readString();
        principleMsisdn = parcel.readString();
        rateplanId = parcel.readString();
        deviceId = parcel.readString();
        contractId = parcel.readString();
        // Always rebuilt as an ArrayList of strings, so the list class may differ from the one
        // that was written even when the contents match.
        upgrades = parcel.createStringArrayList();
        imei = parcel.readString();
        tenure = parcel.readString();
        contractType = parcel.readString();
        vas = parcel.createTypedArrayList(Pair.CREATOR);
        monthlyprice = parcel.createTypedArrayList(Pair.CREATOR);
        upfrontprice = parcel.createTypedArrayList(Pair.CREATOR);
        zerolution = parcel.readString();
        // The given class loader loads and instantiates the concrete class named in the parcel; a
        // plan written as null comes back as null.
        plan = parcel.readParcelable(RatePlans.class.getClassLoader());
        planList = parcel.createTypedArrayList(RatePlans.CREATOR);
        devicesUpgrades = parcel.createTypedArrayList(DevicesUpgrade.CREATOR);
        deviceInfo = parcel.readParcelable(DeviceInfo.class.getClassLoader());
        vasList = parcel.createTypedArrayList(Vas.CREATOR);
        vasK2List = parcel.createTypedArrayList(VasK2.CREATOR);
        vasZerolutionList = parcel.createTypedArrayList(VasZerolution.CREATOR);

        // Deserialize Map of DeviceInfoPlan
        int deviceInfoPlanMapElementCount = parcel.readInt();
        // The count written first sizes the map up front; with a count of 0 the loop never runs
        // and the field ends up an empty map, not null.
        deviceInfoPlanMap = new HashMap<>(deviceInfoPlanMapElementCount);
        // Each pass reads one key and then one value, matching the pairs as written. For a count
        // of 2 the stream holds key1, value1, key2, value2, and reading a value before its key
        // would misassign both.
        for (int i = 0; i < deviceInfoPlanMapElementCount; i++) {
            String key = parcel.readString();
            DeviceInfoPlan value = parcel.readParcelable(DeviceInfoPlan.class.getClassLoader());
            deviceInfoPlanMap.put(key, value);
        }

        priceItemList = parcel.createTypedArrayList(PriceItem.CREATOR);
        linesOwned = parcel.readString();
        linesEligible = parcel.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        isZerolutionEligible = parcel.readByte() != 0;
        isK2Eligible = parcel.readByte() != 0;
        // id is the last value writeToParcel writes, so it must stay the last value read here.
        id = parcel.readString();
    }

    /**
     * Sends every Builder value through the matching setter, so the built Service holds the very
     * references the Builder held; any Builder field left unset leaves null or false.
     */
    private Service(Builder builder) {
        setMsisdn(builder.msisdn);
        setSimSerial(builder.simSerial);
        setType(builder.type);
        setPrincipleMsisdn(builder.principleMsisdn);
        setRateplanId(builder.rateplanId);
        setDeviceId(builder.deviceId);
        setContractId(builder.contractId);
        setUpgrades(builder.upgrades);
        setImei(builder.imei);
        setTenure(builder.tenure);
        setContractType(builder.contractType);
        setVas(builder.vas);
        setMonthlyprice(builder.monthlyprice);
        setUpfrontprice(builder.upfrontprice);
        setZerolution(builder.zerolution);
        setPlan(builder.plan);
        setPlanList(builder.planList);
        setDevicesUpgrades(builder.devicesUpgrades);
        setDeviceInfo(builder.deviceInfo);
        setVasList(builder.vasList);
        setVasK2List(builder.vasK2List);
        setVasZerolutionList(builder.vasZerolutionList);
        setDeviceInfoPlanMap(builder.deviceInfoPlanMap);
        setPriceItemList(builder.priceItemList);
        setLinesOwned(builder.linesOwned);
        setLinesEligible(builder.linesEligible);
        setZerolutionEligible(builder.isZerolutionEligible);
        setK2Eligible(builder.isK2Eligible);
        setId(builder.id);
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are written into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractType() {
        return contractType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Like the other getters, returns the stored object itself rather than a copy, so changes made
     * through it affect this Service and are written by the next writeToParcel.
     */
    public Map<String, DeviceInfoPlan> getDeviceInfoPlanMap() {
        return deviceInfoPlanMap;
    }

    public List<DevicesUpgrade> getDevicesUpgrades() {
        return devicesUpgrades;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getLinesEligible() {
        return linesEligible;
    }

    public String getLinesOwned() {
        return linesOwned;
    }

    public List<Pair> getMonthlyprice() {
        return monthlyprice;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public RatePlans getPlan() {
        return plan;
    }

    public List<RatePlans> getPlanList() {
        return planList;
    }

    public List<PriceItem> getPriceItemList() {
        return priceItemList;
    }

    public String getPrincipleMsisdn() {
        return principleMsisdn;
    }

    public String getRateplanId() {
        return rateplanId;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public String getTenure() {
        return tenure;
    }

    public String getType() {
        return type;
    }

    public List<Pair> getUpfrontprice() {
        return upfrontprice;
    }

    public List<String> getUpgrades() {
        return upgrades;
    }

    public List<Pair> getVas() {
        return vas;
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

    public String getZerolution() {
        return zerolution;
    }

    public boolean isK2Eligible() {
        return isK2Eligible;
    }

    public boolean isZerolutionEligible() {
        return isZerolutionEligible;
    }

    /**
     * Setters assign without checks or copies; a null argument is stored as null and is later
     * parceled as a null marker.
     */
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceInfoPlanMap(Map<String, DeviceInfoPlan> deviceInfoPlanMap) {
        this.deviceInfoPlanMap = deviceInfoPlanMap;
    }

    public void setDevicesUpgrades(List<DevicesUpgrade> devicesUpgrades) {
        this.devicesUpgrades = devicesUpgrades;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Stores into the isK2Eligible field; the Builder method of the same name reaches the field
     * through this setter during build.
     */
    public void setK2Eligible(boolean K2Eligible) {
        isK2Eligible = K2Eligible;
    }

    public void setLinesEligible(String linesEligible) {
        this.linesEligible = linesEligible;
    }

    public void setLinesOwned(String linesOwned) {
        this.linesOwned = linesOwned;
    }

    public void setMonthlyprice(List<Pair> monthlyprice) {
        this.monthlyprice = monthlyprice;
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

    public void setPriceItemList(List<PriceItem> priceItemList) {
        this.priceItemList = priceItemList;
    }

    public void setPrincipleMsisdn(String principleMsisdn) {
        this.principleMsisdn = principleMsisdn;
    }

    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpfrontprice(List<Pair> upfrontprice) {
        this.upfrontprice = upfrontprice;
    }

    public void setUpgrades(List<String> upgrades) {
        this.upgrades = upgrades;
    }

    public void setVas(List<Pair> vas) {
        this.vas = vas;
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

    public void setZerolution(String zerolution) {
        this.zerolution = zerolution;
    }

    public void setZerolutionEligible(boolean zerolutionEligible) {
        isZerolutionEligible = zerolutionEligible;
    }

    /**
     * A null deviceInfoPlanMap, as left by the default constructor, JSON parsing or a Builder
     * without deviceInfoPlanMap, is written as an empty map and reads back as one. Write order
     * must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and writes a marker that readString turns back into null, so
        // none of the string fields need a guard before writing.
        dest.writeString(msisdn);
        dest.writeString(simSerial);
        dest.writeString(type);
        dest.writeString(principleMsisdn);
        dest.writeString(rateplanId);
        dest.writeString(deviceId);
        dest.writeString(contractId);
        // writeStringList and writeTypedList also accept null lists, which read back as null
        // rather than empty, unlike deviceInfoPlanMap.
        dest.writeStringList(upgrades);
        dest.writeString(imei);
        dest.writeString(tenure);
        dest.writeString(contractType);
        dest.writeTypedList(vas);
        dest.writeTypedList(monthlyprice);
        dest.writeTypedList(upfrontprice);
        dest.writeString(zerolution);
        // writeParcelable stores the concrete class name ahead of the contents, which is why the
        // reader needs a class loader; flags pass through unchanged to the nested object.
        dest.writeParcelable(plan, flags);
        dest.writeTypedList(planList);
        dest.writeTypedList(devicesUpgrades);
        dest.writeParcelable(deviceInfo, flags);
        dest.writeTypedList(vasList);
        dest.writeTypedList(vasK2List);
        dest.writeTypedList(vasZerolutionList);

        // Serialize Map of DeviceInfoPlan
        Map<String, DeviceInfoPlan> planMap =
                deviceInfoPlanMap != null ? deviceInfoPlanMap : new HashMap<String, DeviceInfoPlan>();
        // The size goes first so the reader knows how many pairs follow; a map of three entries
        // writes 3 and then three key and value pairs.
        dest.writeInt(planMap.size());
        // Entries go out in the map's own iteration order; the reader does not rely on that order,
        // since it puts each pair into a HashMap.
        for (Map.Entry<String, DeviceInfoPlan> value : planMap.entrySet()) {
            dest.writeString(value.getKey());
            dest.writeParcelable(value.getValue(), flags);
        }

        dest.writeTypedList(priceItemList);
        dest.writeString(linesOwned);
        dest.writeString(linesEligible);
        // Each flag takes one byte, 1 for true and 0 for false, matching the readByte checks in
        // the Parcel constructor.
        dest.writeByte((byte) (isZerolutionEligible ? 1 : 0));
        dest.writeByte((byte) (isK2Eligible ? 1 : 0));
        dest.writeString(id);
    }

    /**
     * Collects values through chained calls that each return this, and passes them to the private
     * Service constructor on build; fields never set stay null or false.
     */
    public static final class Builder {
        private String contractId;
        private String contractType;
        private String deviceId;
        private String imei;
        private String msisdn;
        private String principleMsisdn;
        private String rateplanId;
        private String simSerial;
        private String tenure;
        private String type;
        private List<String> upgrades;

        private DeviceInfo deviceInfo;
        private Map<String, DeviceInfoPlan> deviceInfoPlanMap;
        private List<DevicesUpgrade> devicesUpgrades;
        private List<Pair> monthlyprice;
        private RatePlans plan;
        private List<RatePlans> planList;
        private List<PriceItem> priceItemList;
        private List<Pair> upfrontprice;
        private List<Vas> vasList;
        private List<VasK2> vasK2List;
        private List<VasZerolution> vasZerolutionList;
        private List<Pair> vas;
        private String zerolution;
        private String id;
        private String linesOwned;
        private String linesEligible;
        private boolean isZerolutionEligible;
        private boolean isK2Eligible;

        public Builder() {
        }

        /**
         * Can be called more than once; each call makes a new Service, but those instances share
         * the list, map and object references the Builder holds.
         */
        public Service build() {
            return new Service(this);
        }

        public Builder contractId(String contractId) {
            this.contractId = contractId;
            return this;
        }

        public Builder contractType(String contractType) {
            this.contractType = contractType;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder deviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        /**
         * The map passed here ends up in the built Service unchanged, so later puts on it show in
         * that Service.
         */
        public Builder deviceInfoPlanMap(Map<String, DeviceInfoPlan> deviceInfoPlanMap) {
            this.deviceInfoPlanMap = deviceInfoPlanMap;
            return this;
        }

        public Builder devicesUpgrades(List<DevicesUpgrade> devicesUpgrades) {
            this.devicesUpgrades = devicesUpgrades;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder isK2Eligible(boolean isK2Eligible) {
            this.isK2Eligible = isK2Eligible;
            return this;
        }

        public Builder isZerolutionEligible(boolean isZerolutionEligible) {
            this.isZerolutionEligible = isZerolutionEligible;
            return this;
        }

        public Builder linesEligible(String linesEligible) {
            this.linesEligible = linesEligible;
            return this;
        }

        public Builder linesOwned(String linesOwned) {
            this.linesOwned = linesOwned;
            return this;
        }

        public Builder monthlyprice(List<Pair> monthlyprice) {
            this.monthlyprice = monthlyprice;
            return this;
        }

        public Builder msisdn(String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public Builder plan(RatePlans plan) {
            this.plan = plan;
            return this;
        }

        public Builder planList(List<RatePlans> planList) {
            this.planList = planList;
            return this;
        }

        public Builder priceItemList(List<PriceItem> priceItemList) {
            this.priceItemList = priceItemList;
            return this;
        }

        public Builder principleMsisdn(String principleMsisdn) {
            this.principleMsisdn = principleMsisdn;
            return this;
        }

        public Builder rateplanId(String rateplanId) {
            this.rateplanId = rateplanId;
            return this;
        }

        public Builder simSerial(String simSerial) {
            this.simSerial = simSerial;
            return this;
        }

        public Builder tenure(String tenure) {
            this.tenure = tenure;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder upfrontprice(List<Pair> upfrontprice) {
            this.upfrontprice = upfrontprice;
            return this;
        }

        public Builder upgrades(List<String> upgrades) {
            this.upgrades = upgrades;
            return this;
        }

        public Builder vas(List<Pair> vas) {
            this.vas = vas;
            return this;
        }

        public Builder vasK2List(List<VasK2> vasK2List) {
            this.vasK2List = vasK2List;
            return this;
        }

        public Builder vasList(List<Vas> vasList) {
            this.vasList = vasList;
            return this;
        }

        public Builder vasZerolutionList(List<VasZerolution> vasZerolutionList) {
            this.vasZerolutionList = vasZerolutionList;
            return this;
        }

        public Builder zerolution(String zerolution) {
            this.zerolution = zerolution;
            return this;
        }

    }
}
