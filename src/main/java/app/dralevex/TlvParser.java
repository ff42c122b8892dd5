package app.dralevex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns the bytes of a card response into CardData: the status holds all the bytes in hex (so a
 * trailing status word ends it, e.g. "...9000"), and the data holds them as text, one character
 * per byte.
 */
public final class TlvParser {

    private TlvParser() {
    }

    /**
     * The bytes are taken as they are, with no TLV structure.
     */
    public static CardData parse(byte[] bytes) {
        return parseFlagged(bytes, false);
    }

    /**
     * With the flag set the bytes are TLV records, walked with TlvRecord.parse; the data is then
     * the records' values joined, without tags, lengths or padding. Empty input gives empty data.
     */
    public static CardData parseFlagged(byte[] bytes, boolean isFlag) {
        byte[] content = bytes;
        if (isFlag) {
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream values = new ByteArrayOutputStream();
            while (in.available() > 0) {
                TlvRecord record = TlvRecord.parse(in, false);
                if (record.getValue() != null) {
                    values.write(record.getValue(), 0, record.getValue().length);
                }
            }
            content = values.toByteArray();
        }
        CardData cardData = new CardData();
        cardData.setStatus(HexUtils.bytesToHex(bytes, bytes.length));
        cardData.setData(new String(content, StandardCharsets.ISO_8859_1));
        return cardData;
    }
}
