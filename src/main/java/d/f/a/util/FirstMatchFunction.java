package d.f.a.util;

import g.s.c.b_2;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class FirstMatchFunction extends g.s.d.i_2 implements b_2 {

    public static final FirstMatchFunction INSTANCE = new FirstMatchFunction();

    public FirstMatchFunction() {
        super(1);
    }

    /**
     * Returns the element with the smallest o that is at least 1200. The stable sort keeps input
     * order among ties. Empty input or no match throws NoSuchElementException, and a null element
     * reaching the loop throws NullPointerException.
     */
    public final e.a.n.f_2 invoke(Iterable<e.a.n.f_2> $receiver) {

        g.s.d.h_2.c($receiver, "receiver$0");

        // sorted ascending, the first one reaching 1200 wins
        List list = g.w.g_2.e(g.w.e_2.a($receiver.iterator()));
        Collections.sort(list, new OrderComparator());

        for (e.a.n.f_2 response : (List<e.a.n.f_2>) list) {
            if (response.o >= 1200) {
                return response;
            }
        }

        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public Object g(Object o) {
        return invoke((Iterable) o);
    }
}
