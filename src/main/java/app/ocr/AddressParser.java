package app.ocr;

public class AddressParser {

    /**
     * Expects street lines, then "PPPPP CITY", then the state. "12 JALAN X\n47800 PETALING
     * JAYA\nSELANGOR" gives address "12 JALAN X", postcode "47800", city "PETALING JAYA" and state
     * "SELANGOR". Null gives an all-empty address.
     */
    public static MalaysiaAddress parseAddress(String wholeAddress) throws PostcodeException, AddressLinesException {

        if (wholeAddress == null) {
            return new MalaysiaAddress("", "", "", "");
        }

        String[] addressLines = wholeAddress.split("\n"); // address lines

        // throw exception if it's not a whole address
        if (addressLines.length < 3) {
            throw new AddressLinesException("address is less than 3 lines!");
        }

        // the last line is the state; a known district name there is replaced by its full name
        String state = addressLines[addressLines.length - 1];

        if(state != null) {
            // Case-insensitive substring match, so the district name anywhere in the line triggers
            // the swap.
            if(state.toLowerCase().contains(DistrictNames.districtName.toLowerCase())) {
                state = DistrictNames.districtFullName;
            }
        }

        // handler for second-last line
        // EG: 47800 PETALING JAYA
        String postcodeLine = addressLines[addressLines.length - 2];

        // Must run before the substrings: a space at index 5 guarantees length of at least 6, so
        // both calls stay in range.
        validatePostcodeLine(postcodeLine);

        String postcode = postcodeLine.substring(0, 5);
        String city     = postcodeLine.substring(6);

        // the first lines are still full!
        StringBuilder fullAddress = new StringBuilder();

        // Joins every line but the last two, with no trailing newline.
        for (int i = 0; i < addressLines.length-2; i++) {
            fullAddress.append(addressLines[i]);
            if(i < addressLines.length-3) {
                fullAddress.append("\n");
            }
        }

        String finalFullAddress = fullAddress.toString();

        MalaysiaAddress address = new MalaysiaAddress(finalFullAddress,
                        postcode, city, state);

        return address;
    }

    /**
     * parse a non-typical address with postcode and state in the same row.
     */
    public static MalaysiaAddress parseLooseAddress(String address) {
        String postcode = "";
        String city = "";
        String fullAddress = "";
        String state = "";

        // Any exception returns the whole input as the address with empty parts. Examples are a
        // null input, or a short single line reaching index -1.
        try {
            String[] states = {"Johor", "Kedah", "Kelantan", "Melaka", "Negeri Sembilan", "Pahang", "Perak",
            "Perlis", "Penang", "Sabah", "Sarawak", "Selangor", "Terengganu", "Kuala Lumpur", "Labuan", "Putrajaya"};

            String[] addressLines = address.split("\n");
            String fullAddressLine = "";

            // A last line of 15+ characters or more than 3 words is taken to hold postcode, city
            // and state on its own. Otherwise the last two lines are joined.
            if (addressLines[addressLines.length - 1].length() >= 15 || addressLines[addressLines.length - 1].trim().split("\\s+").length > 3) {
                fullAddressLine = addressLines[addressLines.length - 1];
            } else {
                fullAddressLine = addressLines[addressLines.length - 2] + "\n" + addressLines[addressLines.length - 1];
            }

            //Remove the last line [fullAddress line] from address
            fullAddress = address.replace(fullAddressLine, "").trim();
            fullAddressLine = fullAddressLine.replace("\n", " ");


            if (fullAddressLine != null && !fullAddressLine.equals("")) {
                String[] parts = fullAddressLine.split(" ");
                // The first token is taken as the postcode without checking that it is digits.
                postcode = parts[0];

                boolean hasState = false;
                fullAddressLine = fullAddressLine.replace(postcode, "").trim();
                // Case-sensitive search in list order; the first state found wins.
                for (int i = 0; i < 16; i++) {
                    if (fullAddressLine.contains(states[i])) {
                        state = states[i];
                        city = fullAddressLine.replace(states[i], "").trim();
                        hasState = true;
                        break;
                    }
                }

                // no exact state name: pick the closest match to the second half of the line
                if (hasState == false) {
                    int temp = 999;
                    int index = 0;
                    // Runs from the middle to the last character. "PETALING JAYA
                    // SELANGR" (21 chars) gives substring(10, 21) = "AYA SELANGR".
                    String tempState = fullAddressLine.substring((fullAddressLine.length() / 2), fullAddressLine.length());
                    for (int i = 0; i < 16; i++) {

                        StringMatcher algo = new StringMatcher();
                        String parts_2[] = algo.align(tempState, states[i]);
                        int temp_2 = algo.distance(parts_2);
                        // Strict less-than, so ties keep the earlier state; index 0 stays if
                        // nothing beats 999.
                        if (temp_2 < temp) {
                            temp = temp_2;
                            index = i;
                        }
                    }
                    state = states[index];
                    city = fullAddressLine.replace(tempState, "").trim();
                }
            }
        }catch (Exception e){
             return new MalaysiaAddress(address, "", "", "");
        }
        return new MalaysiaAddress(fullAddress, postcode, city, state);
    }

    public static void validatePostcodeLine(String postcodeLine) throws PostcodeException {
        // the 6th character is a space " "
        if (postcodeLine.indexOf(" ") != 5) {
            throw new PostcodeException("Cannot find space at 6th character of second-last line");
        }
    }
}
