/*
 * Holds one account's service, contract, owner, billing, plan, device and agent details as public
 * fields with accessors, and lets Android pass it as a Parcelable. writeToParcel() writes the
 * fields in a fixed order and the Parcel constructor reads them back in that same order, with
 * CREATOR linking the two. The inherited mainCode and subCode are not part of the parcel, so a
 * copy rebuilt from a Parcel has them null.
 */
package app.bravodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

/**
 * The public fields can be read or written directly, so the accessors below are a convenience and
 * apply no checks or conversion.
 */
public class ReloadAccount extends ReloadBase implements Parcelable {
  /**
   * First value in the parcel stream; the reader starts here.
   */
  public String accountId;

  public String accountName;

  /**
   * Parcelled as a typed list through Files.CREATOR, so each element must itself be a Parcelable
   * Files.
   */
  public List<Files> files;

  public String serviceNumber;

  public String serviceType;

  public String serviceStatus;

  public String contractId;

  public String contractType;

  public String billingCycle;

  public String ownerName;

  public String ownerIdNo;

  public String ownerAddress;

  public String ownerPhone;

  public String ownerEmail;

  /**
   * registrationDate, activationDate, deactivationDate and lastUpdated are plain strings; nothing
   * in this class parses or checks their format.
   */
  public String registrationDate;

  public String activationDate;

  public String deactivationDate;

  public String lastUpdated;

  public String currency;

  /**
   * balance, creditLimit, dueAmount and planPrice are kept as Strings; nothing here parses them as
   * numbers.
   */
  public String balance;

  public String creditLimit;

  public String paymentMethod;

  public String paymentStatus;

  public String dueAmount;

  public String lastPayment;

  public String nextBillDate;

  public String planName;

  public String planCode;

  public String planPrice;

  /**
   * Kept as a String like the other fields, so leading zeros and non-digit characters are
   * preserved exactly as given.
   */
  public String deviceImei;

  public String deviceModel;

  public String simNumber;

  public String networkType;

  public String region;

  public String branch;

  public String agentCode;

  public String agentName;

  public String channel;

  public String referralCode;

  public String note;

  /**
   * Defaults to false and is parcelled as one byte, 1 for true and 0 for false.
   */
  public boolean autoRenew;

  public boolean verified;

  /**
   * Getters and setters are scattered rather than paired; setOwnerIdNo, for example, is declared
   * much further down.
   */
  public String getOwnerIdNo() {
    return ownerIdNo;
  }

  public void setBranch(String branch) {
    this.branch = branch;
  }

  public String getLastUpdated() {
    return lastUpdated;
  }

  public void setNextBillDate(String nextBillDate) {
    this.nextBillDate = nextBillDate;
  }

  public String getServiceNumber() {
    return serviceNumber;
  }

