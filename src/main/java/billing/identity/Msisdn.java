/*
 * Holds a phone number with its spaces and any leading "+" removed. Unless raw is set, the number
 * must first pass ValidUtil.isPhoneNumber. It gives the number plain, grouped by spaces, or
 * without its first three characters.
 */
package billing.identity;

import android.util.Log;

import app.util.ValidUtil;

public class Msisdn {

    public boolean raw;
    public String number;

    public Msisdn(String number) {
        this(number, false);
    }

    public Msisdn(String number, boolean raw) {
        this.raw = raw;

        // A null input stays null. Every space is removed before validation, so "+60 12" is
        // checked as "+6012".
        String tempNumber = number == null ? null : number.replaceAll(" ", "");

        if (!raw) {
            if (!ValidUtil.isPhoneNumber(tempNumber)) {
                Log.e("Msisdn", "Invalid MSISDN " + tempNumber);
                // An invalid number is only logged. The constructor returns with number still
                // null, so later getters see a null number.
                return;
            }

            if (tempNumber != null && tempNumber.startsWith("+")) {
                this.number = tempNumber.substring(1);
            } else {
                this.number = tempNumber;
            }
        } else {
            // Raw mode skips validation but still strips a leading "+".
            if (tempNumber != null && tempNumber.startsWith("+")) {
                this.number = tempNumber.substring(1);
            } else {
                this.number = tempNumber;
            }
        }
    }

    /**
     * Returns the formatted MSISDN, with the first four digits and the rest grouped by spaces.
     * A raw number is returned as is.
     *
     * @return Formatted MSISDN
     */
    public String getFormattedNumber() {
        if (raw) {
            return number;
        }

        StringBuilder strb = new StringBuilder();
        // A null or empty number is treated as "", and anything shorter than four characters
        // formats to an empty string.
        String remainingNumber = !ValidUtil.isEmpty(number) ? number : "";
        if (remainingNumber.length() < 4) {
            return strb.toString();
        }

        strb.append(remainingNumber.substring(0, 4)).append(" ");
        remainingNumber = remainingNumber.substring(4);
        int remainingNumberLength = remainingNumber.length();
        // Only a remainder of 7 or 8 digits is split again. "60121234567" gives "6012 123 4567"
        // and "601112345678" gives "6011 1234 5678"; any other remainder length is appended as one
        // block.
        switch (remainingNumberLength) {
            case 7:
                strb.append(remainingNumber.substring(0, 3)).append(" ");
                remainingNumber = remainingNumber.substring(3);
                break;
            case 8:
                strb.append(remainingNumber.substring(0, 4)).append(" ");
                remainingNumber = remainingNumber.substring(4);
                break;
        }
        strb.append(remainingNumber);
        return strb.toString();
    }

    /**
     * Returns the MSISDN
     *
     * @return MSISDN
     */
    public String getNumber() {
        return number;
    }

    /**
     * Returns the MSISDN without its first three digits
     *
     * @return MSISDN without its first three digits
     */
    public String getLocalNumber() {
        return ValidUtil.isEmpty(number) ? "" : number.substring(3);
    }

}
