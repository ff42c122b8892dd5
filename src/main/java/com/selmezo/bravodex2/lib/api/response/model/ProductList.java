/*
 * Reads a single boid string from a response object and ignores every other key.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductList {

  /**
   * The field is public and also has a getter and setter, so code can read or change it either
   * way.
   */
  @JsonProperty("boid")
  public String boid;

  public ProductList() {

  }

  public String getBoid() {
    return boid;
  }

  public void setBoid(String boid) {
    this.boid = boid;
  }
}
