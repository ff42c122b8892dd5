/*
 * Holds two inherited codes and a service code and maps them onto an IdNumberRequest, where
 * serviceCode becomes the id number. SimpleReloadBuilder collects the values, and build() copies
 * them.
 */
package app.bravodex.model;

import app.api.request.IdNumberRequest;

public class SimpleReload extends ReloadBase {
  public String serviceCode;

  public SimpleReload(SimpleReloadBuilder builder) {
    setMainCode(builder.mainCode);
    setSubCode(builder.subCode);
    setServiceCode(builder.serviceCode);
  }

  public IdNumberRequest toPayload() {
    IdNumberRequest request = new IdNumberRequest();
    request.setSessionId(mainCode);
    request.setReferenceId(subCode);
    request.setIdNo(serviceCode);

    return request;
  }

  public void setServiceCode(String serviceCode) {
    this.serviceCode = serviceCode;
  }

  public static final class SimpleReloadBuilder {
    /**
     * Only serviceCode has a with-method, so these two must be assigned directly on the builder,
     * or they stay null.
     */
    public String mainCode;
    public String subCode;
    public String serviceCode;

    public SimpleReloadBuilder() {
    }

    public SimpleReload build() {
      return new SimpleReload(this);
    }

    public SimpleReloadBuilder withServiceCode(String serviceCode) {
      this.serviceCode = serviceCode;
      return this;
    }
  }
}
