/*
 * Builds a request body in one JSONObject that subclasses fill through typed put methods and
 * callers read back through getJson or the public field. Each put method writes one key and
 * catches the JSON errors it can raise; putObject also catches Jackson processing errors. A caught
 * error leaves that key unwritten and is logged only when the class's simple-name tag is loggable
 * at ERROR level.
 */
package app.api.request;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestMessage {

    /**
     * One body object for the message's whole lifetime. getJson returns this same instance, so
     * anything put after a call to getJson still shows through the returned object.
     */
    public JSONObject json = new JSONObject();

    public JSONObject getJson() {
        return json;
    }

    public void putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            if (Log.isLoggable(BaseRequestMessage.class.getSimpleName(), Log.ERROR)) {
                Log.e(BaseRequestMessage.class.getSimpleName(), "name=[" + key + "], value=[" + value + "]", e);
            }
        }
    }

    /**
     * A null value is ignored, so the key keeps whatever it held before. A List becomes a
     * JSONArray: Jackson writes each element to JSON text, which is parsed back into a JSONObject,
     * so the pretty printer's whitespace does not survive. Any other object is converted by
     * Jackson into a map of string values and stored as one nested object.
     */
    public void putObject(String key, Object value) {
        try {
            if (value != null) {
                if (value instanceof List) {
                    List list = (List) value;
                    JSONArray jsonArray = new JSONArray();
                    for (Object object : list) {
                        String mjson = new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(object);
                        // An element whose JSON is not an object, such as a plain string or
                        // number, makes this parse throw JSONException. Because the array is only
                        // put after the loop, the whole key is then skipped rather than partly
                        // written.
                        jsonArray.put(new JSONObject(mjson));
                    }
                    json.put(key, jsonArray);
                } else {
                    ObjectMapper oMapper = new ObjectMapper();
                    HashMap<String, String> map = oMapper.convertValue(value, oMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class));
                    json.put(key, new JSONObject(map));
                }
            }

        } catch (JSONException | JsonProcessingException e) {
            if (Log.isLoggable(BaseRequestMessage.class.getSimpleName(), Log.ERROR)) {
                Log.e(BaseRequestMessage.class.getSimpleName(), "name=[" + key + "], value=[" + value + "]", e);
            }
        }
    }

    /**
     * A null value is stored as an empty string, so the key is still sent; for example a null
     * order id goes out as "orderId":"".
     */
    public void putString(String key, String value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            if (Log.isLoggable(BaseRequestMessage.class.getSimpleName(), Log.ERROR)) {
                Log.e(BaseRequestMessage.class.getSimpleName(), "name=[" + key + "], value=[" + value + "]", e);
            }
        }

    }
    /**
     * Stores a real JSON boolean, unlike PagedListRequest, which encodes its flag as the string Y
     * or N.
     */
    public void putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            if (Log.isLoggable(BaseRequestMessage.class.getSimpleName(), Log.ERROR)) {
                Log.e(BaseRequestMessage.class.getSimpleName(), "name=[" + key + "], value=[" + value + "]", e);
            }
        }

    }
}
