/*
 * Answers every OkHttp request with a JSON file bundled in the app's assets instead of going to
 * the network, because chain.proceed is never called. The file name comes from the last path
 * segment of the URL, and each reply is delayed by about half a second.
 */
package app.mock;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockAssetInterceptor implements Interceptor {

    public Context context;

    public MockAssetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        URI requestUri = request.url().uri();

        Log.d("fetching uri: {}", requestUri.toString());
        // For a path ending in /api/DLRAPPS_GetOrders, the key is getorders and the file read is
        // json/response_getorders.json.
        String[] splitPath = requestUri.getPath().toLowerCase(Locale.ENGLISH).split("/");
        String fileKey = splitPath[splitPath.length - 1].replace("dlrapps_", "");
        String filePath = String.format("json/response_%s.json", fileKey);

        Log.d("fetching file: {}", filePath);

        try {
            // An interrupt only cuts the delay short and is logged; the mock reply is still built.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("Thread.sleep() => ", e.getMessage());
        }

        // Read the whole mock response from the app's assets
        InputStream stream = null;
        byte[] buffer;
        try {
            stream = context.getAssets().open(filePath);
            // The whole asset is read in one call, with the buffer sized by available(). A missing
            // asset file makes open throw, and that exception leaves intercept.
            buffer = new byte[stream.available()];
            stream.read(buffer);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        String responseString = new String(buffer);
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"), responseString.getBytes("UTF-8"));

        // Every mock reply reports status 200 and uses the full JSON text as the status message.
        Response response = new Response.Builder()
                .code(200)
                .message(responseString)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(body)
                .addHeader("content-type", "application/json; charset=UTF-8")
                .build();
        return response;
    }
}
