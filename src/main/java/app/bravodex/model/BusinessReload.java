/*
 * Holds two inherited codes, a business code and a list of BusinessData, and turns them into a
 * BusinessDataRequest. BusinessReloadBuilder collects the values, build() passes the builder to
 * the constructor, which copies each value through a setter, and toPayload() maps them onto a new
 * request.
 */
package app.bravodex.model;

import app.api.request.BusinessDataRequest;

import com.selmezo.bravodex2.lib.api.response.model.BusinessData;

import java.util.List;

public class BusinessReload extends ReloadBase {

  public String businessCode;
  public List<BusinessData> businessDataList;

  public BusinessReload(BusinessReloadBuilder builder) {
    setMainCode(builder.mainCode);
    setSubCode(builder.subCode);
    setBusinessCode(builder.businessCode);
    setBusinessDataList(builder.businessDataList);
  }

  /**
   * Builds a new request on each call: mainCode becomes the session id, subCode the reference id
   * and businessCode the checklist.
   */
  public BusinessDataRequest toPayload() {
    BusinessDataRequest request = new BusinessDataRequest();
    request.setSessionId(mainCode);
    request.setReferenceId(subCode);
    request.setChecklist(businessCode);
    request.setBusinessData(businessDataList);

    return request;
  }

  public void setBusinessDataList(List<BusinessData> businessDataList) {
    this.businessDataList = businessDataList;
  }

  public void setBusinessCode(String businessCode) {
    this.businessCode = businessCode;
  }

  public static final class BusinessReloadBuilder {
    /**
     * No with-method sets mainCode or subCode, so they must be assigned directly on the builder,
     * or they stay null.
     */
    public String mainCode;
    public String subCode;
    public String businessCode;
    public List<BusinessData> businessDataList;

    public BusinessReloadBuilder() {
    }

    public BusinessReload build() {
      return new BusinessReload(this);
    }

    public BusinessReloadBuilder withBusinessDataList(List<BusinessData> businessDataList) {
      this.businessDataList = businessDataList;
      return this;
    }

    public BusinessReloadBuilder withBusinessCode(String businessCode) {
      this.businessCode = businessCode;
      return this;
    }
  }
}
