/*
 * Checks and keeps a twelve-digit identity card number with separators removed. It derives the
 * dashed display form, the birth date from the first six digits, and a gender from the parity of
 * the last four digits.
 */
package billing.identity;

import android.util.Log;

import app.util.DateUtil;
import app.util.ValidUtil;

import java.util.Date;

public class MyIdentityCard {

    public final String number;

    public MyIdentityCard(String number) {
        if (!ValidUtil.isTwelveDigitNumber(number)) {
            throw new IllegalArgumentException("invalid format for MY I/C number [" + number + "]");
        }
        // ValidUtil.isTwelveDigitNumber runs on the raw input; spaces and dashes are removed only
        // afterwards, so every substring below assumes twelve characters remain.
        this.number = number.replaceAll(" ", "").replaceAll("-", "");
    }

    public String getNumber() {
        return number;
    }

    public boolean isFemale() {
        return getGenderDigit() == 0;
    }

    public boolean isMale() {
        return getGenderDigit() == 1;
    }

    public String getFormattedNumber() {
        return number.substring(0, 6)
                + "-" + number.substring(6, 8)
                + "-" + number.substring(8, 12);
    }

    public Date getBirthDate() {
        // The three pieces join back into the first six characters, which are parsed as yyMMdd;
        // DateUtil.parseDateTwoDigitYear decides the century.
        String temp = number.substring(0, 2) + number.substring(2, 4) + number.substring(4, 6);

        return DateUtil.parseDateTwoDigitYear("yyMMdd", temp);
    }

    public final int getGenderDigit() {
        String lastFourNumber = number.substring(number.length() - 4);
        try {
            int lastFourDigit = Integer.parseInt(lastFourNumber);
            // Even last four digits give 0 (isFemale) and odd give 1 (isMale). For example,
            // "…1234" is even and so female.
            if (lastFourDigit % 2 == 0) {
                return 0;
            } else {
                return 1;
            }
        } catch (NumberFormatException e) {
            if (Log.isLoggable(MyIdentityCard.class.getSimpleName(), Log.ERROR)) {
                Log.e(MyIdentityCard.class.getSimpleName(), "lastFourDigit=[" + lastFourNumber + "]", e);
            }
        }

        // Reached only when parsing fails; -1 makes isFemale and isMale both return false.
        return -1;
    }

}
