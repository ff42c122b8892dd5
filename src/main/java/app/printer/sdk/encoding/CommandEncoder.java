package app.printer.sdk.encoding;

import app.printer.sdk.util.PrinterCommands;

/**
 * Font id and code page fields of the printer's font commands.
 */
public final class CommandEncoder {

    private CommandEncoder() {
    }

    /**
     * FONT_ID_TEMPLATE filled in: 'F', the font id as three digits, 1 for a download or 0 for a
     * selection.
     */
    public static byte[] encodeCommand(int fontId, boolean download) {
        byte[] command = PrinterCommands.FONT_ID_TEMPLATE.clone();
        String digits = String.format("%03d", Math.abs(fontId) % 1000);
        for (int i = 0; i < 3; i++) {
            command[1 + i] = (byte) digits.charAt(i);
        }
        command[4] = (byte) (download ? 1 : 0);
        return command;
    }

    /**
     * The code page name the printer reports in eight bytes, without padding.
     */
    public static String decodeCodePage(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (b == 0) {
                break;
            }
            sb.append((char) (b & 0xff));
        }
        return sb.toString().trim();
    }
}
