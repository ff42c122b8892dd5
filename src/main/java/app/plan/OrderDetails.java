/*
 * Carries the details of one order between Android components as a Parcelable: plan and payment
 * values plus the customer's identity and address fields, all held as Strings. writeToParcel and
 * the Parcel constructor move every field in one fixed order, which must stay identical in both,
 * since a Parcel holds values by position, not by name. The rest is plain getters and setters with
 * no validation, some of which are aliases onto the same field.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetails implements Parcelable{

    /**
     * Android looks up this static CREATOR to rebuild an instance from a Parcel; it delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<OrderDetails> CREATOR = new Parcelable.Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel in) {
            return new OrderDetails(in);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };

    /**
     * Every field is public as well as having accessors, so setting a value directly or through
     * its setter has the same effect.
     */
    public String tag;
    public String title;
    public String subtitle;
    public String description;
    public String label;
    public String amount;
    public String referenceNo;
    public String simNumber;
    public String planName;
    public String validity;
    public String remarks;
    public String status;
    public String region;
    public String nationality;
    public String planType;
    public String code;
    public String category;
    /**
     * Identity read from the customer's document in registration. The screens call the name and
     * the NRIC by two names each (getName/getFullName, getNric/getNricNumber); both read the
     * same value.
     */
    public String fullName;
    public String nric;
    public String passportNumber;
    public String otherIdNumber;
    public String foreignIdNumber;
    public String idType;
    public String documentType;
    public String dateOfBirth;
    public String gender;
    public String citizenship;
    public String originCountry;
    public String address;
    public String postcode;
    public String city;
    public String state;
    public String country;
    public String imageFile;
    public String inputMethod;
    public String captureMethod;
    public String ocrType;
    public String isOcr;
    public String signature;

    /**
     * Leaves every field null; callers fill it through setters or direct field access.
     */
    public OrderDetails(){}

    /**
     * Reads in exactly the order writeToParcel writes, from referenceNo to signature; adding a
     * field to only one of the two methods would shift every later value into the wrong field.
     */
    public OrderDetails(Parcel in) {
        referenceNo = in.readString();
        planName = in.readString();
        planType = in.readString();
        amount = in.readString();
        validity = in.readString();
        title = in.readString();
        simNumber = in.readString();
        description = in.readString();
        category = in.readString();
        tag = in.readString();
        nationality = in.readString();
        label = in.readString();
        code = in.readString();
        subtitle = in.readString();
        region = in.readString();
        status = in.readString();
        remarks = in.readString();
        // The identity and address fields follow the order fields and are read in the same
        // relative order as they are written.
        fullName = in.readString();
        nric = in.readString();
        passportNumber = in.readString();
        otherIdNumber = in.readString();
        foreignIdNumber = in.readString();
        idType = in.readString();
        documentType = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        citizenship = in.readString();
        originCountry = in.readString();
        address = in.readString();
        postcode = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        imageFile = in.readString();
        inputMethod = in.readString();
        captureMethod = in.readString();
        ocrType = in.readString();
        isOcr = in.readString();
        signature = in.readString();
    }

    public String getCategory() {
        return category;
    }

    /**
     * Exact, case-sensitive match on "MALAYSIAN"; a null or differently cased nationality gives
     * false.
     */
    public boolean isMalaysian() {
        return "MALAYSIAN".equals(nationality);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * isMalaysian reads this value and returns true only for the uppercase form.
     */
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Getters return null for anything never set; none of them supplies a default.
     */
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * 0 means the parcel holds no file descriptors, which fits since every field is written as a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getPlanName() {
        return planName;
    }

    public String getValidity() {
        return validity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getRegion() {
        return region;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPlanType() {
        return planType;
    }

    public String getTag() {
        return tag;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString hands it back as null, so unset fields
        // survive the round trip as null.
        dest.writeString(referenceNo);
        dest.writeString(planName);
        dest.writeString(planType);
        dest.writeString(amount);
        dest.writeString(validity);
        dest.writeString(title);
        dest.writeString(simNumber);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(tag);
        dest.writeString(nationality);
        dest.writeString(label);
        dest.writeString(code);
        dest.writeString(subtitle);
        dest.writeString(region);
        dest.writeString(status);
        dest.writeString(remarks);
        // Identity fields start here; keep this block aligned line for line with the matching
        // reads in the constructor.
        dest.writeString(fullName);
        dest.writeString(nric);
        dest.writeString(passportNumber);
        dest.writeString(otherIdNumber);
        dest.writeString(foreignIdNumber);
        dest.writeString(idType);
        dest.writeString(documentType);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(citizenship);
        dest.writeString(originCountry);
        dest.writeString(address);
        dest.writeString(postcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(imageFile);
        dest.writeString(inputMethod);
        dest.writeString(captureMethod);
        dest.writeString(ocrType);
        dest.writeString(isOcr);
        dest.writeString(signature);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * setName and setFullName write the same field, so whichever is called last wins.
     */
    public void setName(String fullName) {
        this.fullName = fullName;
    }

    public String getNric() {
        return nric;
    }

    public String getNricNumber() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    /**
     * Writes nric exactly as setNric does; the two names are interchangeable.
     */
    public void setNricNumber(String nric) {
        this.nric = nric;
    }

    /**
     * The passport, other and foreign ID numbers are stored side by side with no check against
     * idType, so more than one of them can be set at once.
     */
    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getOtherIdNumber() {
        return otherIdNumber;
    }

    public void setOtherIdNumber(String otherIdNumber) {
        this.otherIdNumber = otherIdNumber;
    }

    public String getForeignIdNumber() {
        return foreignIdNumber;
    }

    public void setForeignIdNumber(String foreignIdNumber) {
        this.foreignIdNumber = foreignIdNumber;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public String getOriginCountry() {
        return originCountry;
    }

    public void setOriginCountry(String originCountry) {
        this.originCountry = originCountry;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * imageFile, inputMethod, captureMethod and ocrType are opaque Strings that this class only
     * stores, returns and parcels.
     */
    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public String getCaptureMethod() {
        return captureMethod;
    }

    public void setCaptureMethod(String captureMethod) {
        this.captureMethod = captureMethod;
    }

    public String getOcrType() {
        return ocrType;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
    }

    /**
     * isOcr holds a String rather than a boolean; no conversion happens here, so whatever text is
     * set is what gets parcelled.
     */
    public void setIsOcr(String isOcr) {
        this.isOcr = isOcr;
    }

    /**
     * signature is the last value in the parcel on both sides; it is assigned through the public
     * field or the Parcel constructor.
     */
    public String getSignature() {
        return signature;
    }
}
