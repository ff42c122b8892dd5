/*
 * Builds a request carrying a list of BusinessData objects, a checklist string and a reference id.
 * The list goes through putObject, so each element has to serialize to a JSON object.
 */
package app.api.request;

import com.selmezo.bravodex2.lib.api.response.model.BusinessData;

import java.util.List;

public class BusinessDataRequest extends RequestMessage {
    public void setBusinessData(List<BusinessData> businessdata) {
        putObject("businessdata", businessdata);
    }

    /**
     * Overrides the inherited setter so that the id is written under the all-lowercase key
     * referenceid.
     */
    @Override
    public void setReferenceId(String referenceid) {
        putString("referenceid", referenceid);
    }

    public void setChecklist(String checklist) {
        putString("checklist", checklist);
    }
}
