/*
 * Carries one date string under lastModDate, the same key LastModifiedRequest uses.
 */
package app.api.request;

public class UpdateDateRequest extends RequestMessage {

    public void setLastModDate(String lastModDate) {
        putString("lastModDate", lastModDate);
    }
}
