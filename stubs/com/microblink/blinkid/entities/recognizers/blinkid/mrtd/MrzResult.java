// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;

/** The machine-readable zone fields; unset text is empty and the type is UNKNOWN. */
public class MrzResult {
    /**
     * Plain getter and setter pairs over the zone fields, with no checks, so each setter stores
     * whatever it is given, null included, and its getter returns that same value.
     */
    private MrtdDocumentType documentType = MrtdDocumentType.MRTD_TYPE_UNKNOWN;
    private String documentNumber = "";
    private String primaryId = "";
    private String secondaryId = "";
    private String nationality = "";
    private String gender = "";
    private DateResult dateOfBirth = new DateResult("");
    private DateResult dateOfExpiry = new DateResult("");

    public MrtdDocumentType getDocumentType() { return documentType; }
    public void setDocumentType(MrtdDocumentType documentType) { this.documentType = documentType; }
    public String getDocumentNumber() { return documentNumber; }
    public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }
    public String getPrimaryId() { return primaryId; }
    public void setPrimaryId(String primaryId) { this.primaryId = primaryId; }
    public String getSecondaryId() { return secondaryId; }
    public void setSecondaryId(String secondaryId) { this.secondaryId = secondaryId; }
    public String getNationality() { return nationality; }
    public void setNationality(String nationality) { this.nationality = nationality; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public DateResult getDateOfBirth() { return dateOfBirth; }
    public void setDateOfBirth(DateResult dateOfBirth) { this.dateOfBirth = dateOfBirth; }
    public DateResult getDateOfExpiry() { return dateOfExpiry; }
    public void setDateOfExpiry(DateResult dateOfExpiry) { this.dateOfExpiry = dateOfExpiry; }
}
