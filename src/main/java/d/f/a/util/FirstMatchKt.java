package d.f.a.util;

import kotlin.jvm.functions.Function1;

public final class FirstMatchKt {

    /**
     * Returns a shared selector that picks the narrowest resolution whose width is at least 1200.
     */
    public static final Function1<Iterable<io.fotoapparat.parameter.Resolution>, io.fotoapparat.parameter.Resolution> firstMatchSelector() {
        return (Function1<Iterable<io.fotoapparat.parameter.Resolution>, io.fotoapparat.parameter.Resolution>) FirstMatchFunction.INSTANCE;
    }
}
