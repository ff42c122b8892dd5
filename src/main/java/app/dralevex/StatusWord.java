package app.dralevex;

/**
 * The card status words (ISO 7816-4 SW1 SW2) that the reader code checks, with their hex code.
 */
public enum StatusWord {
    /** Normal processing. */
    SW001("90", "00"),
    /** End of file reached before reading the requested bytes. */
    SW038("62", "82"),
    /** Wrong parameters: the offset is outside the file. */
    SW039("6B", "00");

    private final String firstByte;
    private final String secondByte;

    StatusWord(String firstByte, String secondByte) {
        this.firstByte = firstByte;
        this.secondByte = secondByte;
    }

    /** SW1 in hex, e.g. "90". */
    public String getFirstByte() {
        return firstByte;
    }

    /** SW2 in hex, e.g. "00". */
    public String getSecondByte() {
        return secondByte;
    }

    /** Both bytes in hex with no separator, e.g. "9000". */
    public String getCode() {
        return firstByte + secondByte;
    }

    /**
     * The name of the status word whose code is the given hex (case ignored), e.g. "9000" gives
     * "SW001". Any other text, including a name, is returned unchanged.
     */
    public static String toStatusCode(String code) {
        for (StatusWord statusWord : values()) {
            if (statusWord.getCode().equalsIgnoreCase(code)) {
                return statusWord.name();
            }
        }
        return code;
    }
}
