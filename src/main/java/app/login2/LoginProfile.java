/*
 * Keeps the signed-in session in a preference store named "login.profile", with one string entry
 * per LoginKey name. Plain values such as tokens, the subscriber number and dealer staff details
 * go in and out through paired setters and getters. The user profile is serialized to JSON with
 * Jackson, encrypted with SecurityUtil and stored as one string, and getUserProfile reverses those
 * steps on every call. The profile-derived getters all start from getUserProfile and turn a
 * missing or unreadable profile into "", an empty list or UNKNOWN. Many short methods near the end
 * are extra names for the same keys.
 */
package app.login2;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

import app.lib.AppConstants;
import app.lib.AppPreferences;
import app.util.SecurityUtil;
import app.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LoginProfile extends AppPreferences {

  private static final String TAG = "LoginProfile";

  /**
   * The constant names are used directly as the stored entry names, so renaming a constant leaves
   * any value saved under the old name unreachable.
   */
  public enum LoginKey {
    MSISDN, USER_PROFILE, UM_SESSION_ID, ACCESS_TOKEN, REFRESH_TOKEN, EXPIRES_IN, LOGIN_IMSI,
    SUBSCRIBER_PID, SUBSCRIBER_BALANCE, NATIONALITY,SECURITY_KEY, DEALER_STAFF_NAME,DEALER_STAFF_CODE,
    DEALER_STAFF_CONTACT_NO,DEALER_STAFF_SOURCE_CODE,RESULT_UI_MESSAGE,RESULT_DESCRIPTION,IS_REST_U_MARKET,
    DEALER_STAFF_ADDITIONAL_INFO
  }

  public LoginProfile(Context context) {
    // Every getter and setter in this class reads or writes the base store opened with this name.
    super(context, "login.profile");
  }

  public void clearSession() {
    super.removeAllOwnPrefix();
  }

  /**
   * Tokens, the UM session id and the encrypted profile are read with an empty-string default, so
   * a missing entry gives "" here. The other plain getters use getString, whose result for a
   * missing value comes from the base class.
   */
  public String getAccessToken() {
    return super.getStringOrDefault(LoginKey.ACCESS_TOKEN.name(), "");
  }

  /**
   * Empty when no profile is stored or when it cannot be decrypted or parsed. getState,
   * getStaffInfo, getPostcodeApiKey and getStringProvider all return this same value.
   */
  public String getNewEntryTargetSystem() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getNewEntryTargetSystem();
  }

  public String getRefreshToken() {
    return super.getStringOrDefault(LoginKey.REFRESH_TOKEN.name(), "");
  }

  public String getResultDescription() {
    return super.getString(LoginKey.RESULT_DESCRIPTION.name());
  }

  public String getResultUiMessage() {
    return super.getString(LoginKey.RESULT_UI_MESSAGE.name());
  }

  public String getSecurityKey() {
    return super.getString(LoginKey.SECURITY_KEY.name());
  }

  public String getProfileAddress() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getAddress();
  }

  public String getProfileDealerClass() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getDealerClass();
  }

  public String getProfileDealerSourceCode() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getDealerSourceCode();
  }

  /**
   * An empty dealer group becomes UNKNOWN without calling fromString. A value that fromString
   * rejects with any exception is logged and also becomes UNKNOWN, so callers never see the
   * exception.
   */
  public AppConstants.AccountType getDealerGroup() {
    String dealerGroupString = "";
    UserProfile userProfile = getUserProfile();
    dealerGroupString = (userProfile == null) ? "" : userProfile.getDealerGroup();

    AppConstants.AccountType accountType;
    try {
      accountType = ValidUtil.isEmpty(dealerGroupString) ? AppConstants.AccountType.UNKNOWN
          : AppConstants.AccountType.fromString(dealerGroupString);
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "dealerGroupString=[" + dealerGroupString + "]", e);
      }
      accountType = AppConstants.AccountType.UNKNOWN;
    }

    return accountType;
  }

  public String getDealerStaffCode() {
    return super.getString(LoginKey.DEALER_STAFF_CODE.name());
  }

  public String getDealerStaffContactNo() {
    return super.getString(LoginKey.DEALER_STAFF_CONTACT_NO.name());
  }

  public String getDealerStaffName() {
    return super.getString(LoginKey.DEALER_STAFF_NAME.name());
  }

  /**
   * Boolean.parseBoolean gives true only for "true" in any letter case, and false for null,
   * "false" or anything else, which matches the strings setRestUMarket writes.
   */
  public boolean isRestUMarket() {
    boolean isRestUMarket = false;
    try {
      isRestUMarket = Boolean.parseBoolean(super.getString(LoginKey.IS_REST_U_MARKET.name()));
    }catch (Exception e){
    }
    return isRestUMarket;
  }

  public String getLoginImsi() {
    return super.getString(LoginKey.LOGIN_IMSI.name());
  }

  public String getMsisdn() {
    return super.getString(LoginKey.MSISDN.name());
  }

  public String getNationality() {
    return super.getString(LoginKey.NATIONALITY.name());
  }


  public String getProfileMsisdn() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getMsisdn();
  }


  public String getProfileName() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getName();
  }

  /**
   * Without a profile, a new empty list comes back; otherwise it is the profile's own list, whose
   * names saveUserProfile lower-cased before storing.
   */
  public List<String> getPermissionNames() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? new ArrayList<>() : userProfile.getPermissionName();
  }

  public String getProfileRegion() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getRegion();
  }

  public String getProfileState() {
    UserProfile userProfile = getUserProfile();
    return (userProfile == null) ? "" : userProfile.getState();
  }
  public String getSubscriberBalance() {
    return super.getString(LoginKey.SUBSCRIBER_BALANCE.name());
  }

  public String getSubscriberPid() {
    return super.getString(LoginKey.SUBSCRIBER_PID.name());
  }

  public String getUmSessionId() {
    return super.getStringOrDefault(LoginKey.UM_SESSION_ID.name(), "");
  }

  /**
   * Each call decodes afresh: the stored string goes through decryptBase64DesEde, the bytes are
   * read as UTF-8 JSON, and the JSON is mapped onto UserProfile. Nothing is cached, so each
   * derived getter repeats this work, and changes to the returned object stay in memory until
   * saveUserProfile stores them. An absent or empty entry gives null without decrypting, and any
   * decryption or parsing failure is logged and also gives null.
   */
  public UserProfile getUserProfile() {
    UserProfile userProfile = null;
    try {
      String encodedUserProfile =
          super.getStringOrDefault(LoginKey.USER_PROFILE.name(), "");
      if (!ValidUtil.isEmpty(encodedUserProfile)) {
        // These key bytes must be the same ones saveUserProfile encrypts with; otherwise every
        // read fails and returns null.
        byte[] data = AppConstants.CipherKeys.EncodedKeys;
        byte[] plainProfileBytes = SecurityUtil.decryptBase64DesEde(encodedUserProfile, data);
        String jsonProfile = new String(plainProfileBytes, "UTF-8");

        ObjectMapper mapper = new ObjectMapper();
        userProfile = mapper.readValue(jsonProfile, UserProfile.class);
      }
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, e.getMessage(), e);
      }
    }
    return userProfile;
  }

  /**
   * Builds one "Label : value" line per field, and an empty field shows nothing after the colon.
   * With no stored profile, the first getter call throws, the catch logs it, and the result stays
   * "".
   */
  public String getProfileSummary() {
    String profileSummary = "";
    UserProfile profile = getUserProfile();
    try {
      StringBuilder builder = new StringBuilder();
      builder.append("Name : ").append(!ValidUtil.isEmpty(profile.getName()) ? profile.getName() : "");
      builder.append("\nMsisdn : ").append(ValidUtil.isEmpty(profile.getMsisdn()) ? "" :profile.getMsisdn());
      builder.append("\nUserType : ").append(ValidUtil.isEmpty(profile.getUserType()) ? "" :profile.getUserType());
      builder.append("\nDealerCode : ").append(ValidUtil.isEmpty(profile.getDealerCode()) ? "" :profile.getDealerCode());
      builder.append("\nDealerClass : ").append(ValidUtil.isEmpty(profile.getDealerClass()) ? "" :profile.getDealerClass());
      builder.append("\nDealerGroup : ").append(ValidUtil.isEmpty(profile.getDealerGroup()) ? "" :profile.getDealerGroup());
      builder.append("\nAgentRefId : ").append(ValidUtil.isEmpty(profile.getAgentRefId()) ? "" :profile.getAgentRefId());
      builder.append("\nOwnerName : ").append(ValidUtil.isEmpty(profile.getOwnerName()) ? "" : profile.getOwnerName());
      builder.append("\nAddress : ").append(ValidUtil.isEmpty(profile.getAddress()) ? "" : profile.getAddress());
      profileSummary = builder.toString();
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, e.getMessage(), e);
      }
    }
    return profileSummary;
  }

  /**
   * Uses the same fallback as getDealerGroup: an empty type, or one that fromString rejects, ends
   * as UNKNOWN, so the result is never null.
   */
  public AppConstants.UserRole getUserType() {
    String userTypeString = "";
    UserProfile userProfile = getUserProfile();
    userTypeString = (userProfile == null) ? "" : userProfile.getUserType();

    AppConstants.UserRole userType = null;
    try {
      userType =
          ValidUtil.isEmpty(userTypeString) ? AppConstants.UserRole.UNKNOWN : AppConstants.UserRole.fromString(userTypeString);
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, "userTypeString=[" + userTypeString + "]", e);
      }
      userType = AppConstants.UserRole.UNKNOWN;
    }

    return userType;
  }

  /**
   * Always the opposite of isEmpty(), which returns clearOwnPrefixChecked directly.
   */
  public boolean isLoggedIn() {
    return !super.clearOwnPrefixChecked();
  }

  /**
   * True only when the stored profile yields a known role and the UM session id is non-empty, so
   * both saveUserProfile and setUmSessionId must have run.
   */
  public boolean isProfileValid() {
    AppConstants.UserRole role = getUserType();
    return (role != null && role != AppConstants.UserRole.UNKNOWN && !ValidUtil.isEmpty(getUmSessionId()));
  }

  public void setAccessToken(String accessToken) {
    super.putString(LoginKey.ACCESS_TOKEN.name(), accessToken);
  }

  public void setDealerStaffCode(String salesAgentCode) {
    super.putString(LoginKey.DEALER_STAFF_CODE.name(), salesAgentCode);
  }

  public void setDealerStaffContactNo(String salesAgentContactNo) {
    super.putString(LoginKey.DEALER_STAFF_CONTACT_NO.name(), salesAgentContactNo);
  }

  public void setDealerStaffName(String salesAgentName) {
    super.putString(LoginKey.DEALER_STAFF_NAME.name(), salesAgentName);
  }

  public void setDealerStaffSourceCode(String salesAgentSourceCode) {
    super.putString(LoginKey.DEALER_STAFF_SOURCE_CODE.name(), salesAgentSourceCode);
  }

  public void setExpiresIn(String expiresIn) {
    super.putString(LoginKey.EXPIRES_IN.name(), expiresIn);
  }

  /**
   * isUMarket must not be null, since its toString() supplies the stored "true" or "false".
   */
  public void setRestUMarket(Boolean isUMarket) {
    super.putString(LoginKey.IS_REST_U_MARKET.name(), isUMarket.toString());
  }

  public void setLoginImsi(String imsi) {
    super.putString(LoginKey.LOGIN_IMSI.name(), imsi);
  }

  public void setMsisdn(String msisdn) {
    super.putString(LoginKey.MSISDN.name(), msisdn);
  }

  public void setNationality(String nationality) {
    super.putString(LoginKey.NATIONALITY.name(), nationality);
  }

  public void setRefreshToken(String refreshToken) {
    super.putString(LoginKey.REFRESH_TOKEN.name(), refreshToken);
  }

  public void setResultDescription(String resultDescription) {
    super.putString(LoginKey.RESULT_DESCRIPTION.name(), resultDescription);
  }

  public void setResultUiMessage(String resultUiMessage) {
    super.putString(LoginKey.RESULT_UI_MESSAGE.name(), resultUiMessage);
  }

  public void setSecurityKey(String securityKey) {
    super.putString(LoginKey.SECURITY_KEY.name(), securityKey);
  }

  public void setSubscriberBalance(String balance) {
    super.putString(LoginKey.SUBSCRIBER_BALANCE.name(), balance);
  }

  public void setSubscriberPid(String subscriberPid) {
    super.putString(LoginKey.SUBSCRIBER_PID.name(), subscriberPid);
  }

  /**
   * The session id is half of the isProfileValid test; an empty value makes the profile invalid
   * even when the role is known.
   */
  public void setUmSessionId(String sessionId) {
    super.putString(LoginKey.UM_SESSION_ID.name(), sessionId);
  }

  /**
   * The inverse of getUserProfile. It first lower-cases the profile's permission names in place,
   * so the caller's object changes too. It then writes pretty-printed JSON, encrypts it with the
   * same key bytes and stores the result as a string. Any failure, including a null profile, is
   * logged, and no new value is written.
   */
  public void saveUserProfile(UserProfile userProfile) {
    try {
      ObjectMapper mapper = new ObjectMapper();
      ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();

      //lower case the permission names before saving
      List<String> permissionNames = userProfile.getPermissionName();
      toLowerCasePermissions(permissionNames);

      byte[] profileJsonBytes;
      String encodedUserProfile = ow.writeValueAsString(userProfile);
      profileJsonBytes = encodedUserProfile.getBytes();
      byte[] data = AppConstants.CipherKeys.EncodedKeys;
      byte[] encrypt = SecurityUtil.encryptBase64DesEde(profileJsonBytes, data);
      // The encrypted bytes are kept as text in exactly the form getUserProfile later hands back
      // to decryptBase64DesEde.
      super.putString(LoginKey.USER_PROFILE.name(), new String(encrypt, "UTF-8"));
    } catch (Exception e) {
      if (Log.isLoggable(TAG, Log.ERROR)) {
        Log.e(TAG, e.getMessage(), e);
      }
    }
  }

  /**
   * Other names callers use for the values above; each reads or writes the same stored key.
   */
  public void clear() {
    clearSession();
  }

  /**
   * True when no value of this store is saved, as clearOwnPrefixChecked reports.
   */
  public boolean isEmpty() {
    return super.clearOwnPrefixChecked();
  }

  /**
   * Returns the value stored by setMsisdn, not the number inside the profile that getProfileMsisdn
   * reads.
   */
  public String getCurrentMsisdn() {
    return getMsisdn();
  }

  /**
   * The pin encryption key of the login profile, saved as the security key by LoginHandler.
   */
  public String getPinKey() {
    return getSecurityKey();
  }

  /**
   * The subscriber's product id, saved with setPId.
   */
  public String getAppProductId() {
    return getSubscriberPid();
  }

  /**
   * setPId and setPid both write SUBSCRIBER_PID, so whichever runs last wins.
   */
  public void setPId(String subscriberPid) {
    setSubscriberPid(subscriberPid);
  }

  public void setPid(String subscriberPid) {
    setSubscriberPid(subscriberPid);
  }

  public void setBalance(String balance) {
    setSubscriberBalance(balance);
  }

  public void setSubscriberNationality(String nationality) {
    setNationality(nationality);
  }

  /**
   * The postcode table source ("kenan" or the new one) for this dealer: the profile's new entry
   * target system, which the forms pass to PostalCodeDbManager.
   */
  public String getState() {
    return getNewEntryTargetSystem();
  }

  public String getStaffInfo() {
    return getNewEntryTargetSystem();
  }

  public String getPostcodeApiKey() {
    return getNewEntryTargetSystem();
  }

  public String getStringProvider() {
    return getNewEntryTargetSystem();
  }

  /**
   * The staff id number is kept as the dealer staff code (see MainBaseFragment.populateStaffInfo).
   */
  public String getStaffCode() {
    return getDealerStaffCode();
  }

  /**
   * getStaffCode, getStaffId and getStaffIdNumber all read DEALER_STAFF_CODE. setStaffId,
   * setStaffIdNumber and setDealerCode also write that key, so the last of these setters to run
   * decides what they return.
   */
  public String getStaffId() {
    return getDealerStaffCode();
  }

  public String getStaffIdNumber() {
    return getDealerStaffCode();
  }

  public void setStaffId(String staffId) {
    setDealerStaffCode(staffId);
  }

  public void setStaffIdNumber(String staffIdNumber) {
    setDealerStaffCode(staffIdNumber);
  }

  public void setDealerCode(String staffCode) {
    setDealerStaffCode(staffCode);
  }

  /**
   * The staff name and contact aliases follow the same pattern: each getter reads one DEALER_STAFF
   * key, and each setter overwrites one.
   */
  public String getStaffName() {
    return getDealerStaffName();
  }

  public void setStaffName(String staffName) {
    setDealerStaffName(staffName);
  }

  public void setDealerName(String staffName) {
    setDealerStaffName(staffName);
  }

  public String getStaffContact() {
    return getDealerStaffContactNo();
  }

  public void setStaffContact(String staffContact) {
    setDealerStaffContactNo(staffContact);
  }

  public void setDealerContact(String staffContact) {
    setDealerStaffContactNo(staffContact);
  }

  public void setStaffAdditionalInfo(String additionalInfo) {
    super.putString(LoginKey.DEALER_STAFF_ADDITIONAL_INFO.name(), additionalInfo);
  }

  /**
   * Lower-cases each permission name in place
   */
  public final void toLowerCasePermissions(List<String> permissionNames) {
    // A list that ValidUtil.isEmptyList reports empty is skipped. Otherwise ListIterator.set
    // replaces each element in place, so the list must support set; for example "VIEW_REPORT"
    // becomes "view_report". toLowerCase() follows the default locale, and a null element throws.
    if (!ValidUtil.isEmptyList(permissionNames)) {
      ListIterator<String> iterator = permissionNames.listIterator();
      while (iterator.hasNext()) {
        String permission = iterator.next();
        permission = permission.toLowerCase();
        iterator.set(permission);
      }
    }
  }
}
