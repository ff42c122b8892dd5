/*
 * Requests one media item by id and relays the reply, success or error, as an event on the shared
 * bus; nothing is returned to the caller.
 */
package app.bravodex.api.service;

import android.content.Context;

import com.selmezo.bravodex2.lib.api.response.GetMediaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker;
import app.api.request.MediaRequest;
import app.util.ValidUtil;

public class GetMediaEngine extends BaseEngine {
    public GetMediaEngine(Context context) {
        super(context, GetMediaEngine.class.getSimpleName());
    }

    public void requestMedia(boolean isPrimary, String mediaId) {
        // An empty id sends nothing and posts no event, so a subscriber waiting for a reply gets
        // none.
        if (ValidUtil.isEmpty(mediaId)) return;

        MediaRequest requestMessage = new MediaRequest();
        requestMessage.setMediaId(mediaId);
        requestMessage.setType(isPrimary ? "1" : "2"); //1 = primary, 2= secondary
        // Goes through send, so the session id from the login profile is attached.
        send(ApiEndpoint.AS_GetMedia, requestMessage, new ApiWorker.ApiCallback<GetMediaResponseMessage>(GetMediaResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetMediaResponseMessage responseMessage) {
                postEvent(responseMessage);
            }
        });
    }
}
