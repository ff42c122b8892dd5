package app.command;

/**
 * Where the ID card keeps each field: the card's files (fileIds: personal data, photo, thumbprint,
 * address) and, per field, a pair of {length, offset} within its file, each two bytes in hex,
 * low byte first, as ReaderEngine puts them into its read commands.
 */
public final class DraleVexCommands {

    /** File ids, four bytes each: 0 personal data, 1 photo, 2 thumbprint, 3 address. */
    public static final String[] fileIds = {"01 00 01 00", "02 00 01 00", "03 00 01 00", "04 00 01 00"};

    // personal data file (fileIds[0])
    public static final String[] commandPairFullName = {"96 00", "03 00"};
    public static final String[] commandPairName = {"50 00", "99 00"};
    public static final String[] commandPairNric = {"0D 00", "11 01"};
    public static final String[] commandPairGender = {"01 00", "1E 01"};
    public static final String[] commandPairOldNric = {"08 00", "1F 01"};
    public static final String[] commandPairDob = {"04 00", "27 01"};
    public static final String[] commandPairBirthPlace = {"19 00", "2B 01"};
    public static final String[] commandPairCitizenship = {"12 00", "48 01"};
    public static final String[] commandPairRace = {"19 00", "5A 01"};
    public static final String[] commandPairReligion = {"0B 00", "73 01"};
    public static final String[] commandPairCategory = {"01 00", "8E 01"};
    public static final String[] commandPairCardVersion = {"01 00", "8F 01"};
    public static final String[] commandPairGreenCardExpiry = {"04 00", "90 01"};
    public static final String[] commandPairGreenCardNationality = {"14 00", "94 01"};

    // address file (fileIds[3])
    public static final String[] commandPairAddress1 = {"1E 00", "03 00"};
    public static final String[] commandPairAddress2 = {"1E 00", "21 00"};
    public static final String[] commandPairAddress3 = {"1E 00", "3F 00"};
    public static final String[] commandPairPostcode = {"03 00", "5D 00"};
    public static final String[] commandPairCity = {"19 00", "60 00"};
    public static final String[] commandPairState = {"1E 00", "79 00"};

    private DraleVexCommands() {
    }
}
