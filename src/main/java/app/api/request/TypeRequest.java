/*
 * Carries a single string under the key type, set through setType.
 */
package app.api.request;

public class TypeRequest extends RequestMessage {
    public void setType(String type) {
        putString("type", type);
    }
}
