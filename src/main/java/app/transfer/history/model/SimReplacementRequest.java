package app.transfer.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;

/**
 * Object class that stores SIM replacement details request.
 */
public class SimReplacementRequest implements Parcelable {

    public static final Creator<SimReplacementRequest> CREATOR = new Creator<SimReplacementRequest>() {
        @Override
        public SimReplacementRequest createFromParcel(Parcel source) {
            return new SimReplacementRequest(source);
        }

        @Override
        public SimReplacementRequest[] newArray(int size) {
            return new SimReplacementRequest[size];
        }
    };

    public String msisdn;
    public SimReplacementReason reason;

    public SimReplacementRequest() {
    }

    /**
     * Read order must stay msisdn then reason, matching writeToParcel.
     */
    public SimReplacementRequest(Parcel in) {
        this.msisdn = in.readString();
        // The class loader of SimReplacementReason is used to unmarshal the nested parcelable.
        this.reason = in.readParcelable(SimReplacementReason.class.getClassLoader());
    }

    /**
     * Returns SIM replacement reason.
     *
     * @return Reason.
     */
    public SimReplacementReason getReason() {
        return reason;
    }

    /**
     * Returns selected MSISDN for SIM replacement.
     *
     * @return Msisdn.
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Set the SIM replacement reason.
     *
     * @param reason Reason.
     */
    public void setReason(SimReplacementReason reason) {
        this.reason = reason;
    }

    /**
     * Set the MSISDN for SIM replacement.
     *
     * @param msisdn MSISDN.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.msisdn);
        dest.writeParcelable(this.reason, i);
    }
}
