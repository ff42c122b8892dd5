package d.f.a.util;

import java.util.Comparator;

public final class OrderComparator implements Comparator<io.fotoapparat.parameter.Resolution> {

    @Override
    public int compare(io.fotoapparat.parameter.Resolution f1, io.fotoapparat.parameter.Resolution f2) {
        // Sorts ascending by width, and a null element counts as width = 0.
        return (f1 != null ? f1.width : 0) - (f2 != null ? f2.width : 0);
    }
}
