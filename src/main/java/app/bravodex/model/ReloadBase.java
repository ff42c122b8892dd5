/*
 * Two public codes inherited by the reload models; the setters assign them without checks.
 */
package app.bravodex.model;

public class ReloadBase {

    public String mainCode;

    public String subCode;

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }
}
