package app.transfer.history.model;

/**
 * Object class that stores staff details.
 */
public class StaffDetails {

    public String msisdn;
    public String name;
    public boolean accountActivated;
    public boolean primary;

    /**
     * Defaults to empty strings, not activated, and primary. The three-argument constructor
     * defaults to not primary.
     */
    public StaffDetails() {
        this("", "", false, true);
    }

    public StaffDetails(String msisdn, String name, boolean accountActivated) {
        this(msisdn, name, accountActivated, false);
    }

    public StaffDetails(String msisdn, String name, boolean accountActivated, boolean primary) {
        this.msisdn = msisdn;
        this.name = name;
        this.accountActivated = accountActivated;
        this.primary = primary;
    }

    /**
     * Get staff msisdn details.
     *
     * @return Msisdn.
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Get name associated with MSISDN.
     *
     * @return Name.
     */
    public String getName() {
        return name;
    }

    /**
     * Get staff details status code.
     *
     * @return Status code.
     */
    public int getStatusCode() {
        // Primary staff report -4 and everyone else -3.
        return this.primary ? -4 : -3;
    }

    /**
     * Returns whether the staff account is activated.
     *
     * @return true if the staff account is activated, false otherwise.
     */
    public boolean isAccountActivated() {
        return accountActivated;
    }

    /**
     * Sets whether the staff account is activated.
     *
     * @param activated true if the staff account is activated, false otherwise.
     */
    public void setAccountActivated(boolean activated) {
        this.accountActivated = activated;
    }

    @Override
    public String toString() {
        // primary is not included in this output.
        return "StaffDetails=[" +
                "msisdn: '" + msisdn + "', " +
                "name: '" + name + "', " +
                "accountActivated: " + accountActivated +
                "]";
    }
}
