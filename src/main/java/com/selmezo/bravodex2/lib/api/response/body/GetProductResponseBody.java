/*
 * Deserializes a product catalogue response into two independent lists: ProductGroupData from
 * productGroupList and ProductData from productList. The body itself does nothing to link products
 * to groups. Unknown keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.ProductData;
import com.selmezo.bravodex2.lib.api.response.model.ProductGroupData;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetProductResponseBody extends BaseResponseBody {
    @JsonProperty(value = "productGroupList")
    private List<ProductGroupData> productGroupList;

    /**
     * Null, not empty, when productList is absent from the JSON, because no default list is
     * assigned.
     */
    @JsonProperty(value = "productList")
    private List<ProductData> productList;

    public GetProductResponseBody() {
        super();
    }

    //Getter Setter----------------------------------------------------------------------------------

    public List<ProductGroupData> getProductGroupList() {
        return productGroupList;
    }

    public List<ProductData> getProductList() {
        return productList;
    }

    public void setProductGroupList(List<ProductGroupData> productGroupList) {
        this.productGroupList = productGroupList;
    }

    public void setProductList(List<ProductData> productList) {
        this.productList = productList;
    }
}
