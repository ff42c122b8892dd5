/*
 * Backs a RealmBREStatus with one row of a Realm table, where each realmGet$/realmSet$ pair reads
 * or writes one column through the indexes kept in RealmBREStatusColumnInfo, and two link lists
 * hold RealmSupportingMedia rows. Static helpers describe the expected schema, build objects from
 * JSON, copy unmanaged objects into a Realm, write objects straight to native tables, and make
 * unmanaged copies down to a depth. A proxy takes its Realm, row and column info from the
 * per-thread BaseRealm.objectContext, so callers set that context, construct the proxy, then clear
 * the context in a finally block. The string realmId is the primary key: lookups by it decide
 * between updating a row and creating one.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.selmezo.bravodex2.lib.db.model.RealmBREStatus;
import com.selmezo.bravodex2.lib.db.model.RealmSupportingMedia;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class RealmBREStatusRealmProxy extends RealmBREStatus
    implements RealmObjectProxy, RealmBREStatusRealmProxyInterface {

    /**
     * Holds the native column index of each of the twelve persisted properties. Every getter,
     * setter and bulk writer in this class addresses a column only through these fields, so a
     * column index is never computed anywhere else. The fields are public and mutable so that copy
     * can overwrite them in place.
     */
    public static final class RealmBREStatusColumnInfo extends ColumnInfo {
        public long realmIdIndex;
        public long idNoIndex;
        public long typeIndex;
        public long nameIndex;
        public long statusIndex;
        public long statusmessageIndex;
        public long justificationIndex;
        public long supportmediaIndex;
        public long mediaPathsIndex;
        public long filesIdIndex;
        public long actionIndex;
        public long actionDataIndex;

        /**
         * Resolves each index by property name in the "RealmBREStatus" object schema. A renamed
         * property must be renamed here, in FIELD_NAMES and in createExpectedObjectSchemaInfo
         * together, or lookups will not line up.
         */
        public RealmBREStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // Twelve is the number of addColumnDetails calls that follow; adding a property means
            // raising this count with them.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmBREStatus");
            this.realmIdIndex = addColumnDetails("realmId", objectSchemaInfo);
            this.idNoIndex = addColumnDetails("idNo", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", objectSchemaInfo);
            this.statusmessageIndex = addColumnDetails("statusmessage", objectSchemaInfo);
            this.justificationIndex = addColumnDetails("justification", objectSchemaInfo);
            this.supportmediaIndex = addColumnDetails("supportmedia", objectSchemaInfo);
            this.mediaPathsIndex = addColumnDetails("mediaPaths", objectSchemaInfo);
            this.filesIdIndex = addColumnDetails("filesId", objectSchemaInfo);
            this.actionIndex = addColumnDetails("action", objectSchemaInfo);
            this.actionDataIndex = addColumnDetails("actionData", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, passing the mutable flag to the base class.
         * copy(src, this) then fills every index field from src, so the new instance starts with
         * the same column positions.
         */
        public RealmBREStatusColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this column info without knowing its concrete type.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new RealmBREStatusColumnInfo(this, mutable);
        }

        /**
         * Overwrites all twelve index fields of the destination with those of the source. Both
         * arguments must be RealmBREStatusColumnInfo instances, or the casts below throw
         * ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmBREStatusColumnInfo src = (RealmBREStatusColumnInfo) rawSrc;
            final RealmBREStatusColumnInfo dst = (RealmBREStatusColumnInfo) rawDst;
            dst.realmIdIndex = src.realmIdIndex;
            dst.idNoIndex = src.idNoIndex;
            dst.typeIndex = src.typeIndex;
            dst.nameIndex = src.nameIndex;
            dst.statusIndex = src.statusIndex;
            dst.statusmessageIndex = src.statusmessageIndex;
            dst.justificationIndex = src.justificationIndex;
            dst.supportmediaIndex = src.supportmediaIndex;
            dst.mediaPathsIndex = src.mediaPathsIndex;
            dst.filesIdIndex = src.filesIdIndex;
            dst.actionIndex = src.actionIndex;
            dst.actionDataIndex = src.actionDataIndex;
        }
    }

    /**
     * Unmodifiable list of the persisted property names in schema order, handed out by
     * getFieldNames. Callers cannot add to it, because unmodifiableList throws
     * UnsupportedOperationException on any change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The initial capacity of 12 matches the number of names added.
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("realmId");
        fieldNames.add("idNo");
        fieldNames.add("type");
        fieldNames.add("name");
        fieldNames.add("status");
        fieldNames.add("statusmessage");
        fieldNames.add("justification");
        fieldNames.add("supportmedia");
        fieldNames.add("mediaPaths");
        fieldNames.add("filesId");
        fieldNames.add("action");
        fieldNames.add("actionData");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions for this proxy's table, taken from the object context in
     * realm$injectObjectContext.
     */
    private RealmBREStatusColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row. It stays null until realm$injectObjectContext runs,
     * and every accessor dereferences it.
     */
    private ProxyState<RealmBREStatus> proxyState;
    /**
     * Lazily built wrapper around the native supportmedia link list, made on the first
     * realmGet$supportmedia call and reused by later calls.
     */
    private RealmList<RealmSupportingMedia> supportmediaRealmList;
    /**
     * Lazily built wrapper around the native mediaPaths link list, made on the first
     * realmGet$mediaPaths call and reused by later calls.
     */
    private RealmList<RealmSupportingMedia> mediaPathsRealmList;

    /**
     * Expects proxyState to be filled already by realm$injectObjectContext from the thread's
     * object context; the callers in this class set that context before new. Marking construction
     * finished switches every setter from the default-value path to the normal write path.
     */
    public RealmBREStatusRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field names from the
     * thread's current object context into a fresh ProxyState. The early return makes a second
     * call do nothing, so a proxy never switches rows.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so it must have been set on the same thread that constructs
        // the proxy, just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmBREStatusColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmBREStatus>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the row. checkIfValid runs first so a read on an unusable Realm
     * fails before the row is touched. A null column comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$realmId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.realmIdIndex);
    }

    /**
     * The primary key can only be given when the row is created. While the object is under
     * construction the call does nothing, so a value assigned during construction never reaches
     * the row.
     */
    public void realmSet$realmId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        // Once construction is finished every call ends in a RealmException, with or without a
        // value, after the Realm is checked.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'realmId' cannot be changed after object was created.");
    }

    /**
     * Returns the idNo column of the bound row, which may be null because the schema marks the
     * column as not required.
     */
    @SuppressWarnings("cast")
    public String realmGet$idNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idNoIndex);
    }

    /**
     * Writes idNo in one of two ways. Under construction it writes only when the context accepts
     * default values, going through the Table with the final true argument. After construction it
     * writes through the Row, with a null argument clearing the column.
     */
    public void realmSet$idNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, a value assigned during construction is dropped, so
            // an existing row is not overwritten while its proxy is being built.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the row is addressed by index through its table, not through
            // Row.setString as in the later branch.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path: validate the Realm, then write. For example, realmSet$idNo("A1") stores
        // "A1", and realmSet$idNo(null) leaves the column null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.idNoIndex, value);
        }
    }

    /**
     * Returns the type column as stored; a null column yields null rather than an empty string.
     */
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    /**
     * Follows the same two-path pattern as realmSet$idNo, applied to typeIndex.
     */
    public void realmSet$type(String value) {
        // Under construction the value is kept only when default values are accepted; otherwise
        // the method returns without touching the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction a null argument maps to setNull and any other string to setString on
        // the type column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
        }
    }

    /**
     * Returns the name column of the bound row, after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Writes the name column. During construction it writes only when default values are accepted;
     * afterwards it writes directly through the row.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // A null argument clears the column instead of storing an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Returns the status column of the bound row; the value may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusIndex);
    }

    /**
     * Writes the status column using the same construction check and null handling as the other
     * string setters.
     */
    public void realmSet$status(String value) {
        if (proxyState.isUnderConstruction()) {
            // This check is what stops a field initializer from overwriting a stored status when a
            // proxy is built over an existing row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.statusIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.statusIndex, value);
        }
    }

    /**
     * Returns the statusmessage column of the bound row; the value may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$statusmessage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusmessageIndex);
    }

    /**
     * Writes statusmessage. Under construction the Table is used together with the default flag;
     * afterwards the Row is written after the Realm check.
     */
    public void realmSet$statusmessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusmessageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.statusmessageIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusmessageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.statusmessageIndex, value);
        }
    }

    /**
     * Returns the justification column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$justification() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.justificationIndex);
    }

    /**
     * Writes justification. A null argument becomes setNull in both branches, so there is no
     * separate path for empty strings.
     */
    public void realmSet$justification(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.justificationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.justificationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.justificationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.justificationIndex, value);
        }
    }

    /**
     * Returns a live RealmList over the supportmedia links. The wrapper is built once from the
     * row's OsList and cached in supportmediaRealmList, so later calls return the same instance
     * and it reflects later changes to the stored links.
     */
    public RealmList<RealmSupportingMedia> realmGet$supportmedia() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (supportmediaRealmList != null) {
            return supportmediaRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.supportmediaIndex);
            supportmediaRealmList = new RealmList<RealmSupportingMedia>(RealmSupportingMedia.class, osList, proxyState.getRealm$realm());
            return supportmediaRealmList;
        }
    }

    /**
     * Replaces the stored supportmedia links with the elements of value. During construction it
     * first honours acceptDefaultValue and the excluded fields, and turns an unmanaged list into
     * one holding managed objects.
     */
    public void realmSet$supportmedia(RealmList<RealmSupportingMedia> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "supportmedia" in the excluded fields when its
            // JSON carries the key, so a constructor default is skipped here and the list is
            // filled from JSON afterwards.
            if (proxyState.getExcludeFields$realm().contains("supportmedia")) {
                return;
            }
            // An unmanaged list is rebuilt: each unmanaged element is copied into this Realm with
            // copyToRealm, while null and already managed elements are kept as they are. The
            // caller's list object is not changed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmSupportingMedia> original = value;
                value = new RealmList<RealmSupportingMedia>();
                for (RealmSupportingMedia item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Note that the construction branch has no return, so a value that gets past its checks is
        // written by the code below.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.supportmediaIndex);
        // The stored list is rebuilt when value is null or its size differs, and overwritten slot
        // by slot when the sizes match. For example, with 3 stored links and 3 new items, setRow
        // fills slots 0 to 2; with 3 stored and 2 new, removeAll empties the list, then addRow
        // appends 2.
        int objects = (value == null) ? 0 : value.size();
        if ((value == null) || (objects != links.size())) {
            links.removeAll();
            // A null value leaves the stored list empty, not null.
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is checked as a valid object of this Realm before its row index is
                // read through the RealmObjectProxy cast below.
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Equal sizes: slot i of the stored list is pointed at the row of element i, without
            // removing or re-adding links.
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same caching as realmGet$supportmedia, but for the mediaPaths column, so the two lists have
     * separate wrappers that never share state.
     */
    public RealmList<RealmSupportingMedia> realmGet$mediaPaths() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mediaPathsRealmList != null) {
            return mediaPathsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mediaPathsIndex);
            mediaPathsRealmList = new RealmList<RealmSupportingMedia>(RealmSupportingMedia.class, osList, proxyState.getRealm$realm());
            return mediaPathsRealmList;
        }
    }

    /**
     * Replaces the stored mediaPaths links; it is the same procedure as realmSet$supportmedia,
     * checked against the "mediaPaths" excluded field name.
     */
    public void realmSet$mediaPaths(RealmList<RealmSupportingMedia> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mediaPaths")) {
                return;
            }
            // An unmanaged incoming list is rebuilt with managed copies of its unmanaged elements
            // before any links are written.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmSupportingMedia> original = value;
                value = new RealmList<RealmSupportingMedia>();
                for (RealmSupportingMedia item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.mediaPathsIndex);
        // Example: with 0 stored links and a 2-element value, the sizes differ, so the list is
        // cleared and 2 rows are appended.
        int objects = (value == null) ? 0 : value.size();
        if ((value == null) || (objects != links.size())) {
            links.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the filesId column of the bound row; the value may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$filesId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filesIdIndex);
    }

    /**
     * Writes filesId, skipped during construction unless default values are accepted, and written
     * through the row afterwards.
     */
    public void realmSet$filesId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filesIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.filesIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filesIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.filesIdIndex, value);
        }
    }

    /**
     * Returns the action column of the bound row; the value may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionIndex);
    }

    /**
     * Writes action using the same construction and null handling as the other string setters.
     */
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.actionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionIndex, value);
        }
    }

    /**
     * Returns the actionData column of the bound row; the value may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$actionData() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionDataIndex);
    }

    /**
     * Writes actionData. It is the last string setter, with the same two paths as realmSet$idNo.
     */
    public void realmSet$actionData(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionDataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.actionDataIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionDataIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionDataIndex, value);
        }
    }

    /**
     * Exposes the row and Realm binding. The copy and insert helpers use it to tell managed
     * objects apart and to read row indexes.
     */
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Object schema name under which this class's table is looked up.
     */
    public static String getSimpleClassName() {
        return "RealmBREStatus";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Describes the schema this class expects: twelve persisted properties and no computed ones.
     * realmId is a nullable, indexed primary key; the other strings are nullable and unindexed;
     * both lists link to RealmSupportingMedia.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmBREStatus", 12, 0);
        // arguments: name, type, primary key, indexed, required
        builder.addPersistedProperty("realmId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("idNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("statusmessage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("justification", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("supportmedia", RealmFieldType.LIST, "RealmSupportingMedia");
        builder.addPersistedLinkProperty("mediaPaths", RealmFieldType.LIST, "RealmSupportingMedia");
        builder.addPersistedProperty("filesId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("action", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("actionData", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class is initialised and shared by every getExpectedObjectSchemaInfo
     * call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Reads the column indexes for RealmBREStatus out of the given schema info.
     */
    public static RealmBREStatusColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new RealmBREStatusColumnInfo(osSchemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Loads one JSONObject into a managed object. With update true, a row whose realmId matches is
     * reused; otherwise a row is created with the JSON's realmId. After that, only keys that
     * appear in the JSON are written, so absent keys keep the row's current values.
     */
    public static RealmBREStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects list keys present in the JSON, so that their constructor defaults are skipped
        // and the lists are filled from JSON instead.
        final List<String> excludeFields = new ArrayList<String>(2);
        RealmBREStatusRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmBREStatus.class);
            long pkColumnIndex = ((RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class)).realmIdIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so a JSON
            // without realmId looks up the row whose key is null.
            if (json.isNull("realmId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("realmId"));
            }
            // A matching row is wrapped in a new proxy bound through the thread's object context.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false and no fields are excluded, so constructing the
                    // proxy cannot overwrite any stored column of the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmBREStatus.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RealmBREStatusRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // context for a later proxy on the same thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: update true with realmId "x"
        // and no stored row "x" creates a new row keyed "x".
        if (obj == null) {
            if (json.has("supportmedia")) {
                excludeFields.add("supportmedia");
            }
            if (json.has("mediaPaths")) {
                excludeFields.add("mediaPaths");
            }
            if (json.has("realmId")) {
                if (json.isNull("realmId")) {
                    // An explicit JSON null is used as the primary key value of the new row.
                    obj = (io.realm.RealmBREStatusRealmProxy) realm.createObjectInternal(RealmBREStatus.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RealmBREStatusRealmProxy) realm.createObjectInternal(RealmBREStatus.class, json.getString("realmId"), true, excludeFields);
                }
            } else {
                // Only thrown on the create path; an update that found a row with a null key
                // passes even when the key is absent.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'realmId'.");
            }
        }

        // Present and null clears the column; present with a value sets it; absent leaves the
        // column as it was. getString converts non-string JSON values to text.
        if (json.has("idNo")) {
            if (json.isNull("idNo")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$idNo(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$idNo((String) json.getString("idNo"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$status((String) json.getString("status"));
            }
        }
        if (json.has("statusmessage")) {
            if (json.isNull("statusmessage")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$statusmessage(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$statusmessage((String) json.getString("statusmessage"));
            }
        }
        if (json.has("justification")) {
            if (json.isNull("justification")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$justification(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$justification((String) json.getString("justification"));
            }
        }
        // A JSON null clears the link list. An array first clears the existing links, then adds
        // one RealmSupportingMedia per element, each created or updated with the same update flag.
        // A non-array value makes getJSONArray throw JSONException.
        if (json.has("supportmedia")) {
            if (json.isNull("supportmedia")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$supportmedia(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmGet$supportmedia().clear();
                JSONArray array = json.getJSONArray("supportmedia");
                for (int i = 0; i < array.length(); i++) {
                    RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmBREStatusRealmProxyInterface) obj).realmGet$supportmedia().add(item);
                }
            }
        }
        // Handled the same way as supportmedia, filling the mediaPaths links instead.
        if (json.has("mediaPaths")) {
            if (json.isNull("mediaPaths")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$mediaPaths(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmGet$mediaPaths().clear();
                JSONArray array = json.getJSONArray("mediaPaths");
                for (int i = 0; i < array.length(); i++) {
                    RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmBREStatusRealmProxyInterface) obj).realmGet$mediaPaths().add(item);
                }
            }
        }
        // The remaining string keys follow the same present, null or absent rule as idNo.
        if (json.has("filesId")) {
            if (json.isNull("filesId")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$filesId(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$filesId((String) json.getString("filesId"));
            }
        }
        if (json.has("action")) {
            if (json.isNull("action")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$action(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("actionData")) {
            if (json.isNull("actionData")) {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$actionData(null);
            } else {
                ((RealmBREStatusRealmProxyInterface) obj).realmSet$actionData((String) json.getString("actionData"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged RealmBREStatus, then copies it into
     * the Realm in a single copyToRealm call. Keys may come in any order, and unknown keys are
     * skipped.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RealmBREStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmBREStatus obj = new RealmBREStatus();
        // Set whenever a realmId key is seen, even with a null value, so a JSON null still counts
        // as a key.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A string token is stored; a null token is consumed with skipValue before the
                // field is set to null, which keeps the reader positioned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$realmId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$realmId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("idNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$idNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$idNo(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$type(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$status((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$status(null);
                }
            } else if (name.equals("statusmessage")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$statusmessage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$statusmessage(null);
                }
            } else if (name.equals("justification")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$justification((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$justification(null);
                }
            } else if (name.equals("supportmedia")) {
                // A null token clears the list. Otherwise a fresh empty list is set and filled
                // with one element per array entry, each parsed by RealmSupportingMediaRealmProxy
                // from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$supportmedia(null);
                } else {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$supportmedia(new RealmList<RealmSupportingMedia>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmBREStatusRealmProxyInterface) obj).realmGet$supportmedia().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mediaPaths")) {
                // Same handling as supportmedia, applied to the mediaPaths array.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$mediaPaths(null);
                } else {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$mediaPaths(new RealmList<RealmSupportingMedia>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmBREStatusRealmProxyInterface) obj).realmGet$mediaPaths().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("filesId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$filesId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$filesId(null);
                }
            } else if (name.equals("action")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$action((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$action(null);
                }
            } else if (name.equals("actionData")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$actionData((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((RealmBREStatusRealmProxyInterface) obj).realmSet$actionData(null);
                }
            } else {
                // Values of unknown keys, including nested objects and arrays, are skipped whole.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key leaves the reader
        // past this object when the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'realmId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed RealmBREStatus for object. A managed object of the same Realm file is
     * returned as is, an object already handled in this call tree comes from the cache, and with
     * update true a row holding the same realmId is updated through update. Anything else is
     * created through copy.
     */
    public static RealmBREStatus copyOrUpdate(Realm realm, RealmBREStatus object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects managed by a Realm on another thread are refused with IllegalArgumentException,
        // checked by comparing thread ids.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Realms are told apart by file path, so a managed object from any instance of the same
        // file counts as already in place.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed results across the whole copy, so an object
        // reached twice through links yields one row.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmBREStatus) cachedRealmObject;
        }

        RealmBREStatus realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmBREStatus.class);
            long pkColumnIndex = ((RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class)).realmIdIndex;
            String value = ((RealmBREStatusRealmProxyInterface) object).realmGet$realmId();
            long rowIndex = Table.NO_MATCH;
            // A null primary key is looked up as the row whose realmId is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped with acceptDefaultValue false, so the proxy's
                    // construction leaves its stored columns untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmBREStatus.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.RealmBREStatusRealmProxy();
                    // The row is cached before update runs, so link cycles back to object reuse
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true with no row for the key sets canUpdate false, so copy creates a new
        // row; update true with a row found calls update on the proxy bound to that row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's realmId and copies every field over. The update flag
     * is only passed on to copyOrUpdate for linked items.
     */
    public static RealmBREStatus copy(Realm realm, RealmBREStatus newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmBREStatus) cachedRealmObject;
        }

        // acceptDefaultValue false drops any values set during the proxy's construction; all
        // fields are assigned explicitly below.
        RealmBREStatus realmObject = realm.createObjectInternal(RealmBREStatus.class, ((RealmBREStatusRealmProxyInterface) newObject).realmGet$realmId(), false, Collections.<String> emptyList());
        // Cached before the lists are copied, so a linked item that leads back to newObject
        // resolves to this row and does not loop.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$idNo(((RealmBREStatusRealmProxyInterface) newObject).realmGet$idNo());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$type(((RealmBREStatusRealmProxyInterface) newObject).realmGet$type());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$name(((RealmBREStatusRealmProxyInterface) newObject).realmGet$name());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$status(((RealmBREStatusRealmProxyInterface) newObject).realmGet$status());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$statusmessage(((RealmBREStatusRealmProxyInterface) newObject).realmGet$statusmessage());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$justification(((RealmBREStatusRealmProxyInterface) newObject).realmGet$justification());

        RealmList<RealmSupportingMedia> supportmediaList = ((RealmBREStatusRealmProxyInterface) newObject).realmGet$supportmedia();
        // A null source list leaves the new row's list as created. Otherwise the target is cleared
        // and each item is either taken from the cache or copied or updated through
        // RealmSupportingMediaRealmProxy.
        if (supportmediaList != null) {
            RealmList<RealmSupportingMedia> supportmediaRealmList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$supportmedia();
            supportmediaRealmList.clear();
            for (int i = 0; i < supportmediaList.size(); i++) {
                RealmSupportingMedia item = supportmediaList.get(i);
                RealmSupportingMedia cacheitem = (RealmSupportingMedia) cache.get(item);
                if (cacheitem != null) {
                    supportmediaRealmList.add(cacheitem);
                } else {
                    supportmediaRealmList.add(RealmSupportingMediaRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<RealmSupportingMedia> mediaPathsList = ((RealmBREStatusRealmProxyInterface) newObject).realmGet$mediaPaths();
        // Same procedure for mediaPaths; the order of items is kept because each one is appended
        // in turn.
        if (mediaPathsList != null) {
            RealmList<RealmSupportingMedia> mediaPathsRealmList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$mediaPaths();
            mediaPathsRealmList.clear();
            for (int i = 0; i < mediaPathsList.size(); i++) {
                RealmSupportingMedia item = mediaPathsList.get(i);
                RealmSupportingMedia cacheitem = (RealmSupportingMedia) cache.get(item);
                if (cacheitem != null) {
                    mediaPathsRealmList.add(cacheitem);
                } else {
                    mediaPathsRealmList.add(RealmSupportingMediaRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$filesId(((RealmBREStatusRealmProxyInterface) newObject).realmGet$filesId());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$action(((RealmBREStatusRealmProxyInterface) newObject).realmGet$action());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$actionData(((RealmBREStatusRealmProxyInterface) newObject).realmGet$actionData());
        return realmObject;
    }

    /**
     * Writes object's fields straight into the native table, without building proxies, and returns
     * its row index. A managed object of the same Realm file only returns its current index. A
     * realmId already present in the table is reported as a duplicate-key error, not overwritten.
     */
    public static long insert(Realm realm, RealmBREStatus object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmBREStatus.class);
        // The native table pointer is taken once and passed to every static Table call below.
        long tableNativePtr = table.getNativePtr();
        RealmBREStatusColumnInfo columnInfo = (RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class);
        long pkColumnIndex = columnInfo.realmIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmBREStatusRealmProxyInterface) object).realmGet$realmId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            // The key is looked up first so a duplicate can be detected before a row is created.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created with the key already set, so the key column is never written
            // separately.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the lists are written, so linked items that lead back here reuse this
        // row index.
        cache.put(object, rowIndex);
        String realmGet$idNo = ((RealmBREStatusRealmProxyInterface)object).realmGet$idNo();
        // Null fields are skipped, so their columns keep the values the new row was created with.
        if (realmGet$idNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idNoIndex, rowIndex, realmGet$idNo, false);
        }
        String realmGet$type = ((RealmBREStatusRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$name = ((RealmBREStatusRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$status = ((RealmBREStatusRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        }
        String realmGet$statusmessage = ((RealmBREStatusRealmProxyInterface)object).realmGet$statusmessage();
        if (realmGet$statusmessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, realmGet$statusmessage, false);
        }
        String realmGet$justification = ((RealmBREStatusRealmProxyInterface)object).realmGet$justification();
        if (realmGet$justification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.justificationIndex, rowIndex, realmGet$justification, false);
        }

        RealmList<RealmSupportingMedia> realmGet$supportmedia = ((RealmBREStatusRealmProxyInterface)object).realmGet$supportmedia();
        // Each item's row index comes from the cache if it has been written already; otherwise the
        // item is inserted recursively and its new index used. The links are appended in list
        // order.
        if (realmGet$supportmedia != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportmediaIndex);
            for (RealmSupportingMedia supportmediaItem : realmGet$supportmedia) {
                Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                if (cacheItemIndexsupportmedia == null) {
                    cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insert(realm, supportmediaItem, cache);
                }
                osList.addRow(cacheItemIndexsupportmedia);
            }
        }

        RealmList<RealmSupportingMedia> realmGet$mediaPaths = ((RealmBREStatusRealmProxyInterface)object).realmGet$mediaPaths();
        // Same handling for mediaPaths; a null list writes no links.
        if (realmGet$mediaPaths != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaPathsIndex);
            for (RealmSupportingMedia mediaPathsItem : realmGet$mediaPaths) {
                Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                if (cacheItemIndexmediaPaths == null) {
                    cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insert(realm, mediaPathsItem, cache);
                }
                osList.addRow(cacheItemIndexmediaPaths);
            }
        }
        String realmGet$filesId = ((RealmBREStatusRealmProxyInterface)object).realmGet$filesId();
        if (realmGet$filesId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filesIdIndex, rowIndex, realmGet$filesId, false);
        }
        String realmGet$action = ((RealmBREStatusRealmProxyInterface)object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$action, false);
        }
        String realmGet$actionData = ((RealmBREStatusRealmProxyInterface)object).realmGet$actionData();
        if (realmGet$actionData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionDataIndex, rowIndex, realmGet$actionData, false);
        }
        return rowIndex;
    }

    /**
     * Inserts a batch the same way as the single insert, but resolves the table, pointer and
     * column info once for all objects. Objects already present in the cache, for example reached
     * earlier as a linked item, are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmBREStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmBREStatusColumnInfo columnInfo = (RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class);
        long pkColumnIndex = columnInfo.realmIdIndex;
        RealmBREStatus object = null;
        while (objects.hasNext()) {
            // Each element must be a RealmBREStatus, or the cast throws ClassCastException.
            object = (RealmBREStatus) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of the same Realm file keeps its row; only its index is
                // recorded.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmBREStatusRealmProxyInterface) object).realmGet$realmId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a repeated key within the batch or against the
                    // table is reported as a duplicate.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the lists are written for the same cycle reason as in the single
                // insert.
                cache.put(object, rowIndex);
                String realmGet$idNo = ((RealmBREStatusRealmProxyInterface)object).realmGet$idNo();
                if (realmGet$idNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idNoIndex, rowIndex, realmGet$idNo, false);
                }
                String realmGet$type = ((RealmBREStatusRealmProxyInterface)object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$name = ((RealmBREStatusRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$status = ((RealmBREStatusRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                }
                String realmGet$statusmessage = ((RealmBREStatusRealmProxyInterface)object).realmGet$statusmessage();
                if (realmGet$statusmessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, realmGet$statusmessage, false);
                }
                String realmGet$justification = ((RealmBREStatusRealmProxyInterface)object).realmGet$justification();
                if (realmGet$justification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.justificationIndex, rowIndex, realmGet$justification, false);
                }

                RealmList<RealmSupportingMedia> realmGet$supportmedia = ((RealmBREStatusRealmProxyInterface)object).realmGet$supportmedia();
                if (realmGet$supportmedia != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportmediaIndex);
                    for (RealmSupportingMedia supportmediaItem : realmGet$supportmedia) {
                        Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                        if (cacheItemIndexsupportmedia == null) {
                            cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insert(realm, supportmediaItem, cache);
                        }
                        osList.addRow(cacheItemIndexsupportmedia);
                    }
                }

                RealmList<RealmSupportingMedia> realmGet$mediaPaths = ((RealmBREStatusRealmProxyInterface)object).realmGet$mediaPaths();
                if (realmGet$mediaPaths != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaPathsIndex);
                    for (RealmSupportingMedia mediaPathsItem : realmGet$mediaPaths) {
                        Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                        if (cacheItemIndexmediaPaths == null) {
                            cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insert(realm, mediaPathsItem, cache);
                        }
                        osList.addRow(cacheItemIndexmediaPaths);
                    }
                }
                String realmGet$filesId = ((RealmBREStatusRealmProxyInterface)object).realmGet$filesId();
                if (realmGet$filesId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filesIdIndex, rowIndex, realmGet$filesId, false);
                }
                String realmGet$action = ((RealmBREStatusRealmProxyInterface)object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$action, false);
                }
                String realmGet$actionData = ((RealmBREStatusRealmProxyInterface)object).realmGet$actionData();
                if (realmGet$actionData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionDataIndex, rowIndex, realmGet$actionData, false);
                }
            }
        }
    }

    /**
     * Like insert, except that a row with the same realmId is reused and overwritten instead of
     * rejected, and the row index is returned. Every scalar column is written: a null field sets
     * the column null, which clears any value stored earlier.
     */
    public static long insertOrUpdate(Realm realm, RealmBREStatus object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmBREStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmBREStatusColumnInfo columnInfo = (RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class);
        long pkColumnIndex = columnInfo.realmIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmBREStatusRealmProxyInterface) object).realmGet$realmId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key creates a row; an existing one is updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$idNo = ((RealmBREStatusRealmProxyInterface)object).realmGet$idNo();
        if (realmGet$idNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idNoIndex, rowIndex, realmGet$idNo, false);
        } else {
            // This explicit null write sets insertOrUpdate apart from insert, so stale values do
            // not survive an update.
            Table.nativeSetNull(tableNativePtr, columnInfo.idNoIndex, rowIndex, false);
        }
        String realmGet$type = ((RealmBREStatusRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$name = ((RealmBREStatusRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$status = ((RealmBREStatusRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        String realmGet$statusmessage = ((RealmBREStatusRealmProxyInterface)object).realmGet$statusmessage();
        if (realmGet$statusmessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, realmGet$statusmessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, false);
        }
        String realmGet$justification = ((RealmBREStatusRealmProxyInterface)object).realmGet$justification();
        if (realmGet$justification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.justificationIndex, rowIndex, realmGet$justification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.justificationIndex, rowIndex, false);
        }

        // Opens the stored supportmedia link list of the row so it can be compared with the source
        // list by size.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportmediaIndex);
        RealmList<RealmSupportingMedia> realmGet$supportmedia = ((RealmBREStatusRealmProxyInterface)object).realmGet$supportmedia();
        // Equal sizes overwrite each slot in place; otherwise the stored list is emptied and
        // refilled. A null source list therefore leaves the stored list empty. Example: 2 stored
        // links and 2 source items use setRow on slots 0 and 1; 2 stored and 3 source use
        // removeAll, then 3 addRow calls.
        if (realmGet$supportmedia != null && realmGet$supportmedia.size() == osList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = realmGet$supportmedia.size();
            for (int i = 0; i < objects; i++) {
                RealmSupportingMedia supportmediaItem = realmGet$supportmedia.get(i);
                Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                if (cacheItemIndexsupportmedia == null) {
                    // Linked items not yet written in this call are inserted or updated
                    // recursively, and their row index comes back.
                    cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, supportmediaItem, cache);
                }
                osList.setRow(i, cacheItemIndexsupportmedia);
            }
        } else {
            osList.removeAll();
            if (realmGet$supportmedia != null) {
                for (RealmSupportingMedia supportmediaItem : realmGet$supportmedia) {
                    Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                    if (cacheItemIndexsupportmedia == null) {
                        cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, supportmediaItem, cache);
                    }
                    osList.addRow(cacheItemIndexsupportmedia);
                }
            }
        }

        // The same variable is reused for the mediaPaths list of the same row.
        osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaPathsIndex);
        RealmList<RealmSupportingMedia> realmGet$mediaPaths = ((RealmBREStatusRealmProxyInterface)object).realmGet$mediaPaths();
        // Same comparison for mediaPaths: matching sizes overwrite in place, anything else
        // rebuilds the list.
        if (realmGet$mediaPaths != null && realmGet$mediaPaths.size() == osList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = realmGet$mediaPaths.size();
            for (int i = 0; i < objects; i++) {
                RealmSupportingMedia mediaPathsItem = realmGet$mediaPaths.get(i);
                Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                if (cacheItemIndexmediaPaths == null) {
                    cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, mediaPathsItem, cache);
                }
                osList.setRow(i, cacheItemIndexmediaPaths);
            }
        } else {
            osList.removeAll();
            if (realmGet$mediaPaths != null) {
                for (RealmSupportingMedia mediaPathsItem : realmGet$mediaPaths) {
                    Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                    if (cacheItemIndexmediaPaths == null) {
                        cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, mediaPathsItem, cache);
                    }
                    osList.addRow(cacheItemIndexmediaPaths);
                }
            }
        }
        String realmGet$filesId = ((RealmBREStatusRealmProxyInterface)object).realmGet$filesId();
        if (realmGet$filesId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filesIdIndex, rowIndex, realmGet$filesId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filesIdIndex, rowIndex, false);
        }
        String realmGet$action = ((RealmBREStatusRealmProxyInterface)object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$action, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
        }
        String realmGet$actionData = ((RealmBREStatusRealmProxyInterface)object).realmGet$actionData();
        if (realmGet$actionData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionDataIndex, rowIndex, realmGet$actionData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionDataIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table and column info resolved once. Objects in the
     * cache are skipped, and managed objects of this Realm file only record their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmBREStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmBREStatusColumnInfo columnInfo = (RealmBREStatusColumnInfo) realm.getSchema().getColumnInfo(RealmBREStatus.class);
        long pkColumnIndex = columnInfo.realmIdIndex;
        RealmBREStatus object = null;
        while (objects.hasNext()) {
            object = (RealmBREStatus) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmBREStatusRealmProxyInterface) object).realmGet$realmId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A new row is made only for keys not found; found rows are overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$idNo = ((RealmBREStatusRealmProxyInterface)object).realmGet$idNo();
                if (realmGet$idNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idNoIndex, rowIndex, realmGet$idNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idNoIndex, rowIndex, false);
                }
                String realmGet$type = ((RealmBREStatusRealmProxyInterface)object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$name = ((RealmBREStatusRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$status = ((RealmBREStatusRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                }
                String realmGet$statusmessage = ((RealmBREStatusRealmProxyInterface)object).realmGet$statusmessage();
                if (realmGet$statusmessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, realmGet$statusmessage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusmessageIndex, rowIndex, false);
                }
                String realmGet$justification = ((RealmBREStatusRealmProxyInterface)object).realmGet$justification();
                if (realmGet$justification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.justificationIndex, rowIndex, realmGet$justification, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.justificationIndex, rowIndex, false);
                }

                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportmediaIndex);
                RealmList<RealmSupportingMedia> realmGet$supportmedia = ((RealmBREStatusRealmProxyInterface)object).realmGet$supportmedia();
                if (realmGet$supportmedia != null && realmGet$supportmedia.size() == osList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objects2 = realmGet$supportmedia.size();
                    for (int i = 0; i < objects2; i++) {
                        RealmSupportingMedia supportmediaItem = realmGet$supportmedia.get(i);
                        Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                        if (cacheItemIndexsupportmedia == null) {
                            cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, supportmediaItem, cache);
                        }
                        osList.setRow(i, cacheItemIndexsupportmedia);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$supportmedia != null) {
                        for (RealmSupportingMedia supportmediaItem : realmGet$supportmedia) {
                            Long cacheItemIndexsupportmedia = cache.get(supportmediaItem);
                            if (cacheItemIndexsupportmedia == null) {
                                cacheItemIndexsupportmedia = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, supportmediaItem, cache);
                            }
                            osList.addRow(cacheItemIndexsupportmedia);
                        }
                    }
                }

                // Switches osList to the mediaPaths links of the same row before comparing sizes.
                osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mediaPathsIndex);
                RealmList<RealmSupportingMedia> realmGet$mediaPaths = ((RealmBREStatusRealmProxyInterface)object).realmGet$mediaPaths();
                if (realmGet$mediaPaths != null && realmGet$mediaPaths.size() == osList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objects2 = realmGet$mediaPaths.size();
                    for (int i = 0; i < objects2; i++) {
                        RealmSupportingMedia mediaPathsItem = realmGet$mediaPaths.get(i);
                        Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                        if (cacheItemIndexmediaPaths == null) {
                            cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, mediaPathsItem, cache);
                        }
                        osList.setRow(i, cacheItemIndexmediaPaths);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$mediaPaths != null) {
                        for (RealmSupportingMedia mediaPathsItem : realmGet$mediaPaths) {
                            Long cacheItemIndexmediaPaths = cache.get(mediaPathsItem);
                            if (cacheItemIndexmediaPaths == null) {
                                cacheItemIndexmediaPaths = RealmSupportingMediaRealmProxy.insertOrUpdate(realm, mediaPathsItem, cache);
                            }
                            osList.addRow(cacheItemIndexmediaPaths);
                        }
                    }
                }
                String realmGet$filesId = ((RealmBREStatusRealmProxyInterface)object).realmGet$filesId();
                if (realmGet$filesId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filesIdIndex, rowIndex, realmGet$filesId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.filesIdIndex, rowIndex, false);
                }
                String realmGet$action = ((RealmBREStatusRealmProxyInterface)object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$action, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
                }
                String realmGet$actionData = ((RealmBREStatusRealmProxyInterface)object).realmGet$actionData();
                if (realmGet$actionData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionDataIndex, rowIndex, realmGet$actionData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionDataIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links up to maxDepth levels. The cache
     * ties each managed object to its copy and to the shallowest depth it was copied at, so shared
     * or cyclic links yield one copy.
     */
    public static RealmBREStatus createDetachedCopy(RealmBREStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null object, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmBREStatus unmanagedObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth already has as many links filled in as
            // this visit could give, so it is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmBREStatus) cachedObject.object;
            }
            // Reached at a shallower depth than before: the same instance is filled again, now
            // with more levels of links. Example: first copied at depth 2 with maxDepth 2, then
            // met at depth 1, minDepth becomes 1 and the lists are rebuilt.
            unmanagedObject = (RealmBREStatus) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new RealmBREStatus();
            // Cached before the links are followed, so a cycle returns this instance instead of
            // recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$realmId(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$realmId());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$idNo(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$idNo());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$type(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$type());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$name(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$name());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$status(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$status());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$statusmessage(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$statusmessage());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$justification(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$justification());

        // Deep copy of supportmedia
        if (currentDepth == maxDepth) {
            ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$supportmedia(null);
        } else {
            // Each linked item is copied one level deeper. Example: with maxDepth 1, the top
            // object at depth 0 gets new lists whose items are copied at depth 1.
            RealmList<RealmSupportingMedia> managedsupportmediaList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$supportmedia();
            RealmList<RealmSupportingMedia> unmanagedsupportmediaList = new RealmList<RealmSupportingMedia>();
            ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$supportmedia(unmanagedsupportmediaList);
            int nextDepth = currentDepth + 1;
            int size = managedsupportmediaList.size();
            for (int i = 0; i < size; i++) {
                RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createDetachedCopy(managedsupportmediaList.get(i), nextDepth, maxDepth, cache);
                unmanagedsupportmediaList.add(item);
            }
        }

        // Deep copy of mediaPaths
        if (currentDepth == maxDepth) {
            ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$mediaPaths(null);
        } else {
            // Same depth rule for mediaPaths; when currentDepth equals maxDepth, both lists become
            // null instead of empty lists.
            RealmList<RealmSupportingMedia> managedmediaPathsList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$mediaPaths();
            RealmList<RealmSupportingMedia> unmanagedmediaPathsList = new RealmList<RealmSupportingMedia>();
            ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$mediaPaths(unmanagedmediaPathsList);
            int nextDepth = currentDepth + 1;
            int size = managedmediaPathsList.size();
            for (int i = 0; i < size; i++) {
                RealmSupportingMedia item = RealmSupportingMediaRealmProxy.createDetachedCopy(managedmediaPathsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediaPathsList.add(item);
            }
        }
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$filesId(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$filesId());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$action(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$action());
        ((RealmBREStatusRealmProxyInterface) unmanagedObject).realmSet$actionData(((RealmBREStatusRealmProxyInterface) realmObject).realmGet$actionData());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject with newObject's values, leaving the
     * primary key alone, and syncs both link lists. Linked items are resolved through the cache or
     * RealmSupportingMediaRealmProxy.copyOrUpdate with update true.
     */
    public static RealmBREStatus update(Realm realm, RealmBREStatus realmObject, RealmBREStatus newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$idNo(((RealmBREStatusRealmProxyInterface) newObject).realmGet$idNo());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$type(((RealmBREStatusRealmProxyInterface) newObject).realmGet$type());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$name(((RealmBREStatusRealmProxyInterface) newObject).realmGet$name());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$status(((RealmBREStatusRealmProxyInterface) newObject).realmGet$status());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$statusmessage(((RealmBREStatusRealmProxyInterface) newObject).realmGet$statusmessage());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$justification(((RealmBREStatusRealmProxyInterface) newObject).realmGet$justification());
        RealmList<RealmSupportingMedia> supportmediaList = ((RealmBREStatusRealmProxyInterface) newObject).realmGet$supportmedia();
        RealmList<RealmSupportingMedia> supportmediaRealmList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$supportmedia();
        // Equal sizes set each slot in place; otherwise the target list is cleared and refilled. A
        // null source list empties the target list, whereas copy leaves it as it is.
        if (supportmediaList != null && supportmediaList.size() == supportmediaRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = supportmediaList.size();
            for (int i = 0; i < objects; i++) {
                RealmSupportingMedia supportmediaItem = supportmediaList.get(i);
                RealmSupportingMedia cachesupportmedia = (RealmSupportingMedia) cache.get(supportmediaItem);
                if (cachesupportmedia != null) {
                    supportmediaRealmList.set(i, cachesupportmedia);
                } else {
                    // Linked items are always copied in update mode here, whatever flag the
                    // original caller passed.
                    supportmediaRealmList.set(i, RealmSupportingMediaRealmProxy.copyOrUpdate(realm, supportmediaItem, true, cache));
                }
            }
        } else {
            supportmediaRealmList.clear();
            if (supportmediaList != null) {
                for (int i = 0; i < supportmediaList.size(); i++) {
                    RealmSupportingMedia supportmediaItem = supportmediaList.get(i);
                    RealmSupportingMedia cachesupportmedia = (RealmSupportingMedia) cache.get(supportmediaItem);
                    if (cachesupportmedia != null) {
                        supportmediaRealmList.add(cachesupportmedia);
                    } else {
                        supportmediaRealmList.add(RealmSupportingMediaRealmProxy.copyOrUpdate(realm, supportmediaItem, true, cache));
                    }
                }
            }
        }
        RealmList<RealmSupportingMedia> mediaPathsList = ((RealmBREStatusRealmProxyInterface) newObject).realmGet$mediaPaths();
        RealmList<RealmSupportingMedia> mediaPathsRealmList = ((RealmBREStatusRealmProxyInterface) realmObject).realmGet$mediaPaths();
        // Same sync for mediaPaths. Example: a target with 3 links and a source with 1 item clears
        // the target, then adds 1.
        if (mediaPathsList != null && mediaPathsList.size() == mediaPathsRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = mediaPathsList.size();
            for (int i = 0; i < objects; i++) {
                RealmSupportingMedia mediaPathsItem = mediaPathsList.get(i);
                RealmSupportingMedia cachemediaPaths = (RealmSupportingMedia) cache.get(mediaPathsItem);
                if (cachemediaPaths != null) {
                    mediaPathsRealmList.set(i, cachemediaPaths);
                } else {
                    mediaPathsRealmList.set(i, RealmSupportingMediaRealmProxy.copyOrUpdate(realm, mediaPathsItem, true, cache));
                }
            }
        } else {
            mediaPathsRealmList.clear();
            if (mediaPathsList != null) {
                for (int i = 0; i < mediaPathsList.size(); i++) {
                    RealmSupportingMedia mediaPathsItem = mediaPathsList.get(i);
                    RealmSupportingMedia cachemediaPaths = (RealmSupportingMedia) cache.get(mediaPathsItem);
                    if (cachemediaPaths != null) {
                        mediaPathsRealmList.add(cachemediaPaths);
                    } else {
                        mediaPathsRealmList.add(RealmSupportingMediaRealmProxy.copyOrUpdate(realm, mediaPathsItem, true, cache));
                    }
                }
            }
        }
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$filesId(((RealmBREStatusRealmProxyInterface) newObject).realmGet$filesId());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$action(((RealmBREStatusRealmProxyInterface) newObject).realmGet$action());
        ((RealmBREStatusRealmProxyInterface) realmObject).realmSet$actionData(((RealmBREStatusRealmProxyInterface) newObject).realmGet$actionData());
        return realmObject;
    }

    /**
     * Lists every field as {name:value}, printing null as the text "null". The two link lists
     * appear only as their size, so linked objects are not visited.
     */
    @Override
    public String toString() {
        // An object whose Realm or row is no longer valid yields "Invalid object" instead of
        // reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmBREStatus = proxy[");
        stringBuilder.append("{realmId:");
        stringBuilder.append(realmGet$realmId() != null ? realmGet$realmId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idNo:");
        stringBuilder.append(realmGet$idNo() != null ? realmGet$idNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusmessage:");
        stringBuilder.append(realmGet$statusmessage() != null ? realmGet$statusmessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{justification:");
        stringBuilder.append(realmGet$justification() != null ? realmGet$justification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportmedia:");
        stringBuilder.append("RealmList<RealmSupportingMedia>[").append(realmGet$supportmedia().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaPaths:");
        stringBuilder.append("RealmList<RealmSupportingMedia>[").append(realmGet$mediaPaths().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filesId:");
        stringBuilder.append(realmGet$filesId() != null ? realmGet$filesId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionData:");
        stringBuilder.append(realmGet$actionData() != null ? realmGet$actionData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its field values: Realm file path, table name and row index.
     * Proxies for the same row get equal hashes, in line with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its halves; for row 5 the high half is
        // 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row index of the
     * same table in the same Realm file, whatever their field values. Nulls in the path or table
     * name are compared as equal only to other nulls.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a plain RealmBREStatus is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RealmBREStatusRealmProxy aRealmBREStatus = (RealmBREStatusRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmBREStatus.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmBREStatus.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRealmBREStatus.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
