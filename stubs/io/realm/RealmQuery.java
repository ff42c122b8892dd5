// Stands in for Realm's Java API (in memory): io.realm.RealmQuery.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions over the fields of one model class, all of which must hold. Each condition changes
 * this query and returns it.
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Realm.Schema schema;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = Realm.Schema.of(clazz);
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(schema.field(fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return value == null ? v != null : !value.equals(v);
            }
        });
    }

    /**
     * Substring match, case-sensitive. Null values never match.
     */
    public RealmQuery<E> contains(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v != null && value != null && v.toString().contains(value);
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final long value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                // A field whose values are not numbers fails to match here, while Realm itself
                // throws an exception for a numeric condition on a non-numeric field.
                return v instanceof Number && ((Number) v).longValue() >= value;
            }
        });
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, final long value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v instanceof Number && ((Number) v).longValue() <= value;
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, final long value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object v) {
                return v instanceof Number && ((Number) v).longValue() < value;
            }
        });
    }

    private List<E> matching(boolean firstOnly) {
        realm.checkIfValid();
        Realm.Store store = realm.getStore();
        List<E> result = new ArrayList<>();
        for (RealmModel row : store.rows(clazz)) {
            boolean ok = true;
            for (int i = 0; i < conditions.size() && ok; i++) {
                ok = conditions.get(i).matches(Realm.Schema.get(fields.get(i), row));
            }
            if (ok) {
                result.add(clazz.cast(row));
                if (firstOnly) {
                    break;
                }
            }
        }
        synchronized (store) {
            for (E row : result) {
                store.track(row);
            }
        }
        return result;
    }

    public long count() {
        return matching(false).size();
    }

    /**
     * The first matching row in insertion order, or null.
     */
    public E findFirst() {
        List<E> rows = matching(true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        // The rows are collected once, at this call, so later writes do not show in the returned
        // results, while Realm's own RealmResults update themselves as the stored data changes.
        return new RealmResults<>(realm, clazz, matching(false));
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }
}
