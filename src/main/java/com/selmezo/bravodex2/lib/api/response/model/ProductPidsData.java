/*
 * Jackson builds this holder through the no-argument constructor and copies the JSON "productId"
 * value into its only field. That field is null when the key is absent, and other keys are
 * ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One price plan id (pid) a product is offered for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductPidsData {

    @JsonProperty("productId")
    private String productId;

    public ProductPidsData() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
