package d.f.a.util;

import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class FirstMatchFunction extends kotlin.jvm.internal.Lambda implements Function1 {

    public static final FirstMatchFunction INSTANCE = new FirstMatchFunction();

    public FirstMatchFunction() {
        super(1);
    }

    /**
     * Returns the element with the smallest width that is at least 1200. The stable sort keeps input
     * order among ties. Empty input or no match throws NoSuchElementException, and a null element
     * reaching the loop throws NullPointerException.
     */
    public final io.fotoapparat.parameter.Resolution invoke(Iterable<io.fotoapparat.parameter.Resolution> $receiver) {

        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");

        // sorted ascending, the first one reaching 1200 wins
        List list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence($receiver.iterator()));
        Collections.sort(list, new OrderComparator());

        for (io.fotoapparat.parameter.Resolution response : (List<io.fotoapparat.parameter.Resolution>) list) {
            if (response.width >= 1200) {
                return response;
            }
        }

        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Iterable) o);
    }
}
