/*
 * Sets up process-wide state when the Android process starts, and localizes the messages carried
 * by three error enums. onCreate fixes the order of startup. It warms the cached installation ID,
 * hands a fixed environment config to AppLib before AppLib.initialize, starts the bus and the SDK,
 * and builds the AppConfig that getLabelOrDefault reads the selected language from.
 * applyErrorMessages builds one provider per enum, and each static apply method walks every
 * constant of its enum and writes the provider's non-empty text onto it with setMessage, so the
 * text is shared by all code in the process. Each provider starts from a string resource and lets
 * a non-empty language-pack label, looked up by dotted key and selected language, replace it.
 */
package com.selmezo.bravodex2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.error.ApiAmrResultCode;
import com.selmezo.bravodex2.lib.api.response.error.ApiInResultCode;
import com.selmezo.bravodex2.lib.api.response.error.AppError;
import com.selmezo.bravodex2.lib.db.model.LanguageLabel;

import app.lib.AppConstants;
import app.lib.AppLib;
import app.lib.EnvironmentConfig;
import app.api.bus.ApiBus;
import app.db.manager.LanguagePackDbManager;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.login2.AppUi;
import app.util.AppUtil;
import app.util.ValidUtil;
import app.ocr.SdkHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * As an Application subclass, Android calls attachBaseContext on it before onCreate.
 */
public class BravoDexApplication extends Application {

    /**
     * Resolves to "BravoDexApplication", 18 characters, which keeps it within the 23-character tag
     * limit that Log.isLoggable enforces on older Android releases.
     */
    private static final String TAG = BravoDexApplication.class.getSimpleName();

    /**
     * Null until onCreate builds it, and getLabelOrDefault dereferences it whenever it is given a
     * non-null database manager, so label lookups must wait until onCreate has run.
     */
    public AppConfig languageManager;
    /**
     * Built in onCreate only after the default language has been set, and cleared with clearAll
     * straight away, so each process start begins from a cleared instance.
     */
    public AppUi apiClient;
    /**
     * Starts empty and is only replaced by a successful fetch in onLanguageFetched; it holds
     * whatever string the installation-ID task returns, and loadLanguage treats empty and null
     * alike as not yet cached.
     */
    public String cachedLanguage = "";

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context is attached before MultiDex.install loads the
        // secondary dex files through it, which happens before onCreate and before any class in
        // those files is touched.
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Gets the cached string, or null for a fetch that failed.
     */
    public interface LanguageCallback {
        void onResult(String language);
    }

    /**
     * Once a non-empty language is cached the callback gets it at once, without a new fetch.
     */
    public void loadLanguage(LanguageCallback callback) {
        // With cachedLanguage "" (the starting value), the check fails and a fetch starts; after a
        // successful fetch stores, say, "abc", later calls return "abc" at once and never fetch
        // again in this process.
        if (cachedLanguage != null && !cachedLanguage.isEmpty()) {
            callback.onResult(cachedLanguage);
            return;
        }

        // A failed fetch hands the callback null once, through the unsuccessful task in
        // onLanguageFetched; the failure listener here only logs.
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(task -> onLanguageFetched(callback, task))
                .addOnFailureListener(e -> Log.w(TAG, "language fetch failed", e));
    }

    /**
     * The raw Task type is why the result is cast to String. Listeners added without an executor
     * run on the main thread, so the callback does too.
     */
    private void onLanguageFetched(LanguageCallback callback, Task task) {
        if (task.isSuccessful()) {
            cachedLanguage = (String) task.getResult();
            callback.onResult(cachedLanguage);
        } else {
            // cachedLanguage keeps its old value here, so the next loadLanguage call tries the
            // fetch again instead of reusing a failure.
            callback.onResult(null);
        }
    }

    /**
     * Returns the label text stored for key in the currently selected language, or defaultLabel
     * when there is no manager, no matching row, or the row's text is empty.
     */
    public String getLabelOrDefault(LanguagePackDbManager dbManager, String key, String defaultLabel) {
        if (dbManager != null) {
            // The language comes from languageManager at call time, so a language change takes
            // effect on the next call without any cache to reset.
            LanguageLabel languageLabel = dbManager.findLanguageLabel(key, languageManager.getSelectedLanguage());
            if (languageLabel != null) {
                String ret = languageLabel.getLabelText();
                // An empty stored label falls through to the default rather than blanking the
                // message.
                if (!ValidUtil.isEmpty(ret)) return ret;
            }
        }
        return defaultLabel;
    }

    /**
     * Passing null skips every database lookup, so each enum constant gets its string-resource
     * text, which makes this usable before any language pack is available.
     */
    public void initErrorMessages() {
        applyErrorMessages(null);
    }

