/*
 * Carries a single identity number under the lowercase key idno.
 */
package app.api.request;

public class IdNumberRequest extends RequestMessage {

    public void setIdNo(String idNo) {
        putString("idno", idNo);
    }
}
