/*
 * Holds two inherited codes and a summary code and maps them onto a TypeRequest.
 * ReloadSummaryBuilder collects the values, and build() copies them through the setters.
 */
package app.bravodex.model;

import app.api.request.TypeRequest;

public class ReloadSummary extends ReloadBase {
  public String summaryCode;

  public ReloadSummary(ReloadSummaryBuilder builder) {
    setMainCode(builder.mainCode);
    setSubCode(builder.subCode);
    setSummaryCode(builder.summaryCode);
  }

  public TypeRequest toPayload() {
    TypeRequest request = new TypeRequest();
    request.setSessionId(mainCode);
    request.setReferenceId(subCode);
    request.setType(summaryCode);

    return request;
  }

  public void setSummaryCode(String summaryCode) {
    this.summaryCode = summaryCode;
  }

  public static final class ReloadSummaryBuilder {
    /**
     * Only summaryCode has a with-method, so these two must be assigned directly on the builder,
     * or they stay null.
     */
    public String mainCode;
    public String subCode;
    public String summaryCode;

    public ReloadSummaryBuilder() {
    }

    public ReloadSummary build() {
      return new ReloadSummary(this);
    }

    public ReloadSummaryBuilder withSummaryCode(String summaryCode) {
      this.summaryCode = summaryCode;
      return this;
    }
  }
}
