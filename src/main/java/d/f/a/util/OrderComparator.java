package d.f.a.util;

import java.util.Comparator;

public final class OrderComparator implements Comparator<e.a.n.f_2> {

    @Override
    public int compare(e.a.n.f_2 f1, e.a.n.f_2 f2) {
        // Sorts ascending by o, and a null element counts as o = 0.
        return (f1 != null ? f1.o : 0) - (f2 != null ? f2.o : 0);
    }
}
