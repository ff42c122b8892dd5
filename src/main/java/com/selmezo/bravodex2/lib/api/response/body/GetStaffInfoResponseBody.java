/*
 * Jackson fills the "staffInfo" array into a list of StaffInfo entries and skips any other key in
 * the reply.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

import java.util.List;

/**
 * Staff list of the dealer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetStaffInfoResponseBody extends BaseResponseBody {

    /**
     * The getter returns this list itself, so a caller's changes show in the body; null when the
     * key is missing.
     */
    @JsonProperty("staffInfo")
    private List<StaffInfo> staffInfo;

    public List<StaffInfo> getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(List<StaffInfo> staffInfo) {
        this.staffInfo = staffInfo;
    }
}
