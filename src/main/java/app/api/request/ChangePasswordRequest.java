/*
 * Holds the msisdn plus the current and new passwords for a password change.
 * ReloadApiClient.changePassword encodes both passwords before calling these setters.
 */
package app.api.request;

public class ChangePasswordRequest extends RequestMessage {
    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setNewPassword(String newPassword) {
        putString("newPassword", newPassword);
    }

    public void setCurrentPassword(String currentPassord) {
        putString("currentPassword", currentPassord);
    }

}
