/*
 * Names a media item by mediaid, along with a free-text type string.
 */
package app.api.request;

public class MediaRequest extends RequestMessage {

    public void setMediaId(String mediaid) {
        putString("mediaid", mediaid);
    }

    public void setType(String type) {
        putString("type", type);
    }

}
