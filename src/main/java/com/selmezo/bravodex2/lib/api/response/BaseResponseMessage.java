/*
 * Generic base for typed API responses, pairing a shared header with a body of type B, plus an
 * optional copy of the raw JSON text.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.BaseResponseBody;

public abstract class BaseResponseMessage<B extends BaseResponseBody> {

	private ResponseMessageHeader header;
	private B body;
	/**
	 * Not filled by the constructor or by Jackson's creator; it stays null until setOriginalJson
	 * is called.
	 */
	private String originalJson;
	
	/**
	 * Jackson builds each subclass through this creator, so JSON needs "header" and "body" keys
	 * for these fields to be set.
	 */
	@JsonCreator
	public BaseResponseMessage(@JsonProperty("header")ResponseMessageHeader header, @JsonProperty("body")B body) {
		this.header = header;
		this.body = body;
	}

	public B getBody() {
		return body;
	}

	public ResponseMessageHeader getHeader() {
		return header;
	}
	
	public String getOriginalJson() {
		return originalJson;
	}

	public void setBody(B body) {
		this.body = body;
	}

	public void setHeader(ResponseMessageHeader header) {
		this.header = header;
	}

	public void setOriginalJson(String originalJson) {
		this.originalJson = originalJson;
	}

	/**
	 * Leaves out originalJson, so the raw text never appears in this string.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BaseResponseMessage{header=");
		builder.append(header);
		builder.append(", body=");
		builder.append(body);
		builder.append("}");
		return builder.toString();
	}

	
}
