package app.ocr;

import android.content.Intent;

/**
 * Holds a raw result string from an intent and splits it into a primary and a secondary value
 * around one "/".
 */
public class ScanResult2 extends ResultBase
{
    public String rawResult;
    public String primaryValue;
    public String secondaryValue;

    /**
     * A null intent leaves all three fields null.
     */
    public ScanResult2(Intent resultData)
    {
        if (resultData != null)
        {
            resultData.getBooleanExtra("is_time_out", false);

            rawResult = resultData.getStringExtra("result");

            parseRawResult();
        }
    }

    public static ScanResult2 fromIntent(Intent resultData) throws ScanException
    {
        ScanResult2 instance = new ScanResult2(resultData);

        return instance;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    /**
     * Text without "/" fills both values with the whole string. Text that splits into exactly two
     * parts fills them separately, for example "A/B" gives "A" and "B". For "A/B/C", or "A/"
     * (where split drops the trailing empty part), both values stay as they were.
     */
    public final void parseRawResult()
    {
        if (rawResult != null && !rawResult.isEmpty())
        {
            if (!rawResult.contains("/")) {
                primaryValue = rawResult;
                secondaryValue = rawResult;
                return;
            }

            String[] result = rawResult.split("/");

            if (result != null && result.length == 2) {
                primaryValue = result[0];
                secondaryValue = result[1];
            }
        }
    }
}
