/*
 * Holds an account number and an account type, maps them onto a TransactionRequest and can be
 * passed as a Parcelable. ReloadLiteBuilder feeds the builder constructor. The Parcel constructor
 * and writeToParcel() carry only these two fields, in the same order.
 */
package app.bravodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.request.TransactionRequest;

public class ReloadLite extends ReloadBase implements Parcelable {

  public String accountNumber;
  public String accountType;

  /**
   * Copies only the two account fields, so the inherited mainCode and subCode stay null.
   */
  public ReloadLite(ReloadLiteBuilder builder) {
    setAccountNumber(builder.accountNumber);
    setAccountType(builder.accountType);
  }

  /**
   * Builds a new request on each call, with accountNumber as the transaction id and accountType as
   * the request id.
   */
  public TransactionRequest toPayload() {
    TransactionRequest request = new TransactionRequest();
    request.setTransId(accountNumber);
    request.setRequestId(accountType);

    return request;
  }

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public static final class ReloadLiteBuilder {
    public String accountNumber;
    public String accountType;

    public ReloadLiteBuilder() {
    }

    public ReloadLite build() {
      return new ReloadLite(this);
    }

    public ReloadLiteBuilder withAccountType(String accountType) {
      this.accountType = accountType;
      return this;
    }

    public ReloadLiteBuilder withAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
      return this;
    }
  }

  public ReloadLite(Parcel in) {
    accountNumber = in.readString();
    accountType = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order must match the Parcel constructor: accountNumber first, then accountType.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(accountNumber);
    dest.writeString(accountType);
  }

  public static final Creator<ReloadLite> CREATOR = new Creator<ReloadLite>() {
    @Override public ReloadLite createFromParcel(Parcel in) {
      return new ReloadLite(in);
    }

    @Override public ReloadLite[] newArray(int size) {
      return new ReloadLite[size];
    }
  };
}
