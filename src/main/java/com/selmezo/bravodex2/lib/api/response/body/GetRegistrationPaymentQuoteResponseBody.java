/*
 * Maps a registration payment quote: the priceitem list of PriceItem entries, and totalamount as a
 * raw string. There are no setters, so Jackson fills both private fields directly through their
 * @JsonProperty annotations, and other code cannot change them through this class.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PriceItem;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRegistrationPaymentQuoteResponseBody  extends BaseResponseBody{
    @JsonProperty(value = "priceitem")
    private List<PriceItem> priceItemList;

    @JsonProperty(value = "totalamount")
    private String totalamount;

    public GetRegistrationPaymentQuoteResponseBody() {
        super();
    }

    //Getter Setter

    public List<PriceItem> getPriceItemList() {
        return priceItemList;
    }

    public String getTotalamount() {
        return totalamount;
    }
}
