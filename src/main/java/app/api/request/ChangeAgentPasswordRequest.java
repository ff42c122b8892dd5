/*
 * Body for setting a password on the given msisdn; ReloadApiClient.changeAgentPassword fills it
 * with an already encoded password.
 */
package app.api.request;

public class ChangeAgentPasswordRequest extends RequestMessage {
    public void setNewPassword(String newPassword) {
        putString("newPassword", newPassword);
    }

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

}
