package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The validation Utils.
 */
public final class ValidUtil {

    /**
     * The no operation, empty text watcher.
     */
    public static ValidUtil.NoOpTextWatcher noOpWatcher = new NoOpTextWatcher(true);

    /**
     * The text watcher to filter some characters.
     */
    public static ValidUtil.CharFilterWatcher digitsWatcher = new CharFilterWatcher(true);

    /**
     * The text watcher to filter some characters.
     */
    public static ValidUtil.CharFilterWatcher alphanumericWatcher = new CharFilterWatcher(false);



    /**
     * No operation, empty text watch.
     */
    public static class NoOpTextWatcher implements TextWatcher {


        /**
         * Constructor: create a no operation text watch.
         *
         * @param digitsOnly not used.
         */
        public NoOpTextWatcher(boolean digitsOnly) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

    }

    /**
     * The password complexity result.
     */
    public enum PasswordResult {
        /** The password is empty. */
        EMPTY,

        /** The minimum length of password less than the length required. */
        LESS_LENGTH,

        /**
         * The maximum length of password exceed than the length required.
         */
        EXCEED_LENGTH,

        /**
         * The password fails the complexity check: only alphabetic characters &
         * digits, with lowercase, uppercase and a digit.
         */
        NON_ALPHANUMERIC_ONLY,

        /**
         * The password contains less than two digits.
         */
        LESS_THAN_TWO_DIGITS,

        /** The password is OK. */
        OK,

        /** The password contains no uppercase characters. */
        NO_UPPERCASE,

        /** The password contains no lowercase characters. */
        NO_LOWERCASE,

        /** The password contains no alphabetic characters. */
        NO_LETTER;
    }




    /**
     * A text watch to filter non-digits or non-alphanumeric.
     */
    public static class CharFilterWatcher implements TextWatcher {

        /** The mode to filter characters, digits only or alphabetic & digits. */
        public boolean digitsOnly;

        /**
         * Constructor: create a text watch to filter non-digits or
         * non-alphanumeric.
         *
         * @param digitsOnly only filter digits or alphabetic & digits.
         */
        public CharFilterWatcher(boolean digitsOnly) {

            this.digitsOnly = digitsOnly;

        }

        @Override
        public void afterTextChanged(Editable arg0) {

            for (int i = 0; i < arg0.toString().length(); ++i) {

                char c = arg0.charAt(i);

                if (this.digitsOnly) {
                    if (!Character.isDigit(c)) {
                        arg0.replace(i, i + 1, "");
                    }
                } else {
                    if (!Character.isLetterOrDigit(c)) {
                        arg0.replace(i, i + 1, "");
                    }
                }

            }

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

    }

    /**
     * <p>
     * Check the given string contains at least one lowercase alphabetic
     * character between a and z.
     * </p>
     *
     * @param str the string to be checked for its content.
     * @return true for the given string contains at least one lowercase
     * alphabetic character, otherwise false.
     */
    public static boolean hasLowercase(final String str) {

        final String regex = "[a-z]";

        return str == null ? false : matches(str, regex);

    }

    /**
     * <p>
     * Check the given string contains at least one uppercase alphabetic
     * character between A and Z.
     * </p>
     *
     * @param str the string to be checked for its content.
     * @return true for the given string contains at least one uppercase
     * alphabetic character, otherwise false.
     */
    public static boolean hasUppercase(final String str) {

        final String regex = "[A-Z]";

        return str == null ? false : matches(str, regex);

    }

    /**
     * <p>
     * Check the given string contains at least one english alphabetic character
     * between a and z or A and Z
     * </p>
     *
     * @param str the string to be checked for its content.
     * @return true for the given string contains at least one english alphabetic
     * character, otherwise false.
     */
    public static boolean hasAlphabeticChar(final String str) {

        final String regex = "[a-zA-Z]";

        return str == null ? false : matches(str, regex);

    }

