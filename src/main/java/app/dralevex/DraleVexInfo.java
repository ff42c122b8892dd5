/*
 * Holds the personal details read from an identity card as plain strings, which callers fill
 * through the setters or the public fields and read back through the getters. The object does no
 * parsing or formatting itself: values are stored exactly as given. toString dumps every field for
 * logging, and isComplete is the single check a caller can use to decide whether the record has
 * enough data to use.
 */
package app.dralevex;

import app.util.ValidUtil;

public class DraleVexInfo {
    public String name;
    public String nric;
    public String gender;
    public String dateOfBirth;
    public String religion;
    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String state;
    public String postcode;
    /**
     * Has a getter but no setter here, so it is filled by writing the public field directly.
     */
    public String image;
    /**
     * cardVersion, oldIc, otherId, category and the two green card fields have neither getter nor
     * setter here; they are only reachable as public fields and through toString.
     */
    public String cardVersion;
    public String birthPlace;
    public String citizenship;
    public String oldIc;
    public String otherId;
    public String category;
    public String greenCardExpiry;
    public String greenCardNationality;


    /**
     * Leaves every field null until a setter or direct field write fills it.
     */
    public DraleVexInfo() {

    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNric() {
        return nric;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Lists all twenty fields, including those with no accessor. A field never set prints as the
     * text "null" because of string concatenation, and image is printed whole, so the output can
     * be long when it holds encoded picture data.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DraleVexInfo{")
                .append("Name=" + name + ", ")
                .append("Nric=" + nric + ", ")
                .append("Gender=" + gender + ", ")
                .append("Date Of Birth=" + dateOfBirth + ", ")
                .append("Religion=" + religion + ", ")
                .append("Address1=" + address1 + ", ")
                .append("Address2=" + address2 + ", ")
                .append("Address3=" + address3 + ", ")
                .append("Birth Place=" + birthPlace + ", ")
                .append("Citizenship=" + citizenship + ", ")
                .append("City=" + city + ", ")
                .append("State=" + state + ", ")
                .append("Postcode=" + postcode + ", ")
                .append("Old IC=" + oldIc + ", ")
                .append("Other ID=" + otherId + ", ")
                .append("Category=" + category + ", ")
                .append("Card Ver. =" + cardVersion + ", ")
                .append("Green Card Expiry=" + greenCardExpiry + ", ")
                .append("Green Card Nationality=" + greenCardNationality + ", ")
                .append("Image=" + image + "}");
        return sb.toString();
    }

    /**
     * Returns false at the first of eight fields that ValidUtil.isEmpty rejects, in the order
     * written: nric, postcode, name, date of birth, gender, address1, city, state. Religion,
     * address2, address3, birth place, citizenship and the other fields do not affect the result,
     * so a record with only those missing still counts as complete.
     */
    public boolean isComplete() {
        if (ValidUtil.isEmpty(nric)) return false;
        if (ValidUtil.isEmpty(postcode)) return false;
        if (ValidUtil.isEmpty(name)) return false;
        if (ValidUtil.isEmpty(dateOfBirth)) return false;
        if (ValidUtil.isEmpty(gender)) return false;
        if (ValidUtil.isEmpty(address1)) return false;
        if (ValidUtil.isEmpty(city)) return false;
        if (ValidUtil.isEmpty(state)) return false;
        return true;
    }

}
