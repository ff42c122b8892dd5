package app.ocr;

/**
 * District names, defined statically.
 *
 */
public class DistrictNames {
    /**
     * Public and non-final, so any caller can overwrite these defaults.
     */
    public static String districtName = "Persekutuan";
    public static String districtFullName = "W. Persekutuan (KL)";
}
