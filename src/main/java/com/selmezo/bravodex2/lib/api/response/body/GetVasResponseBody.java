/*
 * Carries three independent lists from one reply: "vas", "zerolutionvas" and "k2vas". Each is
 * deserialized into its own element type. Any of the lists may be null when its key is absent, and
 * undeclared keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.Vas;
import com.selmezo.bravodex2.lib.api.response.model.VasK2;
import com.selmezo.bravodex2.lib.api.response.model.VasZerolution;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVasResponseBody extends BaseResponseBody {

    /**
     * The element type of each list is fixed by its declaration, so moving an entry between keys
     * on the server changes which model class parses it.
     */
    @JsonProperty("vas")
    private List<Vas> vas;
    @JsonProperty("zerolutionvas")
    private List<VasZerolution> zerolutionvas;
    @JsonProperty("k2vas")
    private List<VasK2> k2vas;

    /**
     * Returns null, not an empty list, when "k2vas" was not in the reply.
     */
    public List<VasK2> getK2vas() {
        return k2vas;
    }

    public void setK2vas(List<VasK2> k2vas) {
        this.k2vas = k2vas;
    }

    public List<Vas> getVas() {
        return vas;
    }

    public void setVas(List<Vas> vas) {
        this.vas = vas;
    }

    public List<VasZerolution> getZerolutionvas() {
        return zerolutionvas;
    }

    public void setZerolutionvas(List<VasZerolution> zerolutionvas) {
        this.zerolutionvas = zerolutionvas;
    }
}
