/*
 * Adapts a user ClassFilter for native code, which asks through classFilter whether a class, given
 * as a long handle, is accepted.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

public final class NativeClassFilter {
    public ClassFilter filter;

    public NativeClassFilter(ClassFilter filter2) {
        this.filter = filter2;
    }

    @Keep
    public boolean classFilter(long classInfo) {
        ClassFilter classFilter = this.filter;
        // With no filter set, every class passes.
        return classFilter == null || classFilter.classFilter(new ClassInfo(classInfo, null));
    }
}
