/*
 * Carries a fallback copy of NRIC fields, which NricCard.parseResult reads from the NRIC_BUFFER
 * Intent extra to fill any field the recognizer left null or empty. The values travel as a
 * Parcelable of six strings in a fixed order. The IfMissing setters let repeated reads keep the
 * longest value seen for each field.
 */
package app.ocr;

import android.os.Parcel;
import android.os.Parcelable;

public class NricBackupData implements Parcelable {

    public String documentNumber;
    /**
     * Only the constructor and the Parcel set dateOfExpiry; no method here reads or changes it
     * afterwards.
     */
    public String dateOfExpiry;
    public String fullName;
    public String address;
    public String dateOfBirth;
    public String sex;

    /**
     * Leaves all six fields null, so each IfMissing setter accepts the first value it gets.
     */
    public NricBackupData() {
    }

    public NricBackupData(String documentNumber, String dateOfExpiry, String fullName,
                          String address, String dateOfBirth, String sex) {
        this.documentNumber = documentNumber;
        this.dateOfExpiry = dateOfExpiry;
        this.fullName = fullName;
        this.address = address;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel exactly, since Parcel
        // strings carry no names.
        dest.writeString(documentNumber);
        dest.writeString(dateOfExpiry);
        dest.writeString(fullName);
        dest.writeString(address);
        dest.writeString(dateOfBirth);
        dest.writeString(sex);
    }

    public static final Parcelable.Creator<NricBackupData> CREATOR = new Parcelable.Creator<NricBackupData>() {

        public NricBackupData createFromParcel(Parcel in) {
            String documentNumber = in.readString();
            String dateOfExpiry = in.readString();
            String fullName = in.readString();
            String address = in.readString();
            String dateOfBirth = in.readString();
            String sex = in.readString();

            return new NricBackupData(documentNumber, dateOfExpiry, fullName, address, dateOfBirth, sex);
        }

        public NricBackupData[] newArray(int size) {
            return new NricBackupData[size];
        }

    };

    public String getAddress() {
        return address;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The new value replaces the current one when the current one is null, empty, or shorter once
     * trimmed. For example, current "JALAN 1" (7) with new "JALAN 1 TAMAN MAJU" (18) is replaced,
     * while the reverse keeps the longer value. The argument must be non-null unless the current
     * value is null or empty, because its trim() is called.
     */
    public void setAddressIfMissing(String address) {
        if (getAddress() == null || getAddress().equals("") ||
                getAddress().trim().length() < address.trim().length()) {
            setAddress(address);
        }
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * Same longest-wins rule: current "9001011" with new "900101145678" is replaced, and a shorter
     * new number is ignored.
     */
    public void setDocumentNumberIfMissing(String documentNumber) {
        if (getDocumentNumber() == null || getDocumentNumber().equals("") ||
                getDocumentNumber().trim().length() < documentNumber.trim().length()) {
            setDocumentNumber(documentNumber);
        }
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Same longest-wins rule applied to the name, comparing trimmed lengths.
     */
    public void setFullNameIfMissing(String fullName) {

        if (getFullName() == null || getFullName().equals("") ||
                getFullName().trim().length() < fullName.trim().length()) {
            setFullName(fullName);
        }
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Same longest-wins rule; equal trimmed lengths keep the current date.
     */
    public void setDateOfBirthIfMissing(String dateOfBirth) {

        if (getDateOfBirth() == null || getDateOfBirth().equals("") ||
                getDateOfBirth().trim().length() < dateOfBirth.trim().length()) {
            setDateOfBirth(dateOfBirth);
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Same longest-wins rule for sex, comparing trimmed lengths.
     */
    public void setSexIfMissing(String sex) {

        if (getSex() == null || getSex().equals("") ||
                getSex().trim().length() < sex.trim().length()) {
            setSex(sex);
        }
    }
}
