/*
 * Plain holder for a label, a value, optional extra text and an enabled flag, all public and
 * mutable.
 */
package app.model;

/**
 * Label and value pair with an optional extra text and an enabled flag.
 */
public class LabeledValue {
    public String value;
    public String label;
    public String extra;
    public boolean enabled;


    public LabeledValue(String label, String value) {
        // This form is enabled and has no extra text.
        this(label, value, null, true);
    }


    public LabeledValue(String label, String value, String extra) {
        // Unlike the two-argument form, this leaves the value disabled.
        this(label, value, extra, false);
    }


    public LabeledValue(String label, String value, String extra, boolean enabled) {
        this.label = label;
        this.value = value;
        this.extra = extra;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
