/*
 * Jackson-bound code and message pair for one entry in a response's violations list; unknown JSON
 * keys are ignored.
 */
package d.f.a.i.h.g.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError {
    @JsonProperty("code")
    public String code;

    @JsonProperty("message")
    public String message;
}
