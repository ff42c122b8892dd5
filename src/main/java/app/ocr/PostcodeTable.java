/*
 * Maps three-character postcode prefixes to city names, loaded from the bundled asset "un3.csv".
 * The map is built on first use and kept in a static field for the life of the process, so later
 * lookups never read the asset again.
 */
package app.ocr;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class PostcodeTable {
    public static HashMap<String, String> table;

    public static HashMap<String, String> getTable(final Context context) throws IOException {
        if (table == null) {
            // Only the first call reads the asset. If loading throws, the table stays null and the
            // next call tries again.
            table = loadTable(context);
        }

        return table;
    }

    public static String lookup(final Context context, final String postcode) throws IOException {
        // Returns null for any prefix not in the table.
        return getTable(context).get(postcode);
    }

    public static HashMap<String, String> loadTable(final Context context) throws IOException {
        final InputStream f = context.getAssets().open("un3.csv");
        final BufferedReader br = new BufferedReader(new InputStreamReader(f));
        final HashMap<String, String> result = new HashMap<>();

        try {
            // ready() ends the loop once no buffered input remains, which also covers an empty
            // asset.
            while (br.ready()) {

                final String line = br.readLine();
                final int comma = line.indexOf(",");

                //expected location of comma position, so just skip the line otherwise
                if (comma != 3) {
                    continue;
                }

                final String postcode = line.substring(0, 3);
                final String city = line.substring(4);
                // If a prefix appears more than once, the last line wins.
                result.put(postcode, city);
            }
        } finally {
            br.close();
        }

        return result;
    }
}
