package app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every backend call sends RequestMessage's {header, body} envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestMessageTest {

    @Test
    public void envelopeCarriesHeaderAndBody() throws Exception {
        MsisdnRequest request = new MsisdnRequest();
        request.setMsisdn("0123456789");
        request.setSessionId("S1");
        JSONObject envelope = new JSONObject(request.toEnvelope());
        assertEquals("0123456789", envelope.getJSONObject("body").getString("msisdn"));
        assertTrue(envelope.getJSONObject("header").length() > 0);
    }
}
