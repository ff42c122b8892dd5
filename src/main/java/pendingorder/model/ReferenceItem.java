/*
 * Serializable value holder, so it can travel in a Bundle; code and description have setters,
 * while name has none and is set by the constructor.
 */
package pendingorder.model;

import java.io.Serializable;

/**
 * Holds the code, name and description of a reference item.
 */

public class ReferenceItem implements Serializable {

    public String code;
    public String name;
    public String description;

    public ReferenceItem(String code, String name, String description) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
