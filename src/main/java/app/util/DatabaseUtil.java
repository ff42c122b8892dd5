/*
 * Moves per-language product names and descriptions between plain maps and Realm model lists. The
 * build methods turn a language-code-to-text map into a RealmList of model objects whose ids join
 * the product code and the language code. The find methods scan such a list for a case-insensitive
 * language match. Nothing here writes to a Realm; failures are logged and produce null or a
 * partial list.
 */
package app.util;

import android.util.Log;

import com.selmezo.bravodex2.lib.db.model.ProductDescription;
import com.selmezo.bravodex2.lib.db.model.ProductName;

import io.realm.RealmList;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseUtil {
    private static String LOG_TAG = "DatabaseUtil";

    /**
     * Returns the first entry whose language code equals languageCode ignoring case, or null when
     * none matches. A null list, or an entry with a null language code, throws inside and also
     * gives null, ending the scan early.
     */
    public static String findProductDescription(List<ProductDescription> productDescriptionList, String languageCode) {
        try {
            for (ProductDescription productDescription: productDescriptionList) {
                if (productDescription.getLanguageCode().equalsIgnoreCase(languageCode)) {
                    return productDescription.getDescription();
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "languageCode=[" + languageCode + "], productDescriptionList=[" + productDescriptionList + "]", e);
            }
        }
        return null;
    }

    public static RealmList<ProductDescription> buildProductDescriptions(String productCode, Map<String, String> productDescriptionMap) {
        RealmList<ProductDescription> productDescriptions = new RealmList<>();
        try {
            if (!ValidUtil.isEmptyMap(productDescriptionMap)) {
                Set<String> languageCodeSet = productDescriptionMap.keySet();

                for (String languageCode : languageCodeSet) {
                    String description = productDescriptionMap.get(languageCode);

                    ProductDescription productDescription = new ProductDescription();
                    // The id combines both keys, e.g. product "P100" with "en" gives "P100.en", so
                    // each product/language pair gets one id. Items follow the map's key iteration
                    // order.
                    productDescription.setId(productCode + "." + languageCode);
                    productDescription.setLanguageCode(languageCode);
                    productDescription.setDescription(description);

                    productDescriptions.add(productDescription);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "id=[" + productCode + "]", e);
            }
        }
        // If an exception stops the loop, the entries added before it are still returned.
        return productDescriptions;
    }

    /**
     * Applies the same first-match and null rules as findProductDescription, here to names.
     */
    public static String findProductName(List<ProductName> productNameList, String languageCode) {
        try {
            for (ProductName productName: productNameList) {
                if (productName.getLanguageCode().equalsIgnoreCase(languageCode)) {
                    return productName.getName();
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "languageCode=[" + languageCode + "], productNameList=[" + productNameList + "]", e);
            }
        }
        return null;
    }

    public static RealmList<ProductName> buildProductNames(String productCode, Map<String, String> productNameMap) {
        RealmList<ProductName> productNames = new RealmList<>();
        try {
            if (!ValidUtil.isEmptyMap(productNameMap)) {
                Set<String> languageCodeSet = productNameMap.keySet();

                for (String languageCode : languageCodeSet) {
                    String productName = productNameMap.get(languageCode);

                    ProductName productNameRealm = new ProductName();
                    // Uses the same id scheme as buildProductDescriptions, e.g. "P100.en".
                    productNameRealm.setId(productCode + "." + languageCode);
                    productNameRealm.setLanguageCode(languageCode);
                    productNameRealm.setName(productName);

                    productNames.add(productNameRealm);
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
                Log.e(LOG_TAG, "id=[" + productCode + "]", e);
            }
        }
        return productNames;
    }
}
