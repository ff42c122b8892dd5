// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

/** Decides which document classes a recognizer accepts. */
public interface ClassFilter extends Parcelable {
    boolean classFilter(ClassInfo classInfo);
}
