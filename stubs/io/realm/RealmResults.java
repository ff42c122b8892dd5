// Stands in for Realm's Java API (in memory): io.realm.RealmResults.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows a query found. It cannot be changed through the List methods; sort gives a new,
 * sorted RealmResults.
 */
public class RealmResults<E extends RealmModel> extends java.util.AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /**
     * Sorted copy by the field; nulls come first in ascending order. Equal values keep their
     * order.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Sorted copy by the first field, ties by the next, each in its own order. */
    public RealmResults<E> sort(String[] fieldNames, final Sort[] sortOrders) {
        final Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = Realm.Schema.of(clazz).field(fieldNames[i]);
        }
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                for (int i = 0; i < fields.length; i++) {
                    Comparable va = (Comparable) Realm.Schema.get(fields[i], a);
                    Comparable vb = (Comparable) Realm.Schema.get(fields[i], b);
                    int c;
                    if (va == null || vb == null) {
                        c = va == null ? (vb == null ? 0 : -1) : 1;
                    } else {
                        c = va.compareTo(vb);
                    }
                    if (c != 0) {
                        return sortOrders[i] == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            }
        });
        return new RealmResults<>(realm, clazz, sorted);
    }

    /**
     * Deletes every row in these results from the Realm; needs a write transaction. Returns false
     * when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        Realm.Store store = realm.getStore();
        store.checkInTransaction();
        for (E row : rows) {
            store.remove(row);
        }
        return !rows.isEmpty();
    }
}
