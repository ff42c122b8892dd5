/*
 * Carries one rate plan, a list of rate plans and a plan name through Parcel. An instance is
 * either created empty and filled by the setters, or rebuilt from a parcel. The Parcel constructor
 * reads the plan, the list and then the name, the same order writeToParcel writes them.
 */
package app.transfer.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import java.util.List;

/**
 * Object class that stores MNP rate plans.
 */
public class MnpRatePlanDetails implements Parcelable {

    public static final Creator<MnpRatePlanDetails> CREATOR = new Creator<MnpRatePlanDetails>() {
        @Override
        public MnpRatePlanDetails createFromParcel(Parcel in) {
            return new MnpRatePlanDetails(in);
        }

        @Override
        public MnpRatePlanDetails[] newArray(int size) {
            return new MnpRatePlanDetails[size];
        }
    };

    public PrepaidMnpRatePlan ratePlan;
    public List<PrepaidMnpRatePlan> ratePlans;
    public String planName;

    public MnpRatePlanDetails() {
    }

    public MnpRatePlanDetails(Parcel in) {
        // The single plan is read with its class loader. The list is read with
        // PrepaidMnpRatePlan.CREATOR to match writeTypedList, so a null list written out comes
        // back null.
        ratePlan = in.readParcelable(PrepaidMnpRatePlan.class.getClassLoader());
        ratePlans = in.createTypedArrayList(PrepaidMnpRatePlan.CREATOR);
        planName = in.readString();
    }

    public PrepaidMnpRatePlan getRatePlan() {
        return ratePlan;
    }

    public List<PrepaidMnpRatePlan> getRatePlans() {
        return ratePlans;
    }

    public String getPlanName() {
        return planName;
    }

    public void setRatePlan(PrepaidMnpRatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRatePlans(List<PrepaidMnpRatePlan> ratePlans) {
        this.ratePlans = ratePlans;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is plan, list, then name, and must stay aligned with the Parcel constructor.
        parcel.writeParcelable(ratePlan, i);
        parcel.writeTypedList(ratePlans);
        parcel.writeString(planName);
    }
}