    /**
     * <p>
     * Check the given string contains at least two digits.
     * </p>
     *
     * @param str the string to be checked for its content.
     * @return true for the given string contains at least two digis, otherwise
     * false.
     */
    public static boolean hasTwoDigits(final String str) {
        int digitsCount = 0;

        char[] charArray = str.toCharArray();

        for (char c : charArray) {
            if (Character.isDigit(c)) {
                ++digitsCount;
                if (digitsCount >= 2) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * <p>
     * Check the given string contains at least one english alphabetic character
     * between a and z or A and Z
     * </p>
     *
     * @param str the string to be checked for its content.
     * @return true for the given string contains at least one english alphabetic
     * character, otherwise false.
     */
    public static boolean containsLetter(final String str) {

        final String regex = "[a-zA-Z]";

        return str == null ? false : matches(str, regex);

    }

    /**
     * <p>
     * Checks whether the given string is null or empty.
     * </p>
     *
     * @param s string value to be checked.
     * @return true for the given string is null or an empty string (length = 0)
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * <p>
     * Validate whether the given list variable is null and containing elements.
     * </p>
     *
     * @param list The list variable to be validated.
     * @return true for the given list variable is null or null size, false
     * otherwise.
     */
    public static boolean isEmptyList(List<?> list) {
        return !(list != null && list.size() > 0);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return !(map != null && map.size() > 0);
    }

    public static boolean isEmptyVector(Vector<?> vector) {
        return !(vector != null && vector.size() > 0);
    }

    public static boolean isEmptyArray(String[] array) {
        return !(array != null && array.length > 0);
    }

    /**
     * Checks whether the given array is null, empty or holds only empty strings.
     *
     * @param array the strings to be checked.
     * @return true if no string in the array has content, otherwise false.
     */
    public static boolean isAllEmpty(String[] array) {
        if (isEmptyArray(array)) {
            return true;
        }
        for (String s : array) {
            if (!isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>
     * Compiles the given regular expression and attempt to match the given input
     * against it. The information included in this is used for regular expression
     * compile and match the given input.
     * </p>
     *
     * @param data  string data to be matched.
     * @param regex a regular expression string.
     * @return true when the given material matches with the given keyword,
     * otherwise false.
     */
    public static boolean matches(final String data, final String regex) {

        Pattern pattern = null;

        // Compile the regular expression for matching.
        pattern = Pattern.compile(regex);

        // Match the given inputs.
        final Matcher matcher = pattern.matcher(data);

        return matcher.find();
    }

    /**
     * <p>
     * Checks whether a string contain only digits. Empty string will return
     * false.
     * </p>
     *
     * @param digits the string to check, may be null.
     * @return true for the given string contain only digits, otherwise false.
     */
    public static boolean isDigitsOnly(String digits) {

        boolean isDigitOnly = false;

        if (!ValidUtil.isEmpty(digits)) {
            try {
                isDigitOnly = TextUtils.isDigitsOnly(digits);
            } catch (Exception e) {

                if (Log.isLoggable("ValidUtil",
                        Log.ERROR)) {
                    Log.e("ValidUtil", "string=[" + digits
                            + "]", e);
                }

            }

        }

        return isDigitOnly;
    }

    /**
     * <p>
     * Validate the given pairing codes - should only consists of four characters.
     * </p>
     *
     * @param code the pairing code to be validated.
     * @return true if the given pairing code consists of four characters, false
     * otherwise.
     */
    public static boolean isFourCharacters(String code) {
        return code != null ? code.trim().length() == 4 : false;
    }

    /**
     * The Malaysia local mobile number pattern.
     * <ol>
     * <li>Begins with 601.</li>
     * <li>Follows 8 to 9 digits.</li>
     * </ol>
     *
     * @param mobile the mobile number string to be validate.
     * @return true for the given mobile number is a Malaysia mobile number
     * format, otherwise false.
     */
    public static boolean isMalaysiaMobile(String mobile) {

        final String DIGITS = "^601[0-9]{8,9}$";
        boolean isMalaysiaMobile = false;

        if (mobile != null) {
            isMalaysiaMobile = mobile.matches(DIGITS);
        }

        return isMalaysiaMobile;
    }

    /**
     * Phone number is string of digits, no char specified.
     *
     * @param data the data to be checked.
     * @return true if the data is a valid phone number digit, otherwise false.
     */
    public static boolean isPhoneNumber(String data) {

        boolean isPhoneNumber = false;

        if (!isEmpty(data)) {

            final String trimmed = data.trim();

            final int length = trimmed.length();

            if (data.startsWith("+")) {
                isPhoneNumber = length >= 12 && length <= 13;
            } else {
                isPhoneNumber = length >= 11 && length <= 12;
            }
        }

        return isPhoneNumber;
    }

    /**
     * Validate whether the given data string length is 8 or 9.
     *
     * @param data the data to be checked.
     * @return true for the length of given data is 8 or 9, false otherwise.
     */
    public static boolean isLengthEightOrNine(String data) {

        if (data == null) {
            return false;
        }

        data = data.trim();

        final int length = data.length();

        return length >= 8 && length < 10;

    }

    /**
     * The method to validate for public user password complexity.
     * <ol>
     * <li>It must have a minimum length of 8 characters and a maximum length of
     * 15</li>
     * <li>Contain only alphabetical (a-z) and digits characters (0-9)</li>
     * <li>Contain minimum of 2 digits</li>
     * <li>Contain minimum 1 lowercase alphabetical character and 1 uppercase character</li>
     * </ol>
     *
     * @param password the password to be validated.
     * @param alaCarte true to skip the separate letter and case checks.
     * @return result of validation.
     */
    public static PasswordResult checkPassword(String password, boolean alaCarte) {

        if (ValidUtil.isEmpty(password)) {
            return PasswordResult.EMPTY;
        }

        if (password.length() < 8) {
            return PasswordResult.LESS_LENGTH;
        }

        if (password.length() > 15) {
            return PasswordResult.EXCEED_LENGTH;
        }

        // Must have at least two digits inside the password.
        if (!ValidUtil.hasTwoDigits(password)) {
            return PasswordResult.LESS_THAN_TWO_DIGITS;
        }

        // Validated presence of alphabetic character if it is not ala-carte.
        if (!ValidUtil.hasAlphabeticChar(password) && !alaCarte) {

            return PasswordResult.NO_LETTER;
        }

        // Validated presence of lowercase alphabetic character if it is not
        // ala-carte.
        if (!ValidUtil.hasLowercase(password) && !alaCarte) {

            return PasswordResult.NO_LOWERCASE;
        }

        // Validated presence of uppercase alphabetic character if it is not
        // ala-carte.
        if (!ValidUtil.hasUppercase(password) && !alaCarte) {

            return PasswordResult.NO_UPPERCASE;

        }

        // Check overall complexity for all users.
        if (!ValidUtil.isPasswordComplex(password)) {

            return PasswordResult.NON_ALPHANUMERIC_ONLY;
        }

        return PasswordResult.OK;
    }

    public static boolean isPasswordComplex(String s) {
        return s == null ? false :
                hasLowercase(s) && hasUppercase(s) &&
                        matches(s, "[0-9]") && (!matches(s, "[^a-zA-Z0-9]"));
    }

    /**
     * The method to validate whether the given string is 12 digits.
     *
     * @param string the data to be validated.
     * @return true if string is 12 digit, otherwise false.
     */
    public static boolean isTwelveDigitNumber(String string) {

        if (isEmpty(string)) {
            return false;
        }

        string = string.replaceAll(" ", "");
        string = string.replaceAll("-", "");

        return string.length() == 12 && ValidUtil.isDigitsOnly(string);
    }




}
