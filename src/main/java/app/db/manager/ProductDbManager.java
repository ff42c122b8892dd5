/*
 * Reads and writes product and product-group records in Realm. Single-product finders match on id,
 * commodityCode or productId, some combined with a fixed type string, and return the first managed
 * match, while list readers return Realm results sorted ascending by ranking. None of the readers
 * close the Realm, so what they return is read through the instance getRealm handed out, and every
 * reader logs a failure and returns null.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductGroup;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

public class ProductDbManager extends BaseDbManager {

    private static final String TAG = "ProductDbManager";

    public ProductDbManager(Context context) {
        super(context);
    }

    public void clearProducts(){
        super.deleteAll(Product.class);
    }

    public void clearProductGroups() {
        super.deleteAll(ProductGroup.class);
    }

    /**
     * Returns null both when no product has this commodityCode and when the query throws.
     */
    public Product findProductByCommodityCode(String commodityCode){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class).equalTo("commodityCode", commodityCode).findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    /**
     * Matches the id field, which is separate from the productId field used by the finders below.
     */
    public Product findProductById(String productId){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class).equalTo("id", productId).findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    /**
     * Passes isTwmi as the TWMI switch and always excludes hidden products; for example ("P1",
     * true) needs type TWMI and hide false, while ("P1", false) needs any type other than TWMI.
     */
    public Product findProductByProductId(String productId, boolean isTwmi){
        return findProductByIdAndType(productId, isTwmi, true);
    }

    /**
     * When isHotlinkReload is true the match needs type TWMI, plus hide false if
     * isExcludeHiddenProducts is set; when it is false the match needs a type other than TWMI and
     * isExcludeHiddenProducts has no effect.
     */
    public Product findProductByIdAndType(String productId, boolean isHotlinkReload, boolean isExcludeHiddenProducts) {
        try {
            Realm realm = super.getRealm();
            if (isHotlinkReload){
                RealmQuery<Product> query = realm.where(Product.class).equalTo("productId", productId).equalTo("type", "TWMI");
                // RealmQuery adds the condition to the same query object, so the result of equalTo
                // need not be reassigned before findFirst.
                if (isExcludeHiddenProducts) query.equalTo("hide", Boolean.FALSE);
                return query.findFirst();
            }

            return realm.where(Product.class).equalTo("productId", productId).notEqualTo("type", "TWMI").findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    /**
     * Requires both type SOFTPIN and the productId; findVasProduct and findUpsellProduct below do
     * the same with VAS and UPSELL.
     */
    public Product findSoftPinProduct(String productId){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class)
                    .equalTo("type", "SOFTPIN")
                    .equalTo("productId", productId)
                    .findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    public Product findVasProduct(String productId){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class)
                    .equalTo("type", "VAS")
                    .equalTo("productId", productId)
                    .findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    public Product findUpsellProduct(String productId){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class)
                    .equalTo("type", "UPSELL")
                    .equalTo("productId", productId)
                    .findFirst();
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    /**
     * Products of type AIRTIME ordered by ranking; getSoftPinProducts and getUpsellProducts wrap
     * getProductsByType the same way.
     */
    public List<Product> getAirtimeProducts(){
        return getProductsByType("AIRTIME");
    }

    public List<Product> getAllProducts(){
        try {
            Realm realm = super.getRealm();
            // findAll followed by sort gives the same ascending ranking order that findAllSorted
            // gives the other list readers.
            return realm.where(Product.class).findAll().sort("ranking", Sort.ASCENDING);
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    public List<ProductGroup> getAllProductGroups() {
        try {
            Realm realm = super.getRealm();
            return realm.where(ProductGroup.class).findAllSorted("ranking");
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    /**
     * Products whose groupId equals the argument, ordered by ranking; null only on failure.
     */
    public List<Product> getProductsByGroup(String groupId){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class).equalTo("groupId", groupId).findAllSorted("ranking");
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    public List<Product> getSoftPinProducts(){
        return getProductsByType("SOFTPIN");
    }

    /**
     * Exact match on type; an unknown type gives an empty result rather than null, since null only
     * signals a failure.
     */
    public List<Product> getProductsByType(String type){
        try {
            Realm realm = super.getRealm();
            return realm.where(Product.class).equalTo("type", type).findAllSorted("ranking");
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }

        return null;
    }

    public List<Product> getUpsellProducts(){
        return getProductsByType("UPSELL");
    }

    /**
     * Both save methods hand the list to the inherited saveAll and return its result.
     */
    public boolean saveProducts(List<Product> products){
        return super.saveAll(products);
    }

    public boolean saveProductGroups(List<ProductGroup> productGroups) {
        return super.saveAll(productGroups);
    }
}
