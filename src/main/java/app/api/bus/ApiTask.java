/*
 * Sends one HTTP call per task to the URL of an ApiEndpoint on the AsyncTask background thread,
 * then hands the result to a listener on the UI thread. doInBackground picks a client builder,
 * adds the common headers, and lets the endpoint decide which RequestMessage serializer builds the
 * body and which session headers are added. It records the status, body and any exception in
 * instance fields, which onPostExecute reads afterwards. Its finally block passes the response to
 * storeTokens, which saves tokens from the body or from a header into LoginProfile.
 */
package app.api.bus;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmezo.bravodex2.lib.api.response.RefreshTokenResponseMessage;

import app.lib.AppConfig;
import app.lib.AppConstants;
import app.lib.ConfigValues;
import app.api.request.RequestMessage;
import app.api.worker.envelope.ApiResponse;
import app.lib.AppPreferences;
import app.login2.LoginProfile;
import app.mock.MockAssetInterceptor;
import app.util.DateUtil;
import app.util.JsonUtil;
import app.util.ValidUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ApiTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * onSuccess also fires for 4xx replies, because doInBackground treats them as a normal result.
	 */
	public interface ResultListener {
		void onSuccess(String response, int responseCode);
		void onFailure(String response, Exception e, int responseCode);
	}

	public final ApiEndpoint operation;
	public final RequestMessage endpoints;
	public final ResultListener listener;
	public final Context appContext;

	/**
	 * Set only when a body is read on the success path, so it stays null for 4xx-free failures and
	 * thrown errors.
	 */
	public String responseBody = null;
	/**
	 * Stays 0 when the call throws before any response arrives.
	 */
	public int httpStatusCode;
	public Exception error = null;

	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	public app.login2.AppConfig preferences;

	public ApiTask(ApiEndpoint operation, RequestMessage endpoints
			, ResultListener listener, Context appContext) {
		this.endpoints = endpoints;
		this.operation = operation;
		this.listener = listener;
		this.appContext = appContext;
	}

	/**
	 * Release client: the JVM default socket factory, and logging at BASIC level, which writes
	 * request and response lines without headers or bodies.
	 */
	public final OkHttpClient.Builder buildClient() {
		try {
			SSLSocketFactory sslSocketFactory = (SSLSocketFactory)
					SSLSocketFactory.getDefault();

			OkHttpClient.Builder build = new OkHttpClient.Builder();
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
			build.addInterceptor(logging);
			build.sslSocketFactory(sslSocketFactory);
			return build;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Debug client: a TLS context built from the platform's default trust store, and BODY logging,
	 * which also prints headers and full bodies.
	 */
	public final OkHttpClient.Builder buildDebugClient() {
		try {
			// Use the platform's default trust managers
			TrustManagerFactory trustManagerFactory =
					TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			final SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers,
					new java.security.SecureRandom());
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder build = new OkHttpClient.Builder();
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
			build.addInterceptor(logging);
			build.sslSocketFactory(sslSocketFactory);

			return build;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs off the UI thread. It returns TRUE for 2xx and 4xx responses and FALSE for any thrown
	 * exception, including other non-2xx codes.
	 */
	@Override
	public Boolean doInBackground(Void... params) {
		long requestTime = System.currentTimeMillis();
		String requesturl = null;
		String tokenKey = null;
		Response response = null;
		String contentSstring = null;
		String responseHeader = null;
		String httpHeader = null;
		try {

			tokenKey = operation.getFullUrl();
			requesturl = tokenKey;

			OkHttpClient.Builder build;
			// AppConstants.loggingEnabled chooses the builder, and so decides whether bodies reach
			// the log.
			if(AppConstants.loggingEnabled) {
				build = buildDebugClient();
			} else {
				build = buildClient();
			}
			// These two endpoints get short 5 s connect and read limits. Every other endpoint gets
			// 30 s to connect and 60 s to read.
			if(operation.equals(ApiEndpoint.AG_ProcessCommonFwork) || operation.equals(ApiEndpoint.AG_ProcessCommonFworkSubsProdQuota))
			{
			 build.connectTimeout(5, TimeUnit.SECONDS);
			 build.readTimeout(5, TimeUnit.SECONDS);
			}else{
				build.connectTimeout(30, TimeUnit.SECONDS);
				build.readTimeout(60, TimeUnit.SECONDS);
			}

			DateUtil.formatIso8601Utc(Calendar.getInstance().getTime());
			if (!ValidUtil.isEmpty(requesturl)) {
				requesturl.substring(requesturl.lastIndexOf("/"), requesturl.length());
			}
			LoginProfile loginProfileddddfdf = new LoginProfile(appContext);
			preferences = new app.login2.AppConfig(appContext);
			// Each call gets a fresh random referenceid. The language header is the selected
			// language, lowercased.
			Request.Builder requestBuilder = new Request.Builder()
					.addHeader("x-api-key", ConfigValues.primaryValue)
					.addHeader("maxis_channel_type","HERO")
					.addHeader("language",preferences.getSelectedLanguage(true).toLowerCase())
					.addHeader("referenceid", UUID.randomUUID().toString())
					.addHeader("Content-Type","application/json");

			Request request;
			boolean isError = false;
			// A refresh sends only the refresh token header and an empty POST body; no JSON
			// envelope and no Authorization header.
			if (operation == ApiEndpoint.AG_RefreshToken) {
				requestBuilder.addHeader("refreshtoken",loginProfileddddfdf.getRefreshToken());
				requestBuilder.url(requesturl);
				requestBuilder.post(RequestBody.create(null, new byte[0]));
				request = requestBuilder.build();

			} else {

				// The envelope is the default body, and the switch below replaces it for the
				// endpoints that need another shape.
				String requestJson = endpoints.toEnvelope();

				contentSstring = requestJson;
				// no signature aka no need access token in the header
				ApiEndpoint[] noHeaderOperations = {ApiEndpoint.AS_Logout , ApiEndpoint.AS_RequestToken,
						ApiEndpoint.AS_Login,ApiEndpoint.AS_GetSettings, ApiEndpoint.AS_GetLanguagePack,
						ApiEndpoint.AS_GetPostCodeData,ApiEndpoint.AS_ValidateAndActivateOTP,
						ApiEndpoint.AS_ChangePassword};

				// Linear scan of the exempt list. For example, AS_Login matches and skips the
				// Authorization header, while AS_GetProfile finds no match and adds it.
				boolean signatureRequired = true;
				for (ApiEndpoint op : noHeaderOperations) {
					if (operation == op) {

						signatureRequired = false;

						break;
					}
				}

				if (signatureRequired) {
					requestBuilder.addHeader("Authorization", loginProfileddddfdf.getAccessToken());
				}

				// requestJson keeps the toEnvelope() value for any case that doesn't assign
				// it, such as AS_Logout, AS_RequestToken and endpoints not listed here.
				switch (operation) {

					case AS_ChangeAgentPassword:
						requestJson = endpoints.toPasswordResetJson();
						break;
					case AS_CheckBalance:
						requestBuilder.addHeader("ownmsisdn",loginProfileddddfdf.getMsisdn());
						requestBuilder.addHeader("ownsessionid",loginProfileddddfdf.getUmSessionId());
						requestJson = endpoints.toBlankJson();
						break;
					case AS_ConfirmOrder:
						requestJson = endpoints.toOrderActionJson();
						break;
					case AS_EnrollNotification:
						requestJson = endpoints.toDeviceRegistrationJson();
						break;
					case AS_GetAnnouncementList:
						requestJson = endpoints.toUserTypeJson();
						break;
					case AS_GetChildren:
						requestJson = endpoints.toPagingJson();
						break;
					case AS_GetLanguagePack:
					case AS_GetPostCodeData:
						requestJson = endpoints.toLastModifiedJson();
						break;
					case AS_GetPendingOrders:
						requestJson = endpoints.toTypeMsisdnJson();
						break;
					case AS_GetProduct:
						requestJson = endpoints.toBlankBodyJson();
						break;
					case AS_GetProfile:
						requestJson = endpoints.toMsisdnJson();
						break;
					case AS_GetQuote:
						requestJson = endpoints.toCreditJson();
						break;
					case AS_GetSettings:
						requestJson = endpoints.toDeviceInfo();
						break;
					case AS_GetStaffInfo:
						requestJson = endpoints.toMsisdnLookupJson();
						break;
					case AS_GetTransactionHistory:
						requestJson = endpoints.toContactListJson();
						break;
					case AS_GetTransactionDetail:
						requestJson = endpoints.toTransactionJson();
						break;
					case AS_Login:
						requestJson = endpoints.toLoginJson();
						break;
					case AS_Logout:
						break;
					case AS_ManageStaffInfo:
						requestJson = endpoints.toIdentityJson();
						break;
					case AS_PlaceOrder:
						requestJson = endpoints.toCommissionJson();
						break;
					case AS_ReturnAirtime:
						requestJson = endpoints.toLocationJson();
						break;
					case AS_ReverseAirtime:
						requestJson = endpoints.toTransactionLocationJson();
						break;
					case AS_TransferAirtime:
						requestJson = endpoints.toTransferJson();
						break;
					case AS_UpdateOrder:
						requestJson = endpoints.toBankPaymentJson();
						break;
					case AS_UpdateStaffStatus:
						requestJson = endpoints.toStaffStatusJson();
						break;
					case AS_ValidateSession:
						requestJson = endpoints.toBlankRequestJson();
						break;
					case AS_ChangePassword:
						requestBuilder.addHeader("sessionid",loginProfileddddfdf.getUmSessionId());
						requestBuilder.addHeader("msisdn",loginProfileddddfdf.getMsisdn());
						requestJson = endpoints.toChangePasswordJson();
						break;
					case AS_RequestToken:
						requestBuilder.addHeader("sessionid",loginProfileddddfdf.getUmSessionId());
						requestBuilder.addHeader("msisdn",loginProfileddddfdf.getMsisdn());
						break;
				}

				// Stored again after the switch so the logs show the body that is actually sent.
				contentSstring = requestJson;
				RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestJson);


				// Logout also sends both tokens as headers and attaches its body through delete, where
				// the other calls use post.
				if (operation == ApiEndpoint.AS_Logout) {
					requestBuilder.addHeader("accesstoken",loginProfileddddfdf.getAccessToken());
					requestBuilder.addHeader("refreshtoken",loginProfileddddfdf.getRefreshToken());
					requestBuilder.url(requesturl);
					requestBuilder.delete(requestBody);
					request = requestBuilder.build();
				} else {

					requestBuilder.url(requesturl);
					requestBuilder.post(requestBody);
					request = requestBuilder.build();
				}
			}

			// The request headers are captured here for the debug log in the finally block.
			httpHeader = "" + request.headers();

			if (Log.isLoggable("ApiTask", Log.DEBUG)) {
				Log.d("ApiTask", "Calling [" + operation.name() + "], url=[" + requesturl + "]");
			}

			// The interceptor is added after the request is built but before the client is built,
			// so it applies to this call.
			if(AppConfig.getInstance().isAnalyticsEnabled()) {
				build.addInterceptor(new MockAssetInterceptor(appContext));
			}
			
			// The timeouts are set again with the same values as above, right before the client is
			// built.
			if(operation.equals(ApiEndpoint.AG_ProcessCommonFwork) || operation.equals(ApiEndpoint.AG_ProcessCommonFworkSubsProdQuota)){
			build.connectTimeout(5, TimeUnit.SECONDS);
			build.readTimeout(5, TimeUnit.SECONDS);
			}else{
				build.connectTimeout(30, TimeUnit.SECONDS);
				build.readTimeout(60, TimeUnit.SECONDS);
			}

			
			// A synchronous execute. This blocks the background thread up to the limits set above.
			response = build.build().newCall(request).execute();

			responseHeader = "" + response.headers();

			httpStatusCode = response.code();


			// The check is 400 <= code < 500. For example, 404 sets isError, while 503 does not.
			if (response.code() >= HttpURLConnection.HTTP_BAD_REQUEST && response.code() < HttpURLConnection.HTTP_INTERNAL_ERROR) {
				isError = true;
			}

			// A non-2xx code outside the 4xx range, such as 503, throws here. The message consumes
			// the body, so responseBody stays null and the task returns FALSE.
			if (!response.isSuccessful() && !isError) {
				throw new IOException("unexpected exception response.headers=[" + responseHeader + "], response.body=["
						+ response.body().string() + "]");
			}

			// The body can be read only once, so this read is the single source for the listener
			// and for storeTokens.
			responseBody = response.body().string();

			return Boolean.TRUE;
		} catch (Exception ex) {
			// Any failure, including a timeout or an exception from a serializer, ends here. The
			// listener then gets it through onFailure.
			error = ex;
			return Boolean.FALSE;
		} finally {
			long timeTaken = System.currentTimeMillis() - requestTime;
			if(responseBody != null) {

				// Strips CRLF and LF before the listener or the token parser sees the body.
				responseBody = (responseBody.replaceAll("(\r\n|\n)", ""));

			}

			// Errors log at ERROR level and include the request body only when logging is enabled.
			// Success logs at DEBUG level with both headers and bodies.
			if (error != null) {
				if (Log.isLoggable("ApiTask", Log.ERROR)) {
					Log.e("ApiTask", "\n" + "url" + ":\n" + requesturl + "\n\n" + "method" + ":\n" + operation.name() + "\n\n"
							+ "httpheaderResponse:\n" + responseHeader  + "\n"+ "request" + ":\n" + (AppConstants.loggingEnabled ? JsonUtil.prettyPrintJson(contentSstring) : "") + "\n\n"
							+ "response" +
							 ":\n" +
							error
							+ "\n\n" + "["+ timeTaken + " ms]");
				}
			} else {
				if (Log.isLoggable("ApiTask", Log.DEBUG)) {
					Log.d("ApiTask", "\n" + "url" + ":\n" + requesturl + "\n\n" + "method" + ":\n" + operation.name() + "\n\n"+ "httpheaderRequest"
							+ ":\n"
							+ httpHeader + "\n"+"httpheaderResponse:\n" + responseHeader  + "\n"+  "request" + ":\n" + JsonUtil.prettyPrintJson(contentSstring) + "\n\n"
							+ "response" +
							":\n" +
							JsonUtil.prettyPrintJson(responseBody)
							+ "\n\n" + "["+ timeTaken + " ms]");
				}
			}
			// This runs on every path, so response may be null and responseBody may be null. The
			// token parser catches the failure that follows.
			storeTokens(response);

		}
	}

	/**
	 * Runs on the UI thread after doInBackground and reads the fields it set. With no listener,
	 * the result is dropped.
	 */
	@Override
	public void onPostExecute(Boolean result) {

		if (listener != null) {

			if (result) {
				listener.onSuccess(responseBody, httpStatusCode);
			} else {
				listener.onFailure(responseBody, error, httpStatusCode);
			}
		}
	}

	// Token endpoints carry the tokens in the body, other calls in the access_token header
	public final void storeTokens(Response response) {
		LoginProfile loginProfile = new LoginProfile(appContext);
		String access = null, refresh = null, expInAt = null;
		try {

			// Both token endpoints return the tokens inside responseData of the standard
			// ApiResponse envelope, not in headers.
			if (operation == ApiEndpoint.AG_RefreshToken || operation == ApiEndpoint.AS_RequestToken) {
				
				ObjectMapper ASOM = new ObjectMapper();
				TypeReference<ApiResponse<Object>> typeRef = new TypeReference<ApiResponse<Object>>() {
				};

				// If responseBody is null, for example after a failed call, this throws, and the
				// catch leaves all three values null, so nothing is stored.
				ApiResponse<Object> eloadresponse2 = ASOM.readValue(responseBody, typeRef);
				
				// convertValue maps the untyped responseData (a map) onto the token message
				// fields.
				RefreshTokenResponseMessage refreshToken = ASOM.convertValue(eloadresponse2.responseData, RefreshTokenResponseMessage.class);

				refreshToken.setOriginalJson(responseBody);
				access = refreshToken.getAccToken();
				refresh = refreshToken.getRefToken();
				expInAt =refreshToken.getExpIn();				

			} else {

				// A missing header yields null and a missing response yields an empty string. Both
				// are skipped by the empty checks below.
				if (response != null) {
					access = response.header("access_token");
				} else {
					access = "";
				}
			}
		} catch (Exception e) {
			// Parse errors are only printed, so a failed token parse never changes the task's
			// result.
			e.printStackTrace();
		}

		// Each value is saved only when non-empty, so a reply without a token keeps the previously
		// stored one. For example, a call with no access_token header leaves the old access token
		// in place.
		if (!ValidUtil.isEmpty(access)) {
			loginProfile.setAccessToken(access);
		}
		if (!ValidUtil.isEmpty(refresh)) {
			loginProfile.setRefreshToken(refresh);
		}
		if (!ValidUtil.isEmpty(expInAt)) {
			loginProfile.setExpiresIn(expInAt);
		}
	}
}
