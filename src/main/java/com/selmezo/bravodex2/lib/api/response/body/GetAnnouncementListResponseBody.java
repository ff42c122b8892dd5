/*
 * Binds the "announcementList" array of a JSON response to AnnouncementData objects, next to the
 * inherited reference id and result code. A missing key leaves the list null, and unknown keys are
 * ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.AnnouncementData;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAnnouncementListResponseBody extends BaseResponseBody {

    @JsonProperty("announcementList")
    private List<AnnouncementData> announcementDataList;

    public List<AnnouncementData> getAnnouncementDataList() {
        return announcementDataList;
    }

    public void setAnnouncementDataList(List<AnnouncementData> announcementDataList) {
        this.announcementDataList = announcementDataList;
    }

}
