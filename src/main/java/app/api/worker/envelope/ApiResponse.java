/*
 * Jackson-bound response envelope holding a generic body in responseData, alongside status, error
 * and timestamp strings and a list of violations. Unknown JSON keys are ignored. The helpers read
 * the first violation as a code/message pair and test the status text.
 */
package app.api.worker.envelope;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import d.f.a.i.h.g.error.ApiError;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse<B> {
    @JsonProperty("errorCode")
    public String errorCode;

    @JsonProperty("message")
    public String message;

    @JsonProperty("status")
    public String status;

    @JsonProperty("timeStamp")
    public String timeStamp;

    @JsonProperty("responseData")
    public B responseData;

    @JsonProperty("violations")
    public List<ApiError> violations;

    /**
     * Falls back to the pair ("0", "None") when violations is null or empty, so callers can read
     * first and second without checking the list.
     */
    public Pair<String, String> getFirstViolation() {
        if (violations != null && violations.size() > 0) {
            ApiError first = violations.get(0);
            return new Pair<String, String>(first.code, first.message);
        } else {
            return new Pair<String, String>("0", "None");
        }
    }

    public boolean isUnauthorized() {
        Pair<String, String> firstViolation = getFirstViolation();
        // Only code 400 or 401 together with the exact message "Unauthorized." counts. The message
        // comparison is case-sensitive and includes the period.
        return ("400".equals(firstViolation.first) || "401".equals(firstViolation.first))
                && firstViolation.second.equals("Unauthorized.");
    }
    public boolean isSuccess() {
        // Compares ignoring case, so "SUCCESS" and "Success" also count.
        return status.equalsIgnoreCase("success");
    }

}
