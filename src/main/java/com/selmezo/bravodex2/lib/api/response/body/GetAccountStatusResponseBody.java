/*
 * Binds an account status JSON response, made of five string values and a "services" list of
 * Services, and makes it Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must walk the fields in the same order: result, accountname, idtype,
 * idno, accountNo, then the services list. The inherited reference id and result code are not
 * written to the parcel and come back null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.Services;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAccountStatusResponseBody extends BaseResponseBody implements Parcelable {

    @JsonProperty("result")
    private String result;

    @JsonProperty("accountname")
    private String accountname;

    @JsonProperty("idtype")
    private String idtype;

    @JsonProperty("idno")
    private String idno;

    @JsonProperty("accountno")
    private String accountNo;

    @JsonProperty("services")
    private List<Services> services;

    public GetAccountStatusResponseBody() {
    }

    /**
     * Reads the five strings and then the list in exactly the order writeToParcel wrote them.
     * Strings carry no name in a parcel, so swapping two reads would silently put one field's
     * value into another.
     */
    public GetAccountStatusResponseBody(Parcel in) {
        result = in.readString();
        accountname = in.readString();
        idtype = in.readString();
        idno = in.readString();
        accountNo = in.readString();
        // createTypedArrayList rebuilds each element through Services.CREATOR and returns null
        // when a null list was written.
        services = in.createTypedArrayList(Services.CREATOR);
    }

    public static final Creator<GetAccountStatusResponseBody> CREATOR = new Creator<GetAccountStatusResponseBody>() {
        @Override
        public GetAccountStatusResponseBody createFromParcel(Parcel in) {
            return new GetAccountStatusResponseBody(in);
        }

        @Override
        public GetAccountStatusResponseBody[] newArray(int size) {
            return new GetAccountStatusResponseBody[size];
        }
    };

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getIdno() {
        return idno;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getResult() {
        return result;
    }

    public List<Services> getServices() {
        return services;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(accountname);
        dest.writeString(idtype);
        dest.writeString(idno);
        dest.writeString(accountNo);
        // writeTypedList writes each Services element through its own writeToParcel, which is why
        // the constructor must read the list back with Services.CREATOR.
        dest.writeTypedList(services);
    }
}