    /**
     * Running it again with a manager overwrites the messages set earlier, because each apply
     * method calls setMessage afresh on every constant that gets non-empty text.
     */
    public void applyErrorMessages(LanguagePackDbManager dbManager) {
        // The order of the three apply calls does not matter; each touches only its own enum.
        applyAppErrorMessages(new AppErrorMessageProvider() {
            @Override
            public String getMessage(AppError appError) {
                String message;
                // Each case follows one pattern: the resource string is read first and only serves
                // as the fallback for the database label under the dotted key. For example,
                // NoConnection with no matching row keeps the resource text.
                switch (appError) {
                    case NoConnection:
                        message = getString(R.string.global_label_error_no_internet_connection);
                        message = getLabelOrDefault(dbManager,
                                "global.label.error_no_internet_connection", message);
                        break;
                    case GenericError:
                        message = getString(R.string.global_label_generic_error_message);
                        message = getLabelOrDefault(dbManager,
                                "global.label.generic_error_message", message);
                        break;
                    case ConnectionTimeout:
                        message = getString(R.string.global_label_connection_timeout);
                        message = getLabelOrDefault(dbManager,
                                "global.label.connection_timeout", message);
                        break;
                    case ConnectionLost:
                        message = getString(R.string.global_label_error_internet_connection_lost);
                        message = getLabelOrDefault(dbManager,
                                "global.label.error_internet_connection_lost", message);
                        break;
                    case InvalidSsl:
                        message = getString(R.string.global_label_untrusted_api_source);
                        message = getLabelOrDefault(dbManager,
                                "global.label.untrusted_api_source", message);
                        break;
                    // Any other constant gets null, which applyAppErrorMessages logs as a warning
                    // and otherwise ignores, so that constant keeps whatever message it already
                    // had.
                    default:
                        message = null;
                        break;
                }
                return message;
            }
        });

        applyAmrErrorMessages(new AmrResultMessageProvider() {

            @Override
            public String getMessage(ApiAmrResultCode resultCode) {
                String message;
                // Worked case: for RS_28, a database row under "api.amr.result.rs_28" in the
                // selected language with text "T" gives "T"; with no row, or empty text, the
                // api_amr_result_rs_28 resource is used.
                switch (resultCode) {
                    case RS_0:
                        message = getString(R.string.api_amr_result_rs_0);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_0", message);
                        break;
                    case RS_28:
                        message = getString(R.string.api_amr_result_rs_28);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_28", message);
                        break;
                    case RS_29:
                        message = getString(R.string.api_amr_result_rs_29);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_29", message);
                        break;
                    case RS_30:
                        message = getString(R.string.api_amr_result_rs_30);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_30", message);
                        break;
                    case RS_94:
                        message = getString(R.string.api_amr_result_rs_94);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_94", message);
                        break;
                    case RS_97:
                        message = getString(R.string.api_amr_result_rs_97);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_97", message);
                        break;
                    case RS_99:
                        message = getString(R.string.api_amr_result_rs_99);
                        message = getLabelOrDefault(dbManager,
                                "api.amr.result.rs_99", message);
                        break;
                    // UNKNOWN deliberately reuses the generic error resource and key, so it shows
                    // the same text as AppError.GenericError.
                    case UNKNOWN:
                        message = getString(R.string.global_label_generic_error_message);
                        message = getLabelOrDefault(dbManager,
                                "global.label.generic_error_message", message);
                        break;
                    // Constants not listed above return null and keep their previous message.
                    default:
                        message = null;
                        break;
                }
                return message;
            }
        });

        applyInErrorMessages(new InResultMessageProvider() {

            @Override
            public String getMessage(ApiInResultCode resultCode) {
                String message;
                // Same resource-then-label pattern as the AMR provider; the constant name and the
                // key suffix match, for example RS_NEGATIVE_5 uses "api.in.result.rs_negative_5".
                switch (resultCode) {
                    case RS_0:
                        message = getString(R.string.api_in_result_rs_0);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_0", message);
                        break;
                    case RS_1:
                        message = getString(R.string.api_in_result_rs_1);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_1", message);
                        break;
                    case RS_2:
                        message = getString(R.string.api_in_result_rs_2);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_2", message);
                        break;
                    case RS_NEGATIVE_1:
                        message = getString(R.string.api_in_result_rs_negative_1);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_1", message);
                        break;
                    case RS_NEGATIVE_2:
                        message = getString(R.string.api_in_result_rs_negative_2);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_2", message);
                        break;
                    case RS_NEGATIVE_4:
                        message = getString(R.string.api_in_result_rs_negative_4);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_4", message);
                        break;
                    case RS_NEGATIVE_5:
                        message = getString(R.string.api_in_result_rs_negative_5);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_5", message);
                        break;
                    case RS_NEGATIVE_6:
                        message = getString(R.string.api_in_result_rs_negative_6);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_6", message);
                        break;
                    case RS_NEGATIVE_7:
                        message = getString(R.string.api_in_result_rs_negative_7);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_7", message);
                        break;
                    case RS_NEGATIVE_8:
                        message = getString(R.string.api_in_result_rs_negative_8);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_8", message);
                        break;
                    case RS_NEGATIVE_10:
                        message = getString(R.string.api_in_result_rs_negative_10);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_10", message);
                        break;
                    case RS_NEGATIVE_11:
                        message = getString(R.string.api_in_result_rs_negative_11);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_11", message);
                        break;
                    case RS_NEGATIVE_12:
                        message = getString(R.string.api_in_result_rs_negative_12);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_12", message);
                        break;
                    case RS_NEGATIVE_20:
                        message = getString(R.string.api_in_result_rs_negative_20);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_20", message);
                        break;
                    case RS_NEGATIVE_21:
                        message = getString(R.string.api_in_result_rs_negative_21);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_21", message);
                        break;
                    case RS_NEGATIVE_30:
                        message = getString(R.string.api_in_result_rs_negative_30);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_30", message);
                        break;
                    case RS_NEGATIVE_40:
                        message = getString(R.string.api_in_result_rs_negative_40);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_40", message);
                        break;
                    case RS_NEGATIVE_50:
                        message = getString(R.string.api_in_result_rs_negative_50);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_50", message);
                        break;
                    case RS_NEGATIVE_51:
                        message = getString(R.string.api_in_result_rs_negative_51);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_51", message);
                        break;
                    case RS_NEGATIVE_52:
                        message = getString(R.string.api_in_result_rs_negative_52);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_52", message);
                        break;
                    case RS_NEGATIVE_60:
                        message = getString(R.string.api_in_result_rs_negative_60);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_60", message);
                        break;
                    case RS_NEGATIVE_62:
                        message = getString(R.string.api_in_result_rs_negative_62);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_62", message);
                        break;
                    case RS_NEGATIVE_71:
                        message = getString(R.string.api_in_result_rs_negative_71);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_71", message);
                        break;
                    case RS_NEGATIVE_72:
                        message = getString(R.string.api_in_result_rs_negative_72);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_72", message);
                        break;
                    case RS_NEGATIVE_73:
                        message = getString(R.string.api_in_result_rs_negative_73);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_73", message);
                        break;
                    case RS_NEGATIVE_74:
                        message = getString(R.string.api_in_result_rs_negative_74);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_74", message);
                        break;
                    case RS_NEGATIVE_75:
                        message = getString(R.string.api_in_result_rs_negative_75);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_75", message);
                        break;
                    case RS_NEGATIVE_76:
                        message = getString(R.string.api_in_result_rs_negative_76);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_76", message);
                        break;
                    case RS_NEGATIVE_79:
                        message = getString(R.string.api_in_result_rs_negative_79);
                        message = getLabelOrDefault(dbManager,
                                "api.in.result.rs_negative_79", message);
                        break;
                    // As in the AMR provider, UNKNOWN shares the generic error text and key.
                    case UNKNOWN:
                        message = getString(R.string.global_label_generic_error_message);
                        message = getLabelOrDefault(dbManager,
                                "global.label.generic_error_message", message);
                        break;
                    // Unlisted constants leave their message unchanged, with a warning logged.
                    default:
                        message = null;
                        break;
                }
                return message;
            }
        });

    }

