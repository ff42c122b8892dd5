// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The country and type of a recognised document; null members mean not known. The stand-in has
 * no native memory: each instance gets a handle (its native context) under which it can be found
 * again, which is how the native-side constructor reads it.
 */
public class ClassInfo {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, WeakReference<ClassInfo>> HANDLES = new ConcurrentHashMap<>();

    private final Country country;
    private final Type type;
    private final long nativeContext;

    public ClassInfo(Country country, Type type) {
        this.country = country != null ? country : Country.NONE;
        this.type = type != null ? type : Type.NONE;
        nativeContext = NEXT_HANDLE.incrementAndGet();
        HANDLES.put(nativeContext, new WeakReference<>(this));
    }

    /** The class info behind a native context handle; an unknown handle gives NONE for both. */
    public ClassInfo(long nativeContext, Object owner) {
        WeakReference<ClassInfo> ref = HANDLES.get(nativeContext);
        ClassInfo known = ref != null ? ref.get() : null;
        this.country = known != null ? known.country : Country.NONE;
        this.type = known != null ? known.type : Type.NONE;
        this.nativeContext = nativeContext;
    }

    public Country getCountry() {
        return country;
    }

    public Type getType() {
        return type;
    }
}