  public void setCreditLimit(String creditLimit) {
    this.creditLimit = creditLimit;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it also change this object.
   */
  public List<Files> getFiles() {
    return files;
  }

  public void setPlanCode(String planCode) {
    this.planCode = planCode;
  }

  public String getPlanPrice() {
    return planPrice;
  }

  public void setLastPayment(String lastPayment) {
    this.lastPayment = lastPayment;
  }

  public String getDeviceImei() {
    return deviceImei;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public void setDueAmount(String dueAmount) {
    this.dueAmount = dueAmount;
  }

  public String getNetworkType() {
    return networkType;
  }

  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  public String getBranch() {
    return branch;
  }

  public void setSimNumber(String simNumber) {
    this.simNumber = simNumber;
  }

  public String getNextBillDate() {
    return nextBillDate;
  }

  public void setPlanName(String planName) {
    this.planName = planName;
  }

  public String getCreditLimit() {
    return creditLimit;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public String getPlanCode() {
    return planCode;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }

  public String getLastPayment() {
    return lastPayment;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public void setReferralCode(String referralCode) {
    this.referralCode = referralCode;
  }

  public String getDueAmount() {
    return dueAmount;
  }

  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  public String getPaymentStatus() {
    return paymentStatus;
  }

  public void setAgentCode(String agentCode) {
    this.agentCode = agentCode;
  }

  public String getSimNumber() {
    return simNumber;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public String getPlanName() {
    return planName;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getRegion() {
    return region;
  }

  public String getBalance() {
    return balance;
  }

  public String getChannel() {
    return channel;
  }

  public String getReferralCode() {
    return referralCode;
  }

  public String getAgentName() {
    return agentName;
  }

  public String getAgentCode() {
    return agentCode;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getAccountId() {
    return accountId;
  }

  public boolean isAutoRenew() {
    return autoRenew;
  }

  /**
   * Both flags are false until set, including on an object built with the no-arg constructor.
   */
  public boolean isVerified() {
    return verified;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setAutoRenew(boolean autoRenew) {
    this.autoRenew = autoRenew;
  }

  /**
   * Leaves every field null except the two flags, which start false. Values are then set through
   * the setters or the public fields.
   */
  public ReloadAccount() {

  }

  /**
   * Reads the values in exactly the order writeToParcel() writes them. The Parcel carries no field
   * names, so adding, removing or reordering a field in one method without the other shifts every
   * later value into the wrong field.
   */
  public ReloadAccount(Parcel in) {
    accountId = in.readString();
    accountName = in.readString();
    // Rebuilds the list with Files.CREATOR; a null list written by writeTypedList comes back as
    // null, not as an empty list.
    files = in.createTypedArrayList(Files.CREATOR);
    serviceNumber = in.readString();
    serviceType = in.readString();
    serviceStatus = in.readString();
    contractId = in.readString();
    contractType = in.readString();
    billingCycle = in.readString();
    ownerName = in.readString();
    ownerIdNo = in.readString();
    ownerAddress = in.readString();
    ownerPhone = in.readString();
    ownerEmail = in.readString();
    registrationDate = in.readString();
    activationDate = in.readString();
    deactivationDate = in.readString();
    lastUpdated = in.readString();
    currency = in.readString();
    balance = in.readString();
    creditLimit = in.readString();
    paymentMethod = in.readString();
    paymentStatus = in.readString();
    dueAmount = in.readString();
    lastPayment = in.readString();
    nextBillDate = in.readString();
    planName = in.readString();
    planCode = in.readString();
    planPrice = in.readString();
    deviceImei = in.readString();
    deviceModel = in.readString();
    simNumber = in.readString();
    networkType = in.readString();
    region = in.readString();
    branch = in.readString();
    agentCode = in.readString();
    agentName = in.readString();
    channel = in.readString();
    referralCode = in.readString();
    note = in.readString();
    // Any non-zero byte is read as true, which matches the 1 or 0 that writeToParcel() writes.
    autoRenew = in.readByte() != 0;
    // verified is the last value read, so a new field must take the same position in both this
    // constructor and writeToParcel().
    verified = in.readByte() != 0;
  }

  /**
   * Returns 0 because none of the written values carries a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes each string in the fixed order that the Parcel constructor reads. writeString accepts
   * null, so unset fields round-trip as null. The flags argument is not used.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(accountId);
    dest.writeString(accountName);
    // The list is written between accountName and serviceNumber, so its position in the stream
    // must stay the same on both sides.
    dest.writeTypedList(files);
    dest.writeString(serviceNumber);
    dest.writeString(serviceType);
    dest.writeString(serviceStatus);
    dest.writeString(contractId);
    dest.writeString(contractType);
    dest.writeString(billingCycle);
    dest.writeString(ownerName);
    dest.writeString(ownerIdNo);
    dest.writeString(ownerAddress);
    dest.writeString(ownerPhone);
    dest.writeString(ownerEmail);
    dest.writeString(registrationDate);
    dest.writeString(activationDate);
    dest.writeString(deactivationDate);
    dest.writeString(lastUpdated);
    dest.writeString(currency);
    dest.writeString(balance);
    dest.writeString(creditLimit);
    dest.writeString(paymentMethod);
    dest.writeString(paymentStatus);
    dest.writeString(dueAmount);
    dest.writeString(lastPayment);
    dest.writeString(nextBillDate);
    dest.writeString(planName);
    dest.writeString(planCode);
    dest.writeString(planPrice);
    dest.writeString(deviceImei);
    dest.writeString(deviceModel);
    dest.writeString(simNumber);
    dest.writeString(networkType);
    dest.writeString(region);
    dest.writeString(branch);
    dest.writeString(agentCode);
    dest.writeString(agentName);
    dest.writeString(channel);
    dest.writeString(referralCode);
    dest.writeString(note);
    // Each flag is stored as a byte, autoRenew before verified, in the order the reader expects.
    dest.writeByte((byte) (autoRenew ? 1 : 0));
    dest.writeByte((byte) (verified ? 1 : 0));
  }

  /**
   * Android looks up this public static field by name to recreate ReloadAccount objects from a
   * Parcel. createFromParcel delegates to the Parcel constructor.
   */
  public static final Creator<ReloadAccount> CREATOR = new Creator<ReloadAccount>() {
    @Override public ReloadAccount createFromParcel(Parcel in) {
      return new ReloadAccount(in);
    }

    // Returns an array of the requested size with every slot null.
    @Override public ReloadAccount[] newArray(int size) {
      return new ReloadAccount[size];
    }
  };

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public String getOwnerPhone() {
    return ownerPhone;
  }

  public void setOwnerPhone(String ownerPhone) {
    this.ownerPhone = ownerPhone;
  }

  public String getOwnerEmail() {
    return ownerEmail;
  }

  public void setOwnerEmail(String ownerEmail) {
    this.ownerEmail = ownerEmail;
  }

  public String getRegistrationDate() {
    return registrationDate;
  }

  public void setRegistrationDate(String registrationDate) {
    this.registrationDate = registrationDate;
  }

  public String getDeactivationDate() {
    return deactivationDate;
  }

  public void setDeactivationDate(String deactivationDate) {
    this.deactivationDate = deactivationDate;
  }


  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setOwnerAddress(String ownerAddress) {
    this.ownerAddress = ownerAddress;
  }

  public void setBillingCycle(String billingCycle) {
    this.billingCycle = billingCycle;
  }

  public void setServiceStatus(String serviceStatus) {
    this.serviceStatus = serviceStatus;
  }

  public String getOwnerAddress() {
    return ownerAddress;
  }

  public void setContractType(String contractType) {
    this.contractType = contractType;
  }

  public void setContractId(String contractId) {
    this.contractId = contractId;
  }

  public void setActivationDate(String activationDate) {
    this.activationDate = activationDate;
  }

  public void setOwnerIdNo(String ownerIdNo) {
    this.ownerIdNo = ownerIdNo;
  }

  public String getBillingCycle() {
    return billingCycle;
  }

  public void setLastUpdated(String lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public String getServiceStatus() {
    return serviceStatus;
  }

  public void setServiceNumber(String serviceNumber) {
    this.serviceNumber = serviceNumber;
  }

  /**
   * Stores the caller's list reference without copying. A null list is accepted and is parcelled
   * as null.
   */
  public void setFiles(List<Files> files) {
    this.files = files;
  }

  public void setPlanPrice(String planPrice) {
    this.planPrice = planPrice;
  }

  public String getContractType() {
    return contractType;
  }

  public void setDeviceImei(String deviceImei) {
    this.deviceImei = deviceImei;
  }

  public String getContractId() {
    return contractId;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public String getActivationDate() {
    return activationDate;
  }

  /**
   * Like every setter here, this stores the value without trimming or validation, so an empty
   * string stays distinct from null and both are parcelled as given.
   */
  public void setNetworkType(String networkType) {
    this.networkType = networkType;
  }
}