    /**
     * Does nothing for a null config. A language already set, as read by
     * getSelectedLanguage(true), is never overwritten.
     */
    public void setDefaultLanguage(AppConfig appConfig) {
        if (appConfig == null) return;
        if (ValidUtil.isEmpty(appConfig.getSelectedLanguage(true))) {
            // Only an empty or null selection gets the "eng" default, so first runs end up with a
            // language set before apiClient is built.
            appConfig.setSelectedLanguage("eng");
            // The message is built and logged only when DEBUG is loggable for TAG.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "auto set default language to eng");
            }
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The no-op callback only warms cachedLanguage, so later loadLanguage callers are likely
        // to get the value without waiting on a fetch.
        loadLanguage(s -> {
        });

        // The config is passed in before AppLib.initialize runs, and every flag below returns a
        // fixed false.
        AppLib.initConfig(new EnvironmentConfig() {
            @Override
            public String getAppName() {
                return "DealerApp";
            }

            @Override
            public boolean isVerified() {
                return false;
            }

            @Override
            public boolean isTestMode() {
                return false;
            }

            @Override
            public boolean isSandbox() {
                return false;
            }

            @Override
            public String getSenderId() {
                return "<SENDER_ID>";
            }

            @Override
            public String getApiKey() {
                return "<API_KEY>";
            }

            @Override
            public String getApiBaseUrl() {
                // A JVM system property named "app.api.baseUrl" overrides the base URL when it is
                // set; otherwise the built-in default is used.
                return System.getProperty("app.api.baseUrl", "https://service.example/");
            }

            @Override
            public String getResetPinUrl() {
                return "https://portal.example/app/reset_pin_with_secret.wt";
            }

            @Override
            public boolean isLoggingEnabled() {
                return false;
            }
        });

        // Runs after initConfig, so initialization sees the config above.
        AppLib.initialize(this);

        // The bus and the SDK are started before languageManager and apiClient exist, so neither
        // can rely on those fields during its own start.
        ApiBus.initBus();
        SdkHelper.initSdk(this);
        languageManager = new AppConfig(this);
        // Must follow the AppConfig construction and precede anything that reads the selected
        // language, such as getLabelOrDefault with a manager.
        setDefaultLanguage(languageManager);
        apiClient = new AppUi(this);
        apiClient.clearAll();

        // All three debug lines, including building the settings dump and reading the cell ID, run
        // only when DEBUG is loggable, so a normal build pays nothing for them.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Created bravoDex Application DEVELOPER_MODE=[" + AppConstants.debugEnabled + "]");
            Log.d(TAG, "appSettings====>" + new AppSettings(this).dump());
            Log.d(TAG, "phoneCellLacId==>" + AppUtil.getCellId(this));
        }
    }

    /**
     * Maps an AMR result code to display text; null or empty text means keep that code's current
     * message.
     */
    public interface AmrResultMessageProvider {
        String getMessage(ApiAmrResultCode resultCode);
    }

    /**
     * Maps an AppError to display text; null or empty text leaves the constant's message
     * untouched.
     */
    public interface AppErrorMessageProvider {
        String getMessage(AppError appError);
    }

    /**
     * Maps an IN result code to display text; null or empty text leaves the constant's message
     * untouched.
     */
    public interface InResultMessageProvider {
        String getMessage(ApiInResultCode resultCode);
    }

    /**
     * Static and stateless apart from the enum constants it mutates, so callers may use it with
     * any provider, not only the ones built in applyErrorMessages.
     */
    public static void applyAppErrorMessages(AppErrorMessageProvider messageProvider) {
        try {
            // Walks the constants in declaration order, so if the provider throws partway, the
            // constants before the failing one have already been updated and the rest keep their
            // old messages.
            for (AppError value : AppError.values()) {
                String msg = messageProvider.getMessage(value);
                // ValidUtil.isEmpty decides between writing and warning; a provider returning ""
                // or null never clears an existing message.
                if (!ValidUtil.isEmpty(msg)) {
                    value.setMessage(msg);
                } else if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Error Message [" + value + "] is empty or null");
                }
            }
        } catch (Exception e) {
            // A provider failure, such as a null provider or an exception inside getMessage, is
            // caught and logged here and does not stop application startup.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "init APP error message", e);
            }
        }
    }

    /**
     * Same loop, guard and failure handling as applyAppErrorMessages, applied to every
     * ApiAmrResultCode constant.
     */
    public static void applyAmrErrorMessages(AmrResultMessageProvider messageProvider) {
        try {
            for (ApiAmrResultCode value : ApiAmrResultCode.values()) {
                String msg = messageProvider.getMessage(value);
                if (!ValidUtil.isEmpty(msg)) {
                    value.setMessage(msg);
                } else if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Error Message [" + value + "] is empty or null");
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                // Logged only when ERROR is loggable for TAG; the exception does not propagate to
                // the caller.
                Log.e(TAG, "init AMR API error message", e);
            }
        }
    }

    /**
     * Same loop, guard and failure handling as the other two apply methods, applied to every
     * ApiInResultCode constant.
     */
    public static void applyInErrorMessages(InResultMessageProvider messageProvider) {
        try {
            // values() returns a new array on each call, so this loop sees the full constant set
            // no matter what earlier calls did.
            for (ApiInResultCode value : ApiInResultCode.values()) {
                String msg = messageProvider.getMessage(value);
                if (!ValidUtil.isEmpty(msg)) {
                    value.setMessage(msg);
                } else if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Error Message [" + value + "] is empty or null");
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "init IN API error message", e);
            }
        }
    }

}
