/*
 * Builds a dealer lookup from up to six string criteria under camelCase keys such as dealerCode
 * and idNo, unlike the lowercase keys of the profile requests.
 */
package app.api.request;

public class DealerLookupRequest extends RequestMessage {

    public void setDealerCode(String dealerCode) {
        putString("dealerCode", dealerCode);
    }

    public void setIdNo(String idNo) {
        putString("idNo", idNo);
    }

    public void setIdType(String idType) {
        putString("idType", idType);
    }

    public void setIndicator(String indicator) {
        putString("indicator", indicator);
    }

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setName(String name) {
        putString("name", name);
    }

}
