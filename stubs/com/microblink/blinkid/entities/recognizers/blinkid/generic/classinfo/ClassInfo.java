// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

/** The country and type of a recognised document; null members mean not known. */
public class ClassInfo {

    private final Country country;
    private final Type type;

    public ClassInfo(Country country, Type type) {
        this.country = country != null ? country : Country.NONE;
        this.type = type != null ? type : Type.NONE;
    }

    public Country getCountry() {
        return country;
    }

    public Type getType() {
        return type;
    }
}
