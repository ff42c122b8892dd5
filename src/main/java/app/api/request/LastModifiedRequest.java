/*
 * Carries one unchecked date string under the camelCase key lastModDate.
 */
package app.api.request;

public class LastModifiedRequest extends RequestMessage {

    public void setLastModDate(String lastModDate) {
        putString("lastModDate", lastModDate);
    }
}
