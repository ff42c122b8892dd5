/*
 * Address whose country the constructor always fixes as Malaysia.
 */
package app.ocr;

public class MalaysiaAddress extends Address {

    public MalaysiaAddress(String address, String postcode, String city, String state) {
        super(address, postcode, city, state, "Malaysia");
    }
}
