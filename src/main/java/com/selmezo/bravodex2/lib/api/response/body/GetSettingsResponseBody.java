/*
 * Collects the app-wide configuration returned by the settings call into one object that Jackson
 * fills from JSON. Single-value settings arrive as strings and are kept that way. Grouped settings
 * map onto model types: SettingsLastModDate for announcement, languagePack, postcodeData and
 * productData, SettingsMinMax for topupAmount and transferAmount, and SettingsPercentage for sst.
 * Any setting left out of the response stays null, so readers must null-check before use, and
 * every getter returns the stored reference itself.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.Bre;
import com.selmezo.bravodex2.lib.api.response.model.IKad;
import com.selmezo.bravodex2.lib.api.response.model.PreviewScreen;
import com.selmezo.bravodex2.lib.api.response.model.SettingsAppVersion;
import com.selmezo.bravodex2.lib.api.response.model.SettingsChangePlan;
import com.selmezo.bravodex2.lib.api.response.model.SettingsLastModDate;
import com.selmezo.bravodex2.lib.api.response.model.SettingsMaintenance;
import com.selmezo.bravodex2.lib.api.response.model.SettingsMinMax;
import com.selmezo.bravodex2.lib.api.response.model.SettingsPercentage;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

import java.util.List;
import java.util.Map;

/**
 * ignoreUnknown lets the server send settings keys this class does not declare without breaking
 * deserialization; those extra keys are simply lost.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSettingsResponseBody extends BaseResponseBody {
    /**
     * announcement, languagePack, postcodeData and productData all share SettingsLastModDate, so
     * one model type covers all four entries.
     */
    @JsonProperty(value = "announcement")
    private SettingsLastModDate announcement;

    @JsonProperty(value = "appVersion")
    private SettingsAppVersion appVersion;

    @JsonProperty(value = "bre")
    private Bre bre;

    @JsonProperty(value = "camera")
    private String camera;

    @JsonProperty(value = "changePlan")
    private SettingsChangePlan changePlan;

    @JsonProperty(value = "donorList")
    private String donorList;

    /**
     * Held as a string, not a boolean, so callers compare the text and decide how to treat null or
     * unexpected values.
     */
    @JsonProperty(value = "heroWalletEnabled")
    private String heroWalletEnabled;

    /**
     * A number sent as a string; callers must parse it and handle null when the key is missing.
     */
    @JsonProperty(value = "historyPageSize")
    private String historyPageSize;

    @JsonProperty(value = "ikad")
    private IKad ikad;

    @JsonProperty(value = "languagePack")
    private SettingsLastModDate languagePack;

    /**
     * The JSON key systemMaintenance feeds the field named maintenance, which is read and written
     * through getMaintenance and setMaintenance.
     */
    @JsonProperty(value = "systemMaintenance")
    private SettingsMaintenance maintenance;

    /**
     * Backs two accessor pairs: getMaxdisplay/setMaxdisplay and
     * getSpecialofferdisplaylimit/setSpecialofferdisplaylimit both read and write this same field.
     * A write through either name is therefore seen by both getters.
     */
    @JsonProperty(value = "maxDisplay")
    private String maxdisplay;

    @JsonProperty(value = "mtDealerClass")
    private String mtdealerclass;

    /**
     * Key newRegistrationCdPubInFlow; the accessors spell it NewRegistrationCDPUBinFlow, a casing
     * that matches neither the key nor the field.
     */
    @JsonProperty(value = "newRegistrationCdPubInFlow")
    private String newregistrationcdpubinflow;

    @JsonProperty(value = "ocrTimeOut")
    private String ocrTimeOut;

    /**
     * The JSON key postcodeData lands in postCodeDate, with accessors getPostCodeDate and
     * setPostCodeDate.
     */
    @JsonProperty(value = "postcodeData")
    private SettingsLastModDate postCodeDate;

    /**
     * These three postpaid limits, like zerolutionMaxContract below, are strings that callers
     * parse before comparing.
     */
    @JsonProperty(value = "postpaidMaxContract")
    private String postpaidMaxContract;

    @JsonProperty(value = "postpaidMaxLine")
    private String postpaidMaxLine;

    @JsonProperty(value = "postpaidSubmissionMaxService")
    private String postpaidSubmissionMaxService;

    @JsonProperty(value = "prepaidDSARegistration")
    private PrepaidDSARegistration prepaidDSARegistration;

    @JsonProperty(value = "previewScreen")
    private PreviewScreen previewscreen;

    /**
     * The productData key is stored in productDataDate, another SettingsLastModDate entry.
     */
    @JsonProperty(value = "productData")
    private SettingsLastModDate productDataDate;

    /**
     * Keys and values come straight from the JSON object in whatever form the server uses; the map
     * is null if the key is absent.
     */
    @JsonProperty(value = "registrationReminderText")
    private Map<String, String> registrationReminderText;

    /**
     * The JSON key registrationStatusRecheck maps to registrationStatusCheck; the extra "Re" in
     * the key appears in no Java name.
     */
    @JsonProperty(value = "registrationStatusRecheck")
    private RegistrationStatusCheck registrationStatusCheck;

    /**
     * The JSON key requestTac becomes the list requesttac, exposed through getRequesttac and
     * setRequesttac.
     */
    @JsonProperty(value = "requestTac")
    private List<String> requesttac;

    /**
     * Filled from prepaidSimReplacementReasons, although the Java name drops the prepaid prefix.
     */
    @JsonProperty(value = "prepaidSimReplacementReasons")
    private List<SimReplacementReason> simReplacementReasons;

    @JsonProperty(value = "softPinReceiptBottomText")
    private String softPinReceiptBottomText;

    @JsonProperty(value = "sst")
    private SettingsPercentage sst;

    @JsonProperty(value = "tabPlanType")
    private String tabplantype;

    /**
     * The key tacByPassMsisdnCheck is stored under the lowercase name tacbypassmsisdncheck, just
     * as tabPlanType and mtDealerClass are stored under lowercase fields.
     */
    @JsonProperty(value = "tacByPassMsisdnCheck")
    private String tacbypassmsisdncheck;

    /**
     * tenure arrives as a list of strings; callers parse each entry before any arithmetic.
     */
    @JsonProperty(value = "tenure")
    private List<String> tenure;

    /**
     * topupAmount and transferAmount each carry a SettingsMinMax; note the key spelling
     * topupAmount against the field name topUpAmount.
     */
    @JsonProperty(value = "topupAmount")
    private SettingsMinMax topUpAmount;

    @JsonProperty(value = "transferAmount")
    private SettingsMinMax transferAmount;

    @JsonProperty(value = "zerolutionMaxContract")
    private String zerolutionMaxContract;

    /**
     * Jackson creates the body through this no-argument constructor before filling its fields.
     */
    public GetSettingsResponseBody() {
        super();
    }

    //Getter Setter---------------------------------------------------------------------------------

    public SettingsLastModDate getAnnouncement() {
        return announcement;
    }

    public SettingsAppVersion getAppVersion() {
        return appVersion;
    }

    public Bre getBre() {
        return bre;
    }

    public String getCamera() {
        return camera;
    }

    public SettingsChangePlan getChangePlan() {
        return changePlan;
    }

    public String getDonorList() {
        return donorList;
    }

    public String getHeroWalletEnabled() {
        return heroWalletEnabled;
    }

    public String getHistoryPageSize() {
        return historyPageSize;
    }

    public IKad getIkad() {
        return ikad;
    }

    public SettingsLastModDate getLanguagePack() {
        return languagePack;
    }

    public SettingsMaintenance getMaintenance() {
        return maintenance;
    }

    public String getMaxdisplay() {
        return maxdisplay;
    }

    public String getMtdealerclass() {
        return mtdealerclass;
    }

    /**
     * Reads newregistrationcdpubinflow. The getter's casing differs from the field's, so search
     * for it by this name.
     */
    public String getNewRegistrationCDPUBinFlow() {
        return newregistrationcdpubinflow;
    }

    public String getOcrTimeOut() {
        return ocrTimeOut;
    }

    public SettingsLastModDate getPostCodeDate() {
        return postCodeDate;
    }

    public String getPostpaidMaxContract() {
        return postpaidMaxContract;
    }

    public String getPostpaidMaxLine() {
        return postpaidMaxLine;
    }

    public String getPostpaidSubmissionMaxService() {
        return postpaidSubmissionMaxService;
    }

    public PrepaidDSARegistration getPrepaidDSARegistration() {
        return prepaidDSARegistration;
    }

    public PreviewScreen getPreviewScreen() {
        return previewscreen;
    }

    public SettingsLastModDate getProductDataDate() {
        return productDataDate;
    }

    public Map<String, String> getRegistrationReminderText() {
        return registrationReminderText;
    }

    public RegistrationStatusCheck getRegistrationStatusCheck() {
        return registrationStatusCheck;
    }

    public List<String> getRequesttac() {
        return requesttac;
    }

    public List<SimReplacementReason> getSimReplacementReasons() {
        return simReplacementReasons;
    }

    public String getSoftPinReceiptBottomText() {
        return softPinReceiptBottomText;
    }

    /**
     * Returns the same field as getMaxdisplay, so the two getters always give the same value.
     */
    public String getSpecialofferdisplaylimit() {
        return maxdisplay;
    }

    public SettingsPercentage getSst() {
        return sst;
    }

    public String getTabplantype() {
        return tabplantype;
    }

    public String getTacbypassmsisdncheck() {
        return tacbypassmsisdncheck;
    }

    public List<String> getTenure() {
        return tenure;
    }

    /**
     * Returns the SettingsMinMax taken from topupAmount, or null if the response left it out.
     */
    public SettingsMinMax getTopUpAmount() {
        return topUpAmount;
    }

    public SettingsMinMax getTransferAmount() {
        return transferAmount;
    }

    public String getZerolutionMaxContract() {
        return zerolutionMaxContract;
    }

    public void setAnnouncement(SettingsLastModDate announcement) {
        this.announcement = announcement;
    }

    public void setAppVersion(SettingsAppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public void setBre(Bre bre) {
        this.bre = bre;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setChangePlan(SettingsChangePlan changePlan) {
        this.changePlan = changePlan;
    }

    public void setDonorList(String donorList) {
        this.donorList = donorList;
    }

    public void setHeroWalletEnabled(String heroWalletEnabled) {
        this.heroWalletEnabled = heroWalletEnabled;
    }

    public void setHistoryPageSize(String historyPageSize) {
        this.historyPageSize = historyPageSize;
    }

    public void setIkad(IKad ikad) {
        this.ikad = ikad;
    }

    public void setLanguagePack(SettingsLastModDate languagePack) {
        this.languagePack = languagePack;
    }

    public void setMaintenance(SettingsMaintenance maintenance) {
        this.maintenance = maintenance;
    }

    public void setMaxdisplay(String maxdisplay) {
        this.maxdisplay = maxdisplay;
    }

    public void setMtdealerclass(String mtdealerclass) {
        this.mtdealerclass = mtdealerclass;
    }

    /**
     * Sets the field behind the newRegistrationCdPubInFlow key.
     */
    public void setNewRegistrationCDPUBinFlow(String newregistrationcdpubinflow) {
        this.newregistrationcdpubinflow = newregistrationcdpubinflow;
    }

    public void setOcrTimeOut(String ocrTimeOut) {
        this.ocrTimeOut = ocrTimeOut;
    }

    public void setPostCodeDate(SettingsLastModDate postCodeDate) {
        this.postCodeDate = postCodeDate;
    }

    public void setPostpaidMaxContract(String postpaidMaxContract) {
        this.postpaidMaxContract = postpaidMaxContract;
    }

    public void setPostpaidMaxLine(String postpaidMaxLine) {
        this.postpaidMaxLine = postpaidMaxLine;
    }

    public void setPostpaidSubmissionMaxService(String postpaidSubmissionMaxService) {
        this.postpaidSubmissionMaxService = postpaidSubmissionMaxService;
    }

    public void setPrepaidDSARegistration(PrepaidDSARegistration prepaidDSARegistration) {
        this.prepaidDSARegistration = prepaidDSARegistration;
    }

    public void setPreviewScreen(PreviewScreen previewscreen) {
        this.previewscreen = previewscreen;
    }

    public void setProductDataDate(SettingsLastModDate productDataDate) {
        this.productDataDate = productDataDate;
    }

    public void setRegistrationReminderText(Map<String, String> registrationReminderText) {
        this.registrationReminderText = registrationReminderText;
    }

    /**
     * Setter for the value of the registrationStatusRecheck key.
     */
    public void setRegistrationStatusCheck(RegistrationStatusCheck registrationStatusCheck) {
        this.registrationStatusCheck = registrationStatusCheck;
    }

    public void setRequesttac(List<String> requesttac) {
        this.requesttac = requesttac;
    }

    public void setSimReplacementReasons(List<SimReplacementReason> simReplacementReasons) {
        this.simReplacementReasons = simReplacementReasons;
    }

    public void setSoftPinReceiptBottomText(String softPinReceiptBottomText) {
        this.softPinReceiptBottomText = softPinReceiptBottomText;
    }

    /**
     * Writes maxdisplay, so it replaces whatever setMaxdisplay or the maxDisplay key stored, and
     * the reverse also holds.
     */
    public void setSpecialofferdisplaylimit(String maxdisplay) {
        this.maxdisplay = maxdisplay;
    }

    public void setSst(SettingsPercentage sst) {
        this.sst = sst;
    }

    public void setTabplantype(String tabplantype) {
        this.tabplantype = tabplantype;
    }

    public void setTacbypassmsisdncheck(String tacbypassmsisdncheck) {
        this.tacbypassmsisdncheck = tacbypassmsisdncheck;
    }

    public void setTenure(List<String> tenure) {
        this.tenure = tenure;
    }

    public void setTopUpAmount(SettingsMinMax topUpAmount) {
        this.topUpAmount = topUpAmount;
    }

    public void setTransferAmount(SettingsMinMax transferAmount) {
        this.transferAmount = transferAmount;
    }

    /**
     * Like the other setters, it assigns the reference with no validation, so null or a
     * non-numeric string is stored as given.
     */
    public void setZerolutionMaxContract(String zerolutionMaxContract) {
        this.zerolutionMaxContract = zerolutionMaxContract;
    }
}
