/*
 * Holds one announcement as read from JSON by Jackson, which uses the implicit no-argument
 * constructor and fills the annotated fields. Unknown JSON properties are skipped rather than
 * failing the read. Text parts are string-to-string maps, and the status and dates are kept as raw
 * strings with no parsing or validation here.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnouncementData {
  @JsonProperty("id")
  private String id;

  /**
   * Title, shortDescription and content each expect a JSON object whose values are strings; a
   * missing property leaves the field null rather than an empty map.
   */
  @JsonProperty("title")
  private Map<String, String> title;

  @JsonProperty("shortDescription")
  private Map<String, String> shortDescription;

  @JsonProperty("content")
  private Map<String, String> content;

  @JsonProperty("status")
  private String status;

  /**
   * Dates stay as the server's strings, so any comparison or formatting must parse them first.
   */
  @JsonProperty("startDate")
  private String startDate;

  @JsonProperty("endDate")
  private String endDate;

  @JsonProperty("lastModDate")
  private String lastModDate;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Map<String, String> getTitle() {
    return title;
  }

  public void setTitle(Map<String, String> title) {
    this.title = title;
  }

  public Map<String, String> getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(Map<String, String> shortDescription) {
    this.shortDescription = shortDescription;
  }

  public Map<String, String> getContent() {
    return content;
  }

  public void setContent(Map<String, String> content) {
    this.content = content;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getLastModDate() {
    return lastModDate;
  }

  public void setLastModDate(String lastModDate) {
    this.lastModDate = lastModDate;
  }
}
