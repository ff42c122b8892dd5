/*
 * Maps an overall sales summary response: per-row SalesSummary entries under summary, plus four
 * totals computed by the server (sales amount and count, post-sales amount and count). Each total
 * is a string taken verbatim from its lowercase JSON key. None is recomputed from the rows or
 * defaulted when absent, so any getter may return null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.SalesSummary;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSalesSummaryResponseBody extends BaseResponseBody {

    @JsonProperty(value = "summary")
    private List<SalesSummary> summary;

    /**
     * The four totals form a post-sales pair and a sales pair, each pairing an amount with a
     * count. The keys are all lowercase, for example totalpostsalesamount, while the Java names
     * are camel case, so the annotations must keep the exact key spelling.
     */
    @JsonProperty(value = "totalpostsalesamount")
    private String totalPostSalesAmount;

    @JsonProperty(value = "totalpostsalescount")
    private String totalPostSalesCount;

    @JsonProperty(value = "totalsalesamount")
    private String totalSalesAmount;

    @JsonProperty(value = "totalsalescount")
    private String totalSalesCount;

    public GetSalesSummaryResponseBody() {
        super();
    }

    public List<SalesSummary> getSummary() {
        return summary;
    }

    public String getTotalPostSalesAmount() {
        return totalPostSalesAmount;
    }

    public String getTotalPostSalesCount() {
        return totalPostSalesCount;
    }

    public String getTotalSalesAmount() {
        return totalSalesAmount;
    }

    public String getTotalSalesCount() {
        return totalSalesCount;
    }

    public void setSummary(List<SalesSummary> summary) {
        this.summary = summary;
    }

    public void setTotalPostSalesAmount(String totalPostSalesAmount) {
        this.totalPostSalesAmount = totalPostSalesAmount;
    }

    public void setTotalPostSalesCount(String totalPostSalesCount) {
        this.totalPostSalesCount = totalPostSalesCount;
    }

    public void setTotalSalesAmount(String totalSalesAmount) {
        this.totalSalesAmount = totalSalesAmount;
    }

    public void setTotalSalesCount(String totalSalesCount) {
        this.totalSalesCount = totalSalesCount;
    }
}
