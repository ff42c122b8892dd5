/*
 * Static startup and cache helpers. initialize sets up Realm: it drops the default realm file when
 * its version is above 0, and marks data for repopulation when the base database is empty or needs
 * migration. It then starts background loads of postal codes and the language pack from gzipped
 * CSV raw resources, and finally sets up LocationUtil2. ResourceLoader drives each load: it parses
 * every row, saves the batch once, and on success stores a version string in AppSettings so later
 * startups skip that load. Two small LruCaches hold one bitmap and two user-data values.
 */
package app.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;

import app.csv.CsvReader;
import app.db.manager.BaseDbManager;
import app.db.manager.LanguagePackDbManager;
import app.db.manager.PostalCodeDbManager;
import app.login2.AppSettings;
import app.util.LocationUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;

import com.selmezo.bravodex2.lib.db.model.Language;
import com.selmezo.bravodex2.lib.db.model.LanguageLabel;
import com.selmezo.bravodex2.lib.db.model.PostalCode;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class AppLib {

    /**
     * LruCache counts each entry as 1 by default, so a capacity of 1 keeps a single bitmap and a
     * second put evicts the first.
     */
    public static final LruCache<String, Bitmap> bitmapCache;

    /**
     * Poor man's map, of an instance of {@link Double} and {@link Date}
     */
    public static final LruCache<String, Object> valueCache;

    static {
        bitmapCache = new LruCache<>(1);
        // Two slots fit the balance and timestamp keys used below; a third key would evict the
        // least recently used of them.
        valueCache = new LruCache<>(2);
    }

    /**
     * Every resource opened through here is treated as a gzipped CSV.
     */
    public static CsvReader openResource(Context context, int resId) throws IOException {
        return openGzipResource(context, resId);
    }

    /**
     * A null id or bitmap is ignored rather than cached.
     */
    public static void cacheBitmap(Bitmap bitmap, String cacheId) {
        if (cacheId != null && bitmap != null) {
            bitmapCache.put(cacheId, bitmap);
        }
    }

    public static void clearBitmapCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    /**
     * Returns -1 when the key is absent or evicted, or when the stored value is not a Double; the
     * ClassCastException is caught and logged.
     */
    public static double getUserDataBalance() {
        try {
            Object o = valueCache.get("app.lib.ud.b");
            if (o != null) {
                return (Double) o;
            }
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", e.getMessage(), e);
            }
        }

        return -1;
    }

    /**
     * On first use it stores the current time, so later calls return that same Date until
     * setUserDataTimestamp replaces it. Returns null if the cached value is not a Date.
     */
    public static Date getUserDataTimestamp() {
        try {
            Object o = valueCache.get("app.lib.ud.ts");
            if (o == null) {
                setUserDataTimestamp(Calendar.getInstance().getTime());
            }

            return (Date) valueCache.get("app.lib.ud.ts");
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", e.getMessage(), e);
            }
        }

        return null;
    }

    public static Bitmap getCachedBitmap(String cacheId) {
        return bitmapCache.get(cacheId);
    }

    /**
     * On failure the exception is only logged, and AppConfig.instance keeps its previous value.
     */
    public static void initConfig(EnvironmentConfig config) {
        try {
            AppConfig.init(config);
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", "failed init config", e);
            }
        }
    }

    public static void initialize(Context context) {
        // Must run before any RealmConfiguration is built or any realm is opened below.
        Realm.init(context);
        BaseDbManager baseDbManager = new BaseDbManager(context);

        try {
            // trying to init db
            RealmConfiguration configuration = new RealmConfiguration.Builder().build();
            // The default configuration is opened dynamically, only to read its version.
            DynamicRealm dynamicRealm = DynamicRealm.getInstance(configuration);

            long versionRealm = dynamicRealm.getVersion();
            // Closed before the file check so the realm is not held open while its file is
            // deleted.
            dynamicRealm.close();

            // Version 0 leaves the file alone. Any higher version deletes default.realm from the
            // files directory; a failed delete is only logged, and startup continues.
            if (versionRealm > 0) {
                // the default realm file is deleted when its version is above 0
                if (Log.isLoggable("AppLib", Log.WARN)) {
                    Log.w("AppLib", "Realm Version :" + versionRealm + " is more than 0");
                }

                File realmFile = new File(context.getFilesDir(), "default.realm");
                if (realmFile.exists()) {
                    if (!realmFile.delete()) {
                        if (Log.isLoggable("AppLib", Log.WARN)) {
                            Log.w("AppLib", "Realm file delete operation is failed.");
                        }
                    } else {
                        if (Log.isLoggable("AppLib", Log.WARN)) {
                            Log.w("AppLib", "Realm File : " + realmFile.getPath() + " deleted");
                        }
                    }
                }
            }

            RealmConfiguration baseDb = BaseDbManager.getConfiguration(context);
            Realm realm = Realm.getInstance(baseDb);
            // An empty base database sets every repopulation flag. The blank versions no longer
            // equal "1.1" or "1.0", so updatePostalCodes and updateLanguagePack below will reload.
            if (realm.isEmpty()) {
                if (Log.isLoggable("AppLib", Log.WARN)) {
                    Log.w("AppLib", "Realm database is empty");
                }
                AppSettings appSettings = new AppSettings(context);
                appSettings.setMigrationPostcodeRepopulate(true);
                appSettings.setMigrationLangPackRepopulate(true);
                appSettings.setLanguagePackVersion("");
                // read csv languagePack and insert it, to new DB
                appSettings.setPostalCodeVersion("");
                // read csv postal code and insert it, to new DB

                // for server announcement
                appSettings.setMigrationServerAnnouncementRepopulate(true);
                appSettings.setRealmDatabaseMigration(true);
            }
            realm.close();
        } catch (RealmMigrationNeededException ex) {
            // Only this exception is handled, by rebuilding through migrateRealm. Any other
            // exception leaves initialize after the finally block, so none of the loads below run.
            if (Log.isLoggable("AppLib", Log.WARN)) {
                Log.w("AppLib", "database migration needed");
            }
            // database migration needed

            migrateRealm(context);
        } finally {
            // Runs on every path, including the migration and exception paths.
            baseDbManager.closeRealm();
        }

        // Each step has its own try so one failure does not stop the rest. The two loads only
        // start background tasks, so their data may not be stored yet when initialize returns.
        try {
            updatePostalCodes(context);
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", "failed updateLocalPostalCode", e);
            }
        }

        // language pack init
        try {
            updateLanguagePack(context);
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", "exception init in App language pack", e);
            }
        }

        try {
            LocationUtil2.init(context);
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", "exception build location google API client", e);
            }
        }

    }

    /**
     * Recreates the base database from nothing and sets the same repopulation flags and blank
     * versions as the empty-database case in initialize. Any failure is only logged.
     */
    public static void migrateRealm(Context context) {
        try {
            RealmConfiguration baseDbConfiguration = BaseDbManager.getConfiguration(context);
            Realm.deleteRealm(baseDbConfiguration);
            // Opening and closing right after the delete creates a fresh empty file under the same
            // configuration.
            Realm.getInstance(baseDbConfiguration).close();

            AppSettings appSettings = new AppSettings(context);
            appSettings.setMigrationPostcodeRepopulate(true);
            appSettings.setMigrationLangPackRepopulate(true);
            appSettings.setLanguagePackVersion("");
            // read csv languagePack and insert it, to new DB
            appSettings.setPostalCodeVersion("");
            // read csv postal code and insert it, to new DB

            // for server announcement
            appSettings.setMigrationServerAnnouncementRepopulate(true);
            appSettings.setRealmDatabaseMigration(true);
        } catch (Exception e) {
            if (Log.isLoggable("AppLib", Log.ERROR)) {
                Log.e("AppLib", "migrateRealmAtPath", e);
            }
        }
    }

    /**
     * This function read the gzip from resource files.
     */
    public static CsvReader openGzipResource(Context context, int resource) throws IOException {
        // Chain: raw resource stream, then gzip decompression, then a reader using the platform
        // default charset, then CSV parsing. The caller must close the returned reader.
        return new CsvReader(new InputStreamReader(new GZIPInputStream(
                context.getResources().openRawResource(resource))));
    }

    public static void setUserDataTimestamp(Date date) {
        valueCache.put("app.lib.ud.ts", date);
    }

    public static void setUserDataBalance(double balance) {
        // Autoboxed to Double, which is the type getUserDataBalance casts back to.
        valueCache.put("app.lib.ud.b", balance);
    }


    public static void updateLanguagePack(final Context context) {
        final AppSettings appSettings = new AppSettings(context);
        final String currentVersion = appSettings.getLanguagePackVersion();
        // Make a low load check here for, check languagePack version and load locally

        if (!currentVersion.equalsIgnoreCase("1.0")) {
            // Runs on the shared thread pool, so it may overlap with the postal-code load.
            new AsyncTask<Object, Object, Object>() {
                @Override
                public Object doInBackground(Object[] objects) {
                    if (Log.isLoggable("AppLib", Log.DEBUG)) {
                        Log.d("AppLib", "beginning update language pack from local");
                    }

                    final LanguagePackDbManager languagePackDbManager = new LanguagePackDbManager(context);
                    ResourceLoader<Language> loader = new ResourceLoader<Language>(context,
                            ResourceIds.firstStringId, "languagePack") {

                        // Holds the header across parseRow calls, so rows must arrive in file
                        // order with the header first.
                        public String[] headerRow = null;

                        @Override
                        public void onLoaded() {
                            // Reached only after save returns true, so a failed or partial load
                            // leaves the old version and runs again on the next call.
                            appSettings.setLanguagePackVersion("1.0");
                        }

                        @Override
                        public boolean save(List<Language> models) {
                            // Clears every stored language before saving, replacing the whole set
                            // each time.
                            languagePackDbManager.clearLanguages();
                            return languagePackDbManager.saveLanguages(models);
                        }

                        @Override
                        public Language parseRow(int rowCount, String[] row) {
                            String labelId = row[0];
                            // A row with an empty first column yields null, which load logs as a
                            // warning.
                            if (ValidUtil.isEmpty(labelId)) {
                                return null;
                            }

                            Language language = null;

                            // The header row is only remembered; it also yields null, and load
                            // logs it as a warning.
                            if ("label_id".equalsIgnoreCase(labelId)) {
                                headerRow = Arrays.copyOf(row, row.length);
                            } else if (headerRow != null) {
                                RealmList<LanguageLabel> languageLabels = new RealmList<>();
                                // Each header column other than label_id or blank is a language
                                // code. For a header [label_id, en, de] and row [greet, Hi,
                                // Hallo], the labels get ids "greeten" and "greetde".
                                for (int i = 0; i < headerRow.length; i++) {
                                    String languageCode = headerRow[i];
                                    if ("label_id".equalsIgnoreCase(languageCode) || ValidUtil.isEmpty(languageCode)) {
                                        continue;
                                    }
                                    // A row shorter than the header throws
                                    // ArrayIndexOutOfBoundsException here; load catches it and
                                    // drops the row.
                                    String labelText = row[i];
                                    LanguageLabel languageLabel = new LanguageLabel();
                                    // id is labelId concatenated with languageCode
                                    languageLabel.setId(labelId + languageCode);
                                    languageLabel.setLabelId(labelId);
                                    languageLabel.setLanguageCode(languageCode);
                                    languageLabel.setLabelText(labelText);

                                    languageLabels.add(languageLabel);
                                }

                                language = new Language();
                                language.setLabelId(labelId);
                                language.setLanguageLabel(languageLabels);
                                // Every language gets the same fixed lastUpdate constant.
                                language.setLastUpdate(AppConstants.CutoverDates.cutoffSeptember2015);
                            }

                            return language;
                        }
                    };
                    try {
                        loader.load();
                    } catch (IOException e) {
                        if (Log.isLoggable("AppLib", Log.ERROR)) {
                            Log.e("AppLib", e.getMessage(), e);
                        }
                    }

                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (Log.isLoggable("AppLib", Log.DEBUG)) {
                Log.d("AppLib", "local language already same version, currentVersion=[" +
                        currentVersion + "]");
            }
        }
    }


    public static void updatePostalCodes(final Context context) {
        final AppSettings appSettings = new AppSettings(context);
        final String currentPostCodeVersion = appSettings.getPostalCodeVersion();
        // Loads only when the stored version differs from "1.1", ignoring case.
        if (!currentPostCodeVersion.equalsIgnoreCase(
                "1.1")) {
            new AsyncTask<Object, Object, Object>() {
                @Override
                public Object doInBackground(Object[] objects) {
                    if (Log.isLoggable("AppLib", Log.DEBUG)) {
                        Log.d("AppLib", "beginning update postal code from local");
                    }

                    ResourceLoader<PostalCode> loader = new ResourceLoader<PostalCode>(context,
                            ResourceIds.secondStringId, "postCode") {

                        @Override
                        public void onLoaded() {
                            appSettings.setPostalCodeVersion("1.1");
                        }

                        @Override
                        public boolean save(List<PostalCode> models) {
                            PostalCodeDbManager postalCodeDbManager = new PostalCodeDbManager(context);
                            postalCodeDbManager.clearPostalCodes();
                            return postalCodeDbManager.insertPostalCodes(models);
                        }

                        @Override
                        public PostalCode parseRow(int rowCount, String[] row) {
                            // Needs at least three columns, read as postal code, city and state;
                            // extra columns are ignored, and shorter or null rows yield null.
                            if (row != null && row.length >= 3) {
                                PostalCode postalCode = new PostalCode();
                                postalCode.setPostalCode(row[0]);
                                postalCode.setCity(row[1]);
                                postalCode.setState(row[2]);

                                return postalCode;
                            }

                            return null;
                        }
                    };

                    try {
                        loader.load();
                    } catch (IOException e) {
                        if (Log.isLoggable("AppLib", Log.ERROR)) {
                            Log.e("AppLib", e.getMessage(), e);
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (Log.isLoggable("AppLib", Log.DEBUG)) {
                Log.d("AppLib", "local postal code already same version, currentVersion=[" +
                        currentPostCodeVersion + "]");
            }
        }

    }


    /**
     * Template for one load from a CSV resource. Subclasses supply parseRow for each row, save for
     * the whole batch, and onLoaded, which load calls only when save succeeds.
     */
    public static abstract class ResourceLoader<T extends RealmObject> {
        public final int resourceId;
        public final String processName;
        public final Context context;

        public ResourceLoader(Context context,
                              int resourceId,
                              String processName) {

            this.context = context;
            this.resourceId = resourceId;
            this.processName = processName;
        }

        public void load() throws IOException {
            // An IOException from opening or reading propagates to the caller; the reader is not
            // closed in that case.
            CsvReader reader = AppLib.openResource(context, resourceId);
            int count = 0;
            String[] row;

            List<T> models = new ArrayList<>();
            while ((row = reader.readNext()) != null) {
                try {
                    // Skipped rows jump past count++, so rowCount counts only non-blank rows.
                    if (ValidUtil.isAllEmpty(row)) {
                        continue;
                    }

                    T instance = parseRow(count, row);
                    if (instance != null) {
                        models.add(instance);
                    } else {
                        if (Log.isLoggable("AppLib", Log.WARN)) {
                            Log.w("AppLib", "no data construct response for process=[" +
                                    processName + "], rowCount=[" + count + "]");
                        }
                    }
                } catch (Exception e) {
                    // A row that throws is logged with its fields joined and then dropped; it
                    // still advances the count.
                    if (Log.isLoggable("AppLib", Log.ERROR)) {
                        Log.e("AppLib", "row=[" + LocationUtil.joinStrings(row) + "]", e);
                    }
                }
                count++;
            }

            reader.close();

            // save is called exactly once, even with an empty list.
            if (save(models)) {
                onLoaded();
            }
        }

        public abstract void onLoaded();

        public abstract boolean save(List<T> models);

        public abstract T parseRow(int rowCount, String[] row);
    }

}
