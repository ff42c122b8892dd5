package app.ocr;

/**
 * A postal address split into its parts. Like the card results, line 1 is the street address and
 * line 2 the postcode (see NricCard and ScanResult, which store the parts in that order).
 */
public class Address {
    public String address;
    public String postcode;
    public String city;
    public String state;
    public String country;

    public Address(String address, String postcode, String city, String state, String country) {
        this.address = address;
        this.postcode = postcode;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressLine1() {
        return address;
    }

    public String getAddressLine2() {
        return postcode;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
