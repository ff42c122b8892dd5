/*
 * Jackson maps the "productlist" array onto a list of ProductList entries, one per element, and
 * ignores other keys.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.ProductList;

import java.util.List;

/**
 * Subscription and product quota reply: the subscriber's products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSubscriptionAndProductQuotaResponseBody extends BaseResponseBody {

    /**
     * The wire key is all lower case; an annotation value in camel case would not match it and
     * would leave the list null.
     */
    @JsonProperty("productlist")
    private List<ProductList> productlist;

    public List<ProductList> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<ProductList> productlist) {
        this.productlist = productlist;
    }
}
