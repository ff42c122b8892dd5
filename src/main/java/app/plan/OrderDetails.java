package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder of order fields, all kept as strings, that can be passed between Android components
 * inside a Parcel.
 */
public class OrderDetails implements Parcelable{

    /**
     * Parcelable requires this; the platform uses it to rebuild single instances and arrays when
     * unparcelling.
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
     * Leaves every field null; callers fill them through the setters.
     */
    public OrderDetails(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field.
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
    }

    public String getCategory() {
        return category;
    }

    /**
     * The match is exact and case-sensitive on "MALAYSIAN". A null or differently cased
     * nationality gives false.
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
     * Nothing here writes file descriptors, so no special content flags are reported.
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

    /**
     * The order must mirror the Parcel constructor. A null field is written as null and reads back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSimNumber() {
        return simNumber;
    }
}
