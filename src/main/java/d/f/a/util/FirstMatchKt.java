package d.f.a.util;

import g.s.c.b_2;

public final class FirstMatchKt {

    /**
     * Returns the one shared FirstMatchFunction instance; no allocation per call.
     */
    public static final b_2<Iterable<e.a.n.f_2>, e.a.n.f_2> firstMatchSelector() {
        return (b_2<Iterable<e.a.n.f_2>, e.a.n.f_2>) FirstMatchFunction.INSTANCE;
    }
}
