/*
 * Builds an offer request from an action, msisdn, offer code and product id, name and type, all as
 * strings. Keys are all lowercase, for example offercode and productid. Keys are case-sensitive,
 * so any new field has to follow that spelling.
 */
package app.api.request;

public class OfferRequest extends RequestMessage {
    public void setAction(String action) {
        putString("action", action);
    }

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setOfferCode(String offerCode) {
        putString("offercode", offerCode);
    }

    public void setProductId(String productId) {
        putString("productid", productId);
    }

    public void setProductName(String productName) {
        putString("productname", productName);
    }

    public void setProductType(String productType) {
        putString("producttype", productType);
    }
}
