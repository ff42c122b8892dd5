/*
 * Backs the ProductPids model with a Realm table row that has one nullable string column,
 * productId. ProductPidsColumnInfo holds that column's index. realm$injectObjectContext fills
 * columnInfo and proxyState from the context the caller prepared, and the accessors then read and
 * write the row through them. Static helpers describe the expected schema, build managed objects
 * from JSON or from unmanaged ProductPids, write rows directly with insert and insertOrUpdate, and
 * make unmanaged copies. The copy, insert and detach helpers each take a cache map, so a source
 * object met twice in one operation maps to one managed object, row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.selmezo.bravodex2.lib.db.model.ProductPids;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPidsRealmProxy extends ProductPids
    implements RealmObjectProxy, ProductPidsRealmProxyInterface {

  /**
   * Holds the productId column index, looked up once from the schema, so the accessors never look
   * the column up by name on each call.
   */
  public static final class ProductPidsColumnInfo extends ColumnInfo {

    public long productIdIndex;

    public ProductPidsColumnInfo(OsSchemaInfo schemaInfo) {
      // Sized for one column, matching the single addColumnDetails call below.
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProductPids");
      // Resolves the productId column index from the ProductPids object schema held by schemaInfo.
      this.productIdIndex = addColumnDetails("productId", objectSchemaInfo);
    }

    /**
     * Copy constructor: the superclass copies the shared state, and copy(src, this) then carries
     * over productIdIndex.
     */
    public ProductPidsColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    public final ColumnInfo copy(boolean mutable) {
      return new ProductPidsColumnInfo(this, mutable);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ProductPidsColumnInfo src = (ProductPidsColumnInfo) rawSrc;
      final ProductPidsColumnInfo dst = (ProductPidsColumnInfo) rawDst;
      dst.productIdIndex = src.productIdIndex;
    }
  }

  /**
   * Both fields are set only by realm$injectObjectContext; until then they are null and any
   * accessor would throw NullPointerException.
   */
  private ProductPidsColumnInfo columnInfo;
  private ProxyState<ProductPids> proxyState;
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
   * every time.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Read-only list of persisted field names, returned as-is by getFieldNames; calling add on it
   * throws UnsupportedOperationException.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>(1);
    fieldNames.add("productId");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  public ProductPidsRealmProxy() {
    // proxyState is assigned only in realm$injectObjectContext, so that method must have run
    // before this body. Marking construction finished moves later realmSet$ calls from the
    // default-value path to normal row writes.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Makes injection idempotent, so a second call keeps the first context.
    if (this.proxyState != null) {
      return;
    }

    // Reads the context the caller set up on BaseRealm.objectContext with this object's realm, row
    // and column info; the column info must be a ProductPidsColumnInfo, or the cast throws.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ProductPidsColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ProductPids>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$productId() {
    // Validates the realm before touching the row.
    proxyState.getRealm$realm().checkIfValid();
    // Reads from the row on every call; the proxy keeps no copy of the value.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdIndex);
  }

  @Override
  public void realmSet$productId(String value) {
    // While the object is still being built, a set counts as a default value. It is dropped unless
    // the context accepts defaults, and otherwise it is written on the table with the trailing
    // true flag.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.productIdIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.productIdIndex, row.getIndex(), value, true);
      return;
    }
    // Once construction is finished, the realm is checked and the value goes straight through the
    // row.
    proxyState.getRealm$realm().checkIfValid();
    // A null value is stored as a null cell rather than as a string.
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.productIdIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.productIdIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public ProxyState<?> realmGet$proxyState() {
    return (ProxyState<?>) proxyState;
  }

  /**
   * Two proxies are equal only when their realms share a path, their tables share a name and they
   * point at the same row index; the stored productId is not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass means an unmanaged ProductPids never equals a proxy, even when both hold
    // the same productId.
    if (o == null || getClass() != o.getClass()) return false;

    ProductPidsRealmProxy anotherProductPids = (ProductPidsRealmProxy) o;

    String path = proxyState.getRealm$realm().getPath();
    String anotherPath = anotherProductPids.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(anotherPath) : anotherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String anotherTableName = anotherProductPids.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(anotherTableName) : anotherTableName != null) {
      return false;
    }

    if (proxyState.getRow$realm().getIndex() != anotherProductPids.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal proxies get equal hash codes.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5 this
    // gives 5 ^ 0 = 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // For a deleted object or a closed realm, this returns fixed text and never reads the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ProductPids = proxy[");
    stringBuilder.append("{productId:");
    // With productId abc the result is ProductPids = proxy[{productId:abc}]; a null cell prints as
    // null.
    stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares the class ProductPids with one persisted property and no computed ones; the 1 and
    // the 0 are those two counts.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProductPids", 1, 0);
    // productId is a string column that is not a primary key, not indexed and not required.
    builder.addPersistedProperty("productId", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static ProductPidsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ProductPidsColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "ProductPids";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Creates the managed object first and then fills it from the JSON, so the new row exists even
   * when the JSON has no productId key.
   */
  @SuppressWarnings("cast")
  public static ProductPids createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.emptyList();
    ProductPids obj = realm.createObjectInternal(ProductPids.class, true, excludeFields);

    // A missing key leaves productId as it is, while an explicit JSON null sets it to null.
    if (json.has("productId")) {
      if (json.isNull("productId")) {
        ((ProductPidsRealmProxyInterface) obj).realmSet$productId(null);
      } else {
        ((ProductPidsRealmProxyInterface) obj).realmSet$productId((String) json.getString("productId"));
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  @TargetApi(11)
  public static ProductPids createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Parses into an unmanaged ProductPids and copies it into the realm only after the whole
    // object has been read, so an IOException thrown midway adds nothing to the realm.
    ProductPids obj = new ProductPids();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("productId")) {
        // A null token still has to be consumed with skipValue so the reader stays aligned on the
        // next name.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((ProductPidsRealmProxyInterface) obj).realmSet$productId(null);
        } else {
          ((ProductPidsRealmProxyInterface) obj).realmSet$productId((String) reader.nextString());
        }
      } else {
        // Unknown keys are skipped; for a nested object or array, skipValue skips the whole value.
        reader.skipValue();
      }
    }
    reader.endObject();
    return realm.copyToRealm(obj);
  }

  /**
   * Returns the object itself when it already belongs to a realm at the same path. It throws for
   * an object owned by another thread; otherwise it returns a cached copy or makes a new one
   * through copy.
   */
  public static ProductPids copyOrUpdate(Realm realm, ProductPids object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      BaseRealm realmState = realmObjectProxy.realmGet$proxyState().getRealm$realm();
      if (realmState != null) {
        // Managed objects are bound to their realm's thread, so an object from another thread
        // throws IllegalArgumentException here.
        if (realmState.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (realmState.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed objects already made in this operation, so one
    // source object yields one managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ProductPids) cachedRealmObject;
    }

    return copy(realm, object, update, cache);
  }

  /**
   * Makes a new managed object and puts it in the cache before copying productId, so any later
   * lookup of newObject in the same operation reuses it.
   */
  public static ProductPids copy(Realm realm, ProductPids newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy realmObjectProxy = cache.get(newObject);
    if (realmObjectProxy != null) {
      return (ProductPids) realmObjectProxy;
    }

    // The empty list excludes no fields from the new object.
    ProductPids realmObject = realm.createObjectInternal(ProductPids.class, false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    ((ProductPidsRealmProxyInterface) realmObject).realmSet$productId(((ProductPidsRealmProxyInterface) newObject).realmGet$productId());
    return realmObject;
  }

  /**
   * Writes a ProductPids straight into the table, without a proxy, and returns its row index. An
   * object already managed by a realm at this path is not written again; its existing row index is
   * returned.
   */
  public static long insert(Realm realm, ProductPids object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(ProductPids.class);
    long tableNativePtr = table.getNativePtr();
    ProductPidsColumnInfo columnInfo = (ProductPidsColumnInfo) realm.getSchema().getColumnInfo(ProductPids.class);
    long rowIndex = OsObject.createRow(table);
    // The source object is cached with its new row index before any field is written.
    cache.put(object, rowIndex);
    String realmGet$productId = ((ProductPidsRealmProxyInterface) object).realmGet$productId();
    // A null productId is not written, so the new row keeps the column's initial value.
    if (realmGet$productId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert that looks up the table and column info once. Objects already in the
   * cache are skipped, so a repeat in the iterator is written only once; each element must be a
   * ProductPids, or the cast throws.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ProductPids.class);
    long tableNativePtr = table.getNativePtr();
    ProductPidsColumnInfo columnInfo = (ProductPidsColumnInfo) realm.getSchema().getColumnInfo(ProductPids.class);
    ProductPids object = null;
    while (objects.hasNext()) {
      object = (ProductPids) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // An object already managed at this realm's path is only recorded with its existing row
          // index, not copied.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$productId = ((ProductPidsRealmProxyInterface) object).realmGet$productId();
        if (realmGet$productId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        }
      }
    }
  }

  /**
   * Works like insert, except that a null productId is written as an explicit null instead of
   * being skipped; for an object not managed at this path, a new row is always created.
   */
  public static long insertOrUpdate(Realm realm, ProductPids object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(ProductPids.class);
    long tableNativePtr = table.getNativePtr();
    ProductPidsColumnInfo columnInfo = (ProductPidsColumnInfo) realm.getSchema().getColumnInfo(ProductPids.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$productId = ((ProductPidsRealmProxyInterface) object).realmGet$productId();
    long colIndex = columnInfo.productIdIndex;
    if (realmGet$productId != null) {
      Table.nativeSetString(tableNativePtr, colIndex, rowIndex, realmGet$productId, false);
    } else {
      // Writing null explicitly leaves the cell null whatever the row's initial value was.
      Table.nativeSetNull(tableNativePtr, colIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate, with the same cache-based skipping and same-realm shortcut as
   * the batch insert.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ProductPids.class);
    long tableNativePtr = table.getNativePtr();
    ProductPidsColumnInfo columnInfo = (ProductPidsColumnInfo) realm.getSchema().getColumnInfo(ProductPids.class);
    ProductPids object = null;
    while (objects.hasNext()) {
      object = (ProductPids) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$productId = ((ProductPidsRealmProxyInterface) object).realmGet$productId();
        long colIndex = columnInfo.productIdIndex;
        if (realmGet$productId != null) {
          Table.nativeSetString(tableNativePtr, colIndex, rowIndex, realmGet$productId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, colIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Makes an unmanaged ProductPids holding the current productId, or returns null for a null
   * source or once currentDepth exceeds maxDepth. The cache records each copy with the shallowest
   * depth it was reached at.
   */
  public static ProductPids createDetachedCopy(ProductPids realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ProductPids unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ProductPids)cachedObject.object;
      }
      // Reached earlier only at a deeper level, for example cached at depth 2 and now met at depth
      // 1, so the copy is reused, minDepth drops to 1 and the field is copied again below; meeting
      // it again at depth 3 would just return the cached copy.
      unmanagedObject = (ProductPids)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    } else {
      unmanagedObject = new ProductPids();
      // Cached before the field is set, so a later visit to the same source gets this same copy.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((ProductPidsRealmProxyInterface) unmanagedObject).realmSet$productId(((ProductPidsRealmProxyInterface) realmObject).realmGet$productId());
    return unmanagedObject;
  }
}
