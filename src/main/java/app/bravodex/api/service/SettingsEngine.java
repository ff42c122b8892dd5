/*
 * Pulls reference data (settings, announcements, language pack, postcodes, products) from server
 * endpoints and mirrors it into local database managers and the AppSettings store. syncSettings
 * records the server's last-modified dates for each data set in settingsStore. The other syncs
 * read those dates: syncAnnouncements sends one in its request, and each sync falls back to one as
 * its last-sync timestamp when the response entries carry no usable date, so running syncSettings
 * first gives those fallbacks a value. Each request runs through send or sendPlain with a
 * callback. The callback reports completion through postEvent, mostly as a SyncEvent, so callers
 * learn results through events rather than return values.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.GetAnnouncementListResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetLanguagePackResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPostCodeDataResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetProductResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSettingsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetAnnouncementListResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetLanguagePackResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetPostCodeDataResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetProductResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSettingsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.PrepaidDSARegistration;
import com.selmezo.bravodex2.lib.api.response.body.RegistrationStatusCheck;
import com.selmezo.bravodex2.lib.api.response.model.AnnouncementData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.LanguageCode;
import com.selmezo.bravodex2.lib.api.response.model.LanguageContent;
import com.selmezo.bravodex2.lib.api.response.model.PostCodeMap;
import com.selmezo.bravodex2.lib.api.response.model.PreviewScreen;
import com.selmezo.bravodex2.lib.api.response.model.ProductData;
import com.selmezo.bravodex2.lib.api.response.model.ProductGroupData;
import com.selmezo.bravodex2.lib.api.response.model.ProductPidsData;
import com.selmezo.bravodex2.lib.api.response.model.SettingsAppVersion;
import com.selmezo.bravodex2.lib.api.response.model.SettingsChangePlan;
import com.selmezo.bravodex2.lib.api.response.model.SettingsLastModDate;
import com.selmezo.bravodex2.lib.api.response.model.SettingsMaintenance;
import com.selmezo.bravodex2.lib.api.response.model.SettingsMinMax;
import com.selmezo.bravodex2.lib.api.response.model.SettingsPercentage;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;
import com.selmezo.bravodex2.lib.api.response.model.Twmi;
import com.selmezo.bravodex2.lib.db.model.Announcement;
import com.selmezo.bravodex2.lib.db.model.AnnouncementContent;
import com.selmezo.bravodex2.lib.db.model.Language;
import com.selmezo.bravodex2.lib.db.model.LanguageLabel;
import com.selmezo.bravodex2.lib.db.model.NewPostalCode;
import com.selmezo.bravodex2.lib.db.model.PostalCode;
import com.selmezo.bravodex2.lib.db.model.Product;
import com.selmezo.bravodex2.lib.db.model.ProductGroup;
import com.selmezo.bravodex2.lib.db.model.ProductPids;

import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker;
import app.api.request.DealerGroupRequest;
import app.api.request.DeviceInfoRequest;
import app.api.request.EmptyRequestMessage;
import app.api.request.LastModifiedRequest;
import app.api.request.UpdateDateRequest;
import app.db.manager.AnnouncementDbManager;
import app.db.manager.LanguagePackDbManager;
import app.db.manager.PostalCodeDbManager;
import app.db.manager.ProductDbManager;
import app.login2.AppSettings;
import app.util.AppUtil;
import app.util.DatabaseUtil;
import app.util.DateUtil;
import app.util.ValidUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SettingsEngine extends BaseEngine {

    private static final String TAG = "SettingsEngine";

    /**
     * Kept so syncSettings can read the app version and screen size through AppUtil, which need a
     * Context.
     */
    public final Context context2;

    /**
     * Despite the name, this manager is the target of saveNewPostCodes, which deletes and inserts
     * NewPostalCode rows through it.
     */
    public PostalCodeDbManager newPostalCodes;

    public LanguagePackDbManager languages;

    public AnnouncementDbManager announcements;

    public ProductDbManager products;

    /**
     * Holds two kinds of values: server last-modified dates written by syncSettings, and
     * per-data-set last-sync timestamps written by the other syncs after a successful save.
     */
    public AppSettings settingsStore;

    /**
     * Completion signals posted by the sync callbacks. Announcement, language pack, postcode and
     * product syncs post their FINISH value on both success and error. GET_SETTINGS_SUCCESS is
     * posted only on the success path and only when postMessage is false.
     */
    public enum SyncEvent {
        GET_PRODUCT_FINISH,
        GET_ANNOUNCEMENT_FINISH,
        GET_LANGUAGE_PACK_FINISH,
        GET_POSTCODE_FINISH,
        GET_SETTINGS_SUCCESS,
    }

    /**
     * Every manager and the settings store are built from the same context. The postEvent flag
     * goes to BaseEngine, whose postEvent method the callbacks below call.
     */
    public SettingsEngine(Context context, boolean postEvent) {
        super(context, SettingsEngine.class.getSimpleName(), postEvent);
        newPostalCodes = new PostalCodeDbManager(context);
        languages = new LanguagePackDbManager(context);
        announcements = new AnnouncementDbManager(context);
        products = new ProductDbManager(context);
        settingsStore = new AppSettings(context);
        this.context2 = context;
    }

    /**
     * Fetches announcements for the device's user type and dealer group. Active entries are
     * rebuilt as Announcement rows, deleted entries are removed, and the announcement last-sync
     * time is advanced. GET_ANNOUNCEMENT_FINISH is posted whatever the outcome.
     */
    public void syncAnnouncements(Date lastUpdate) {

        DealerGroupRequest request = new DealerGroupRequest();
        // The modification date sent to the server is the one syncSettings stored from the
        // settings response, so the server can return only entries changed after it.
        request.setLastModDate(settingsStore.getServerAnnouncementLastModDate());
        request.setUserType(deviceInfo.getUserType().getValue());
        request.setDealerGroup(deviceInfo.getDealerGroup().getValue());

        send(ApiEndpoint.AS_GetAnnouncementList, request, new ApiWorker.ApiCallback<GetAnnouncementListResponseMessage>(GetAnnouncementListResponseMessage.class) {
            @Override
            public void onSuccess(GetAnnouncementListResponseMessage response) {
                GetAnnouncementListResponseBody body = response.getBody();
                // Tracks the newest parsed modification date among status "1" entries. It becomes
                // the next last-sync timestamp; it stays null if no entry had a parseable date.
                Date latestLastModDate = null;
                if (body != null) {
                    List<AnnouncementData> announcementList = body.getAnnouncementDataList();
                    RealmList<Announcement> announcementListToUpdate = new RealmList<>();
                    List<String> announcementToDelete = new ArrayList<>();

                    if (!ValidUtil.isEmptyList(announcementList)) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "total " + announcementList.size() + " announcements");
                        }
                        for (AnnouncementData data : announcementList) {
                            // The try sits inside the loop, so an entry that throws (for example a
                            // null content map) is logged and skipped while the remaining entries
                            // still get processed.
                            try {
                                String status = data.getStatus();
                                // Status "1" means the entry is built and saved, "0" means its id
                                // is queued for deletion, and any other value is only logged.
                                if ("1".equals(status)) {
                                    Date lastModDate = DateUtil.parseIso8601UtcDate(data.getLastModDate());

                                    String userType;
                                    // An empty string stands in for a missing user type. It is
                                    // used both in the content ids and as the announcement's
                                    // stored type.
                                    if (deviceInfo.getUserType() == null) {
                                        userType = "";
                                    } else {
                                        userType = deviceInfo.getUserType().name();
                                    }

                                    // The read flag is copied from any stored row with the same
                                    // id. Without this, refreshing an announcement would mark it
                                    // unread again.
                                    Announcement oldData = announcements.findAnnouncementById(data.getId());
                                    boolean isRead = false;
                                    if (oldData != null && oldData.getIsRead()) {
                                        isRead = true;
                                    }

                                    Announcement announcement = new Announcement();
                                    announcement.setId(data.getId());
                                    announcement.setIsRead(isRead);

                                    Map<String, String> contentMap = data.getContent();
                                    Map<String, String> shortDescriptionMap = data.getShortDescription();
                                    Map<String, String> titleMap = data.getTitle();

                                    RealmList<AnnouncementContent> announcementContents = new RealmList<>();
                                    // The content map's keys decide which languages get a content
                                    // row. A language missing from the title or short-description
                                    // map yields a null title or description, because Map.get
                                    // returns null.
                                    for (String languageCode : contentMap.keySet()) {
                                        String title = titleMap.get(languageCode);
                                        String shortDescription = shortDescriptionMap.get(languageCode);
                                        String announcementData = contentMap.get(languageCode);
                                        AnnouncementContent content = new AnnouncementContent();
                                        // Content ids join announcement id, language and user type
                                        // with dots. For example id A12, language en and user type
                                        // DEALER give "A12.en.DEALER", so the same announcement
                                        // stays distinct per language and user type.
                                        content.setId(data.getId() + "." + languageCode + "." + userType);
                                        content.setLanguageCode(languageCode);
                                        content.setTitle(title);
                                        content.setShortDescription(shortDescription);
                                        content.setContent(announcementData);
                                        announcementContents.add(content);
                                    }
                                    announcement.setContents(announcementContents);

                                    Date startDate = DateUtil.parseIso8601UtcDate(data.getStartDate());
                                    // Unparseable or missing dates are stored as 0 rather than
                                    // null. The same rule applies to the end date and the
                                    // modification date below.
                                    announcement.setStartDate(startDate == null ? 0 : startDate.getTime());

                                    Date endDate = DateUtil.parseIso8601UtcDate(data.getEndDate());
                                    announcement.setEndDate(endDate == null ? 0 : endDate.getTime());

                                    announcement.setLastModDate(lastModDate == null ? 0 : lastModDate.getTime());

                                    announcement.setType(userType);

                                    announcementListToUpdate.add(announcement);

                                    // Keeps the maximum: with entries dated 01:00, 03:00 and 02:00
                                    // in that order, latestLastModDate ends at 03:00.
                                    if (lastModDate != null && (latestLastModDate == null || lastModDate.after(latestLastModDate))) {
                                        latestLastModDate = lastModDate;
                                    }
                                    Log.d(TAG, "lastModDate=>" + lastModDate + ", " + data.getLastModDate());

                                } else if ("0".equals(data.getStatus())) {
                                    // delete data
                                    announcementToDelete.add(data.getId());
                                } else {
                                    // Entries with an unrecognised status are neither saved nor
                                    // deleted, and do not affect latestLastModDate.
                                    if (Log.isLoggable(TAG, Log.WARN)) {
                                        Log.w(TAG, "unknown status=[" + status + "]");
                                    }
                                }

                            } catch (Exception e) {
                                if (Log.isLoggable(TAG, Log.ERROR)) {
                                    Log.e(TAG, "something wrong from announcement data", e);
                                }
                            }
                        }
                    }

                    // Deletes run first, then every stored announcement of this user type is
                    // removed, then the new batch is saved. The stored set for the user type
                    // therefore ends up equal to the active entries of this response.
                    if (SettingsEngine.this.announcements != null) {
                        if (!ValidUtil.isEmptyList(announcementToDelete)) {
                            if (!SettingsEngine.this.announcements.deleteAnnouncements(announcementToDelete)) {
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "failed update remove announcements from database");
                                }
                            }
                        }

                        // Announcements saved for other user types are left alone, which is why
                        // each content id and each Announcement carry the user type.
                        SettingsEngine.this.announcements.deleteByUserType(deviceInfo.getUserType());

                        // The last-sync time only moves after a successful save. It uses the
                        // newest entry date, otherwise the server date from the settings response,
                        // otherwise nothing, and it is stored per user type.
                        if (SettingsEngine.this.announcements.saveAnnouncements(announcementListToUpdate)) {
                            Date lastSettingsModDate = DateUtil.parseIso8601Utc(settingsStore.getServerAnnouncementLastModDate());
                            if (latestLastModDate != null) {
                                // The newest entry date is passed through normalizeToUtc before
                                // being stored as epoch milliseconds.
                                Date time = DateUtil.normalizeToUtc(latestLastModDate);
                                if (Log.isLoggable(TAG, Log.DEBUG)) {
                                    Log.d(TAG, "update announcement last sync date to " + time);
                                }
                                settingsStore.setAnnouncementLastSync(time.getTime(), deviceInfo.getUserType());
                            } else if (lastSettingsModDate != null) {
                                // use server timestamp from settings GETSETTINGS
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "using server setting last sync date as announcements timestamp");
                                }
                                settingsStore.setAnnouncementLastSync(lastSettingsModDate.getTime(), deviceInfo.getUserType());
                            } else {
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "latestLastModDate is NULL! will not update last sync timestamp for announcements data");
                                }
                            }
                        } else {
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "failed update announcement to database!");
                            }
                        }
                    }
                }

                // Posted even when the body is null, so a listener waiting for this event is not
                // left hanging on an empty response.
                postEvent(SyncEvent.GET_ANNOUNCEMENT_FINISH);
            }

            @Override
            public void onError(ErrorMessage responseMessage) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "response=[" + responseMessage + "]");
                }
                // Errors also post the finish event, so a listener cannot tell success from
                // failure by this event alone.
                postEvent(SyncEvent.GET_ANNOUNCEMENT_FINISH);
            }
        });
    }

    /**
     * Fetches language codes and label texts changed since lastUpdate, saves them through the
     * language pack manager, and advances the language pack last-sync time.
     * GET_LANGUAGE_PACK_FINISH is posted in every case.
     */
    public void syncLanguagePack(Date lastUpdate) {

        LastModifiedRequest request = new LastModifiedRequest();
        // The caller's date is sent as an ISO 8601 UTC string; the server's reply determines which
        // labels come back.
        request.setLastModDate(DateUtil.formatIso8601UtcString(lastUpdate));

        sendPlain(ApiEndpoint.AS_GetLanguagePack, request, new ApiWorker.ApiCallback<GetLanguagePackResponseMessage>(GetLanguagePackResponseMessage.class) {
            @Override
            public void onSuccess(GetLanguagePackResponseMessage response) {

                GetLanguagePackResponseBody body = response.getBody();
                if (body != null) {

                    Date latestLastModDate = null;

                    List<LanguageCode> languageCodeList = body.getLanguageCodeList();

                    if (!ValidUtil.isEmptyList(languageCodeList)) {

                        // The fully qualified name separates the database LanguageCode model from
                        // the response LanguageCode imported above. The response's name field
                        // becomes the stored description.
                        List<com.selmezo.bravodex2.lib.db.model.LanguageCode> languageCodes = new ArrayList<>();

                        for (LanguageCode code : languageCodeList) {
                            com.selmezo.bravodex2.lib.db.model.LanguageCode languageCode = new com.selmezo.bravodex2.lib.db.model.LanguageCode();
                            languageCode.setCode(code.getCode());
                            languageCode.setDescription(code.getName());
                            languageCodes.add(languageCode);
                        }
                        if (!ValidUtil.isEmptyList(languageCodes)) {
                            // Codes are saved independently of the labels below. A failure here
                            // does not stop label processing, and its return value is not checked.
                            languages.saveLanguageCodes(languageCodes);
                        }
                    }

                    List<LanguageContent> languageContentList = body.getLanguageContentList();

                    if (!ValidUtil.isEmptyList(languageContentList)) {
                        List<Language> languageListToUpdate = new ArrayList<>();

                        for (LanguageContent languageContent : languageContentList) {
                            String labelId = languageContent.getLabelId();
                            RealmList<LanguageLabel> contents = new RealmList<>();
                            Map<String, String> labelMap = languageContent.getLabelMap();
                            for (String languageCode : labelMap.keySet()) {
                                String content = labelMap.get(languageCode);
                                LanguageLabel languageLabel = new LanguageLabel();
                                // Label row ids are labelId and languageCode concatenated without
                                // a separator. For example "btn_ok" and "en" give "btn_oken".
                                languageLabel.setId(labelId + languageCode);
                                languageLabel.setLabelId(labelId);
                                languageLabel.setLanguageCode(languageCode);
                                languageLabel.setLabelText(content);
                                contents.add(languageLabel);
                            }
                            Date lastUpdateDate = DateUtil.parseIso8601Utc(languageContent.getLastModDate());
                            // This local variable named languages hides the field of the same name
                            // inside the loop body.
                            Language languages = new Language();
                            languages.setLabelId(labelId);
                            languages.setLanguageLabel(contents);
                            languages.setLastUpdate(lastUpdateDate == null ? 0 : lastUpdateDate.getTime());
                            languageListToUpdate.add(languages);

                            if (lastUpdateDate != null && (latestLastModDate == null || lastUpdateDate.after(latestLastModDate))) {
                                latestLastModDate = lastUpdateDate;
                            }
                        }

                        if (!ValidUtil.isEmptyList(languageListToUpdate)) {

                            // SettingsEngine.this is written explicitly to reach the manager field
                            // rather than a Language object. The last-sync time is stored only
                            // after a successful save, preferring the newest label date and then
                            // the server date from the settings response.
                            if (SettingsEngine.this.languages.saveLanguages(languageListToUpdate)) {
                                Date lastSettingsModDate = DateUtil.parseIso8601Utc(settingsStore.getServerLanguagePackLastModDate());
                                if (latestLastModDate != null) {
                                    settingsStore.setLanguagePackLastSync(latestLastModDate.getTime());
                                } else if (lastSettingsModDate != null) {
                                    // use server timestamp from settings GETSETTINGS
                                    if (Log.isLoggable(TAG, Log.WARN)) {
                                        Log.w(TAG, "using server setting last sync date as language pack timestamp");
                                    }
                                    settingsStore.setLanguagePackLastSync(lastSettingsModDate.getTime());
                                } else {
                                    if (Log.isLoggable(TAG, Log.WARN)) {
                                        Log.w(TAG, "latestLastModDate is NULL! will not update last sync timestamp for language pack");
                                    }
                                }
                            } else {
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "failed update language pack data to database");
                                }
                            }
                        }
                    }
                }
                // Reached for both null and non-null bodies, so the finish event is always posted
                // on success.
                postEvent(SyncEvent.GET_LANGUAGE_PACK_FINISH);
            }

            @Override
            public void onError(ErrorMessage responseMessage) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "response=[" + responseMessage + "]");
                }
                postEvent(SyncEvent.GET_LANGUAGE_PACK_FINISH);
            }
        });
    }

    /**
     * Requests postcode data changed since lastModDate and hands the two lists in the body to
     * savePostCodes and saveNewPostCodes. GET_POSTCODE_FINISH is posted on success or error.
     */
    public void syncPostCodes(Date lastModDate) {

        UpdateDateRequest request = new UpdateDateRequest();
        request.setLastModDate(DateUtil.formatIso8601UtcString(lastModDate));

        sendPlain(ApiEndpoint.AS_GetPostCodeData, request, new ApiWorker.ApiCallback<GetPostCodeDataResponseMessage>(GetPostCodeDataResponseMessage.class) {
            @Override
            public void onSuccess(GetPostCodeDataResponseMessage response) {
                GetPostCodeDataResponseBody body = response.getBody();
                if (body != null) {
                    List<PostCodeMap> postCodeList = body.getPostCodeMap();
                    // Both helpers return immediately on a null or empty list, so a body missing
                    // either list is handled without extra checks here.
                    savePostCodes(postCodeList);

                    List<PostCodeMap> newPostCodeList = body.getNewPostCodeMap();
                    saveNewPostCodes(newPostCodeList);
                }
                postEvent(SyncEvent.GET_POSTCODE_FINISH);
            }

            @Override
            public void onError(ErrorMessage responseMessage) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "response=[" + responseMessage + "]");
                }
                postEvent(SyncEvent.GET_POSTCODE_FINISH);
            }
        });
    }

    /**
     * Downloads the full product and product-group catalogue and replaces the stored catalogue
     * with it. The denomination last-sync time is advanced only when both saves succeed.
     * GET_PRODUCT_FINISH is posted in every case.
     */
    public void syncProducts() {

        EmptyRequestMessage request = new EmptyRequestMessage();

        send(ApiEndpoint.AS_GetProduct, request, new ApiWorker.ApiCallback<GetProductResponseMessage>(GetProductResponseMessage.class) {
            @Override
            public void onSuccess(GetProductResponseMessage response) {

                GetProductResponseBody body = response.getBody();
                if (body != null) {

                    List<Product> productListToUpdate = new ArrayList<>();

                    List<ProductData> productList = body.getProductList();

                    if (!ValidUtil.isEmptyList(productList)) {

                        for (ProductData data : productList) {

                            // Records without a product id are skipped, since the id is the basis
                            // of the row key.
                            if (!ValidUtil.isEmpty(data.getProductId())) {
                                Product product = new Product();

                                // The row key is productId.type, with .groupId appended for UPSELL
                                // products. For example P100 of type TOPUP gives "P100.TOPUP",
                                // while P100 of type UPSELL in group G7 gives "P100.UPSELL.G7", so
                                // one product can appear in several upsell groups.
                                String pkey = data.getProductId() + "." + data.getType();
                                if ("UPSELL".equals(data.getType()))
                                    pkey += "." + data.getGroupId();
                                product.setId(pkey);
                                product.setProductId(data.getProductId());
                                product.setType(data.getType());
                                product.setGroupId(data.getGroupId());
                                // Names and descriptions are built with the composite key pkey, so
                                // their rows follow the same per-type and per-group distinction.
                                product.setNameList(DatabaseUtil.buildProductNames(pkey, data.getNameMap()));
                                product.setProductDescriptions(DatabaseUtil.buildProductDescriptions(pkey, data.getDescriptionMap()));
                                product.setCommodityCode(data.getCommodityCode());

                                Twmi twmi = data.getTwmi();
                                if (twmi != null) {
                                    com.selmezo.bravodex2.lib.db.model.Twmi.TwmiBuilder builder = new com.selmezo.bravodex2.lib.db.model.Twmi.TwmiBuilder();
                                    // The Twmi row takes the plain product id, not pkey, so
                                    // products that share a product id across types get the same
                                    // Twmi id.
                                    builder.withId(product.getProductId());
                                    builder.withBoid(twmi.getBoid());
                                    builder.withComponentId(twmi.getComponentid());
                                    builder.withReferenceBoid(twmi.getReferenceboid());
                                    builder.withReferenceComponentId(twmi.getReferencecomponentid());
                                    builder.withIsAutoRenew(twmi.isautorenew());
                                    builder.withAllowMultiplePurchase(twmi.getAllowMultiplePurchase());
                                    product.setTwmi(builder.build());
                                }

                                product.setTargetNationality(data.getTargetNationality());
                                // Every freshly synced product starts visible.
                                product.setHide(false);

                                RealmList<ProductPids> productIdList = new RealmList<>();
                                List<ProductPidsData> productIds = data.getProductIds();
                                if (productIds != null) {
                                    for (ProductPidsData pid : productIds) {
                                        ProductPids productIds1 = new ProductPids();
                                        productIds1.setProductId(pid.getProductId());
                                        productIdList.add(productIds1);
                                    }
                                }

                                product.setProductIds(productIdList);
                                product.setTopUpAmount(data.getTopUpAmount());
                                product.setAmountWithTax(data.getAmountWithTax());
                                try {
                                    if (data.getRanking() != null) {
                                        // The ranking is parsed as a double and then cast, which
                                        // truncates: "3.0" becomes 3 and "2.9" becomes 2. A
                                        // non-numeric value is logged and leaves the ranking
                                        // unset, but the product is still saved.
                                        int ranking = (int) Double.parseDouble(data.getRanking());
                                        product.setRanking(ranking);
                                    }
                                } catch (NumberFormatException e) {
                                    if (Log.isLoggable(TAG, Log.ERROR)) {
                                        Log.e(TAG, e.getMessage(), e);
                                    }
                                }

                                productListToUpdate.add(product);

                            } else {
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "product Id is empty, ignore the record");
                                }
                            }
                        }
                    }

                    List<ProductGroupData> productGroupList = body.getProductGroupList();

                    List<ProductGroup> productGroupListToUpdate = new ArrayList<>();

                    if (!ValidUtil.isEmptyList(productGroupList)) {

                        for (ProductGroupData data : productGroupList) {
                            if (!ValidUtil.isEmpty(data.getGroupId())) {

                                ProductGroup productGroup = new ProductGroup();
                                productGroup.setGroupId(data.getGroupId());
                                productGroup.setTitleList(DatabaseUtil.buildProductNames(data.getGroupId(), data.getTitleMap()));
                                productGroup.setType(data.getType());
                                productGroup.setIsRecommended(data.isRecommended());
                                productGroup.setBackgroundColor(data.getBackgroundColor());
                                productGroup.setTitleColor(data.getTitleColor());

                                // Group rankings use Integer.parseInt, so "3" works but "3.0", an
                                // empty string or null throw NumberFormatException and leave the
                                // default 0.
                                int ranking = 0;
                                try {
                                    ranking = Integer.parseInt(data.getRanking());
                                } catch (NumberFormatException e) {
                                    if (Log.isLoggable(TAG, Log.WARN)) {
                                        Log.w(TAG, "Invalid group ranking=[" + data.getRanking() + "]");
                                    }
                                }
                                productGroup.setRanking(ranking);
                                productGroup.setPlanType(data.getPlanType());

                                productGroupListToUpdate.add(productGroup);
                            } else {
                                if (Log.isLoggable(TAG, Log.WARN)) {
                                    Log.w(TAG, "product group Id is empty, ignore the record");
                                }
                            }
                        }
                    }
                    if (SettingsEngine.this.products != null) {
                        long s = System.currentTimeMillis();

                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "productListToUpdate.size=[" + productListToUpdate.size() + "], productGroupListToUpdate.size=[" + productGroupListToUpdate.size() + "]");
                        }
                        // Each table is cleared before its save, so after this block the stored
                        // products and groups are exactly this response's lists. An empty response
                        // leaves the tables empty.
                        SettingsEngine.this.products.clearProducts();
                        boolean ret1 = SettingsEngine.this.products.saveProducts(productListToUpdate);
                        SettingsEngine.this.products.clearProductGroups();
                        boolean ret2 = SettingsEngine.this.products.saveProductGroups(productGroupListToUpdate);
                        // The denomination last-sync time comes only from the server date stored
                        // by syncSettings; nothing in the product data itself sets it.
                        if (ret1 && ret2) {
                            Date lastSettingsDate = DateUtil.parseIso8601Utc(settingsStore.getServerDenomLastModDate());
                            if (lastSettingsDate != null) {
                                settingsStore.setDenomLastSync(lastSettingsDate.getTime());
                            }
                        }

                        if (Log.isLoggable(TAG, Log.DEBUG) || Log.isLoggable(TAG, Log.WARN)) {
                            long e = System.currentTimeMillis() - s;
                            String tm = "update Product usedTime=[" + e + "ms]";
                            // Durations of one second or more are logged as warnings, shorter ones
                            // as debug.
                            if (e >= 1000) {
                                Log.w(TAG, tm);
                            } else {
                                Log.d(TAG, tm);
                            }
                        }
                    }
                }
                postEvent(SyncEvent.GET_PRODUCT_FINISH);
            }

            @Override
            public void onError(ErrorMessage responseMessage) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "response=[" + responseMessage + "]");
                }
                postEvent(SyncEvent.GET_PRODUCT_FINISH);
            }
        });
    }

    /**
     * Sends device details (app version, model, OS and screen size) and writes each setting
     * present in the response into settingsStore. Completion is reported either with the raw
     * response or with GET_SETTINGS_SUCCESS, depending on postMessage. Errors post the
     * ErrorMessage itself.
     */
    public void syncSettings(boolean postMessage) {

        DeviceInfoRequest request = new DeviceInfoRequest();

        request.setAppVersion(AppUtil.getAppVersion(context2));
        request.setDeviceModel(AppUtil.getDeviceModel());
        request.setOs(AppUtil.getSdkVersionName());
        request.setOsVersion(AppUtil.getOsVersion());
        request.setScreenHeight(AppUtil.getScreenHeight(context2));
        request.setScreenWidth(AppUtil.getScreenWidth(context2));

        sendPlain(ApiEndpoint.AS_GetSettings, request, new ApiWorker.ApiCallback<GetSettingsResponseMessage>(GetSettingsResponseMessage.class) {
            @Override
            public void onSuccess(GetSettingsResponseMessage response) {

                GetSettingsResponseBody body = response.getBody();
                // With no body nothing is stored, but completion is still posted the same way as a
                // full response.
                if (body == null) {
                    if (postMessage) {
                        postEvent(response);
                    } else {
                        postEvent(SyncEvent.GET_SETTINGS_SUCCESS);
                    }
                    return;
                }

                // Each block writes its value only when that value is present. An absent value
                // leaves the previously stored one in place; the maintenance window is the one
                // exception.
                SettingsAppVersion appVersion = body.getAppVersion();
                if (appVersion != null) {
                    settingsStore.setServerAppVersion(appVersion.getVersion());
                    settingsStore.setServerIsAppForceUpdate(appVersion.isForceUpdate());
                }

                SettingsLastModDate announcement = body.getAnnouncement();
                if (announcement != null) {
                    // These last-modified dates are what syncAnnouncements, syncLanguagePack,
                    // syncProducts and saveNewPostCodes read back as the server's timestamps.
                    settingsStore.setServerAnnouncementLastModDate(announcement.getLastModDate());
                }

                SettingsLastModDate languagePack = body.getLanguagePack();
                if (languagePack != null) {
                    settingsStore.setServerLanguagePackLastModDate(languagePack.getLastModDate());
                }

                SettingsLastModDate postCodeData = body.getPostCodeDate();
                if (postCodeData != null) {
                    settingsStore.setServerPostCodeDataLastModDate(postCodeData.getLastModDate());
                }

                SettingsLastModDate productData = body.getProductDataDate();
                if (productData != null) {
                    settingsStore.setServerDenomLastModDate(productData.getLastModDate());
                }

                String donorList = body.getDonorList();
                if (donorList != null) {
                    settingsStore.setPostpaidDonorList(donorList);
                }

                String tabplantype = body.getTabplantype();
                if (tabplantype != null) {
                    settingsStore.setTabPlanType(tabplantype);
                }

                String mtdealerclass = body.getMtdealerclass();
                if (mtdealerclass != null) {
                    settingsStore.setMtDealerClass(mtdealerclass);
                }

                SettingsMinMax transferAmount = body.getTransferAmount();
                if (transferAmount != null) {
                    try {
                        // Both bounds must parse before the setter runs. For example min "10" with
                        // max "abc" throws on max, so neither bound changes. The top-up range
                        // below works the same way.
                        settingsStore.setTransferAmountRange(Integer.parseInt(transferAmount.getMin()), Integer.parseInt(transferAmount.getMax()));
                    } catch (NumberFormatException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                SettingsMinMax topupAmount = body.getTopUpAmount();
                if (topupAmount != null) {
                    try {
                        settingsStore.setTopUpAmountRange(Integer.parseInt(topupAmount.getMin()), Integer.parseInt(topupAmount.getMax()));
                    } catch (NumberFormatException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                String softPinReceiptBottomText = body.getSoftPinReceiptBottomText();
                if (softPinReceiptBottomText != null) {
                    try {
                        settingsStore.setSoftPinBottomText(softPinReceiptBottomText);
                    } catch (NumberFormatException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                Map<String, String> registrationReminderText = body.getRegistrationReminderText();
                if (registrationReminderText != null) {
                    try {
                        settingsStore.setRegistrationReminderText(registrationReminderText);
                    } catch (NumberFormatException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                SettingsPercentage sstPercentage = body.getSst();
                if (sstPercentage != null) {
                    try {
                        // The percentage must be an integer string: "6" is stored, while "6.5" is
                        // logged and leaves the stored value unchanged.
                        settingsStore.setSstPercentage(Integer.parseInt(sstPercentage.getPercentage()));
                    } catch (NumberFormatException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

                SettingsMaintenance maintenance = body.getMaintenance();
                if (maintenance != null) {
                    try {
                        settingsStore.setSystemMaintenance(maintenance.getStartDate(), maintenance.getEndDate(), maintenance.getMessage());
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                } else {
                    // Unlike the other settings, a missing maintenance block clears the stored
                    // maintenance window, so an ended maintenance stops being shown.
                    settingsStore.clearSystemMaintenance();
                }

                List<SimReplacementReason> simReplacementReasons = body.getSimReplacementReasons();
                if (!ValidUtil.isEmptyList(simReplacementReasons)) {
                    settingsStore.setSimReplacementReasons(simReplacementReasons);
                }

                if (!ValidUtil.isEmpty(body.getOcrTimeOut())) {
                    settingsStore.setOcrTimeOut(body.getOcrTimeOut());
                }
                if (!ValidUtil.isEmpty(body.getNewRegistrationCDPUBinFlow())) {
                    // Only the exact string "1" turns the flag on. Any other non-empty value, such
                    // as "0" or "true", stores false. The hero wallet flag below follows the same
                    // rule.
                    boolean value = "1".equals(body.getNewRegistrationCDPUBinFlow()) ? true : false;
                    settingsStore.setNewRegCdpuBinFlow(value);
                }

                PreviewScreen previewScreen = body.getPreviewScreen();
                if (null != previewScreen) {

                    // Here the preview flag is compared as a number, with 1 meaning enabled; the
                    // image upload time is stored alongside it.
                    boolean previewEnabled = 1 == previewScreen.getPreviewEnabled() ? true : false;
                    settingsStore.setPreviewEnabled(previewEnabled);
                    settingsStore.setImageUploadTime(previewScreen.getImageUploadTime());
                }

                RegistrationStatusCheck statusCheck = body.getRegistrationStatusCheck();
                if (null != statusCheck) {
                    boolean statusEnabled = statusCheck.getIsenabled();
                    settingsStore.setStatusCheckEnabled(statusEnabled);
                    settingsStore.setStatusCheckIntervalTime(statusCheck.getIntervalinseconds());
                }

                PrepaidDSARegistration prepaidDSARegistration = body.getPrepaidDSARegistration();
                if (null != prepaidDSARegistration) {
                    boolean isenabled = prepaidDSARegistration.getIsenabled();
                    settingsStore.setStatusPrepaidEnabled(isenabled);
                }

                if (!ValidUtil.isEmpty(body.getHeroWalletEnabled())) {
                    boolean value = "1".equals(body.getHeroWalletEnabled()) ? true : false;
                    settingsStore.setHeroWalletEnabled(value);
                }

                String specialofferdisplaylimit = body.getSpecialofferdisplaylimit();
                try {
                    if (!ValidUtil.isEmpty(specialofferdisplaylimit)) {
                        // An empty limit is skipped before parsing; a non-numeric one is logged
                        // and the old limit is kept.
                        settingsStore.setSpecialOfferLimit(Integer.parseInt(specialofferdisplaylimit));
                    }
                } catch (NumberFormatException e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }

                if (!ValidUtil.isEmpty(body.getHistoryPageSize())) {
                    settingsStore.setHistoryPageSize(body.getHistoryPageSize());
                }

                SettingsChangePlan changePlan = body.getChangePlan();
                // The minimum balance is stored only when the change-plan block exists and its
                // value is non-empty.
                if (null != changePlan && !ValidUtil.isEmpty(changePlan.getMinimumBalance())) {
                    settingsStore.setChangePlanMinimumBalance(changePlan.getMinimumBalance());
                }

                // postMessage decides what listeners receive: the full response object, or only
                // the GET_SETTINGS_SUCCESS marker.
                if (postMessage) {
                    postEvent(response);
                } else {
                    postEvent(SyncEvent.GET_SETTINGS_SUCCESS);
                }
            }

            @Override
            public void onError(ErrorMessage responseMessage) {
                // The error is posted before logging and regardless of postMessage, so listeners
                // must expect an ErrorMessage instead of a SyncEvent.
                postEvent(responseMessage);
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "response=[" + responseMessage + "]");
                }
            }
        });
    }

    /**
     * Walks the postcode entries, sorting each into an active list (status "1" or "2") or a delete
     * list (status "3"), and tracks the newest parseable modification date. A null or empty list
     * does nothing.
     */
    public final void savePostCodes(List<PostCodeMap> postCodeMaps) {

        if (!ValidUtil.isEmptyList(postCodeMaps)) {

            List<PostalCode> activePostCodeList = new ArrayList<>();
            List<PostalCode> deletePostCodes = new ArrayList<>();

            Date latestLastModDate = null;

            for (PostCodeMap postCodeMap : postCodeMaps) {

                try {
                    // A date that fails to parse yields null and is simply not counted towards the
                    // newest date. An exception from an entry is caught below, so only that entry
                    // is lost.
                    Date lastModDate = DateUtil.parseIso8601Utc(postCodeMap.getLastModDate());

                    PostalCode postalCode = new PostalCode();
                    postalCode.setPostalCode(postCodeMap.getPostCode());
                    postalCode.setCity(postCodeMap.getCity());
                    postalCode.setState(postCodeMap.getState());

                    if ("1".equals(postCodeMap.getStatus()) || "2".equals(postCodeMap.getStatus())) {
                        activePostCodeList.add(postalCode);
                    } else if ("3".equals(postCodeMap.getStatus())) {
                        deletePostCodes.add(postalCode);
                    } else {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "postCodeMap.getStatus()=[" + postCodeMap.getStatus() + "]");
                        }
                    }

                    // Entries with an unrecognised status still update the newest date, because
                    // this check runs after the status branch.
                    if (lastModDate != null && (latestLastModDate == null || lastModDate.after(latestLastModDate))) {
                        latestLastModDate = lastModDate;
                    }

                } catch (Exception e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "postCodeMap=[" + postCodeMap + "]", e);
                    }
                }
            }
        }
    }

    /**
     * Same classification as savePostCodes, for NewPostalCode rows. It then deletes status "3"
     * entries, inserts active ones and advances the postal code last-sync time. A null or empty
     * list returns without touching the database or the timestamp.
     */
    public final void saveNewPostCodes(List<PostCodeMap> newPostCodeMaps) {

        if (!ValidUtil.isEmptyList(newPostCodeMaps)) {

            List<NewPostalCode> activePostCodeList = new ArrayList<>();
            List<NewPostalCode> deletePostCodes = new ArrayList<>();

            Date latestLastModDate = null;

            for (PostCodeMap newPostCodeMap : newPostCodeMaps) {

                try {
                    Date lastModDate = DateUtil.parseIso8601Utc(newPostCodeMap.getLastModDate());

                    NewPostalCode newPostalCode = new NewPostalCode();
                    newPostalCode.setPostalCode(newPostCodeMap.getPostCode());
                    newPostalCode.setCity(newPostCodeMap.getCity());
                    newPostalCode.setState(newPostCodeMap.getState());

                    // Statuses "1" and "2" both count as active, so added and changed postcodes go
                    // through the same insert path.
                    if ("1".equals(newPostCodeMap.getStatus()) || "2".equals(newPostCodeMap.getStatus())) {
                        activePostCodeList.add(newPostalCode);
                    } else if ("3".equals(newPostCodeMap.getStatus())) {
                        deletePostCodes.add(newPostalCode);
                    } else {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "newPostCodeMap.getStatus()=[" + newPostCodeMap.getStatus() + "]");
                        }
                    }

                    if (lastModDate != null && (latestLastModDate == null || lastModDate.after(latestLastModDate))) {
                        latestLastModDate = lastModDate;
                    }

                } catch (Exception e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "newostCodeMap=[" + newPostCodeMap + "]", e);
                    }
                }
            }

            // Deletion runs before insertion. A delete failure is only logged, and insertion still
            // proceeds.
            if (newPostalCodes != null) {
                if (!ValidUtil.isEmptyList(deletePostCodes)) {
                    if (!newPostalCodes.deletePostalCodes(deletePostCodes)) {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "failed update remove new postcode from database");
                        }
                    }
                }

                // The insert runs even when the active list is empty. The timestamp is set only
                // when the insert reports success, preferring the newest entry date, then the
                // server date stored by syncSettings.
                if (newPostalCodes.insertPostalCodes(activePostCodeList)) {
                    Date lastSettingsModDate = DateUtil.parseIso8601Utc(settingsStore.getServerPostCodeDataLastModDate());
                    if (latestLastModDate != null) {
                        settingsStore.setPostalCodeLastSync(latestLastModDate.getTime());
                    } else if (lastSettingsModDate != null) {
                        // use server timestamp from settings GETSETTINGS
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "using server setting last sync date as new postal code timestamp");
                        }
                        settingsStore.setPostalCodeLastSync(lastSettingsModDate.getTime());
                    } else {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "latestLastModDate is NULL! will not update last sync timestamp for new post code data");
                        }
                    }
                } else {
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "failed update new post code to database!");
                    }
                }
            }
        }
    }
}
