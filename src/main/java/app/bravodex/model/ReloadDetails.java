/*
 * Holds one reload record's customer, address, payment, product, plan, promo and date details, and
 * lets Android pass it as a Parcelable. writeToParcel() and the Parcel constructor walk the same
 * field order and are linked through CREATOR. The inherited mainCode and subCode are not parcelled
 * either, so an object rebuilt from a Parcel has them and the files list null.
 */
package app.bravodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

/**
 * accountNumber and channel have no accessors in this class and are reached through the public
 * fields.
 */
public class ReloadDetails extends ReloadBase implements Parcelable {

  public String accountNumber;

  public String customerName;

  public String address;

  public String city;

  public String postcode;

  public String state;

  public String district;

  public String mobileNumber;

  public String email;

  public String dueDate;

  /**
   * Kept as a String, so nothing here parses or validates it as a number.
   */
  public String amount;

  public String reference;

  public String type;

  public String status;

  public String createdDate;

  public String remark;

  public String receiptNo;

  public String provider;

  public String channel;

  public String productCode;

  public String productName;

  public String planName;

  public String planCode;

  public String voucherCode;

  public String promoCode;

  public String promoName;

  /**
   * The one numeric field. It defaults to 0 and is parcelled with writeInt between promoName and
   * startDate.
   */
  public int quantity;

  // Not written to the parcel.
  public List<Files> files;

  /**
   * startDate, endDate and expiryDate are strings with no format check, and nothing here enforces
   * any ordering between them.
   */
  public String startDate;

  public String endDate;

  public String expiryDate;

  public String getAmount() {
    return amount;
  }

  public String getType() {
    return type;
  }

  public String getProductCode() {
    return productCode;
  }

  public String getPlanCode() {
    return planCode;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public String getStatus() {
    return status;
  }

  public String getProvider() {
    return provider;
  }

  public String getAddress() {
    return address;
  }

  public String getReceiptNo() {
    return receiptNo;
  }

  public String getRemark() {
    return remark;
  }

  public String getCity() {
    return city;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public String getDueDate() {
    return dueDate;
  }

  public String getPromoCode() {
    return promoCode;
  }

  public String getPromoName() {
    return promoName;
  }

  public void setPostcode(String postcode) {
    this.postcode = postcode;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPlanName(String planName) {
    this.planName = planName;
  }

  public void setVoucherCode(String voucherCode) {
    this.voucherCode = voucherCode;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setExpiryDate(String expiryDate) {
    this.expiryDate = expiryDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  /**
   * Stores the caller's list reference. Because the list is not parcelled, it has to be set again
   * on a copy rebuilt from a Parcel.
   */
  public void setFiles(List<Files> files) {
    this.files = files;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getPostcode() {
    return postcode;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Leaves every reference field null and quantity at 0 until they are set through the setters or
   * the public fields.
   */
  public ReloadDetails() {

  }

  /**
   * Reads in exactly the order writeToParcel() writes. The stream has no names, so adding,
   * removing or moving a field in only one of the two methods shifts later values into the wrong
   * fields.
   */
  public ReloadDetails(Parcel in) {
    accountNumber = in.readString();
    customerName = in.readString();
    address = in.readString();
    city = in.readString();
    postcode = in.readString();
    state = in.readString();
    district = in.readString();
    mobileNumber = in.readString();
    email = in.readString();
    dueDate = in.readString();
    amount = in.readString();
    reference = in.readString();
    type = in.readString();
    status = in.readString();
    createdDate = in.readString();
    remark = in.readString();
    receiptNo = in.readString();
    provider = in.readString();
    channel = in.readString();
    productCode = in.readString();
    productName = in.readString();
    planName = in.readString();
    planCode = in.readString();
    voucherCode = in.readString();
    promoCode = in.readString();
    promoName = in.readString();
    // readInt here must line up with writeInt in the writer; reading this value as a string
    // instead would throw the rest of the stream off.
    quantity = in.readInt();
    startDate = in.readString();
    endDate = in.readString();
    expiryDate = in.readString();
  }

  /**
   * Android finds this public static field by name to rebuild ReloadDetails objects.
   * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls.
   */
  public static final Creator<ReloadDetails> CREATOR = new Creator<ReloadDetails>() {
    @Override public ReloadDetails createFromParcel(Parcel in) {
      return new ReloadDetails(in);
    }

    @Override public ReloadDetails[] newArray(int size) {
      return new ReloadDetails[size];
    }
  };

  public String getState() {
    return state;
  }

  public String getDistrict() {
    return district;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public int getQuantity() {
    return quantity;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public void setPlanCode(String planCode) {
    this.planCode = planCode;
  }

  public String getEmail() {
    return email;
  }

  public void setCreatedDate(String createdDate) {
    this.createdDate = createdDate;
  }

  public String getPlanName() {
    return planName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getVoucherCode() {
    return voucherCode;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  /**
   * Like every setter here, this assigns the value unchanged, so empty strings and null are both
   * kept as given.
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setReceiptNo(String receiptNo) {
    this.receiptNo = receiptNo;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }

  public void setPromoCode(String promoCode) {
    this.promoCode = promoCode;
  }

  public void setPromoName(String promoName) {
    this.promoName = promoName;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getReference() {
    return reference;
  }

  /**
   * Writes the strings, which may be null, in the fixed order the Parcel constructor reads them.
   * The flags argument is not used.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(accountNumber);
    dest.writeString(customerName);
    dest.writeString(address);
    dest.writeString(city);
    dest.writeString(postcode);
    dest.writeString(state);
    dest.writeString(district);
    dest.writeString(mobileNumber);
    dest.writeString(email);
    dest.writeString(dueDate);
    dest.writeString(amount);
    dest.writeString(reference);
    dest.writeString(type);
    dest.writeString(status);
    dest.writeString(createdDate);
    dest.writeString(remark);
    dest.writeString(receiptNo);
    dest.writeString(provider);
    dest.writeString(channel);
    dest.writeString(productCode);
    dest.writeString(productName);
    dest.writeString(planName);
    dest.writeString(planCode);
    dest.writeString(voucherCode);
    dest.writeString(promoCode);
    dest.writeString(promoName);
    // Written as an int, not a string, and read back with readInt at the same position.
    dest.writeInt(quantity);
    dest.writeString(startDate);
    dest.writeString(endDate);
    dest.writeString(expiryDate);
  }

  /**
   * Returns the stored list itself, not a copy; it is null on an object rebuilt from a Parcel.
   */
  public List<Files> getFiles() {
    return files;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getProductName() {
    // productName and productCode are independent fields; nothing here keeps them consistent.
    return productName;
  }
}
