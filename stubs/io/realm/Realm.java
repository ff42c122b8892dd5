// Stands in for Realm's Java API (in memory): io.realm.Realm.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A Realm instance over an in-memory store, one store per RealmConfiguration path. Objects
 * copied in are kept as plain model instances (the managed copies); queries return those
 * instances, so changes made to them inside a write transaction are what later queries see.
 */
public class Realm {

    static volatile Context applicationContext;

    private final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Keeps the application context whose files directory later configurations use; a new
     * application (as in each Robolectric test) therefore starts with empty stores.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /**
     * Opens the store of this configuration, creating it empty the first time.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store = Store.open(configuration);
        synchronized (store) {
            if (store.version < 0) {
                store.version = configuration.getSchemaVersion();
            } else if (store.version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < configuration.getSchemaVersion()) {
                // Only the stored version number is compared here. This stub never runs a
                // migration and throws on any rise in version. Realm runs the configuration's
                // migration when one is set, and also demands a migration when the model classes
                // change at the same version.
                throw new io.realm.exceptions.RealmMigrationNeededException(configuration.getPath(),
                        "Migration is required due to schema version change from " + store.version
                                + " to " + configuration.getSchemaVersion() + ".");
            }
        }
        // Each call here returns a new instance with its own closed and transaction flags, so
        // closing one does not affect another. Realm instead hands back the same reference-counted
        // instance for repeated calls on one thread.
        return new Realm(store);
    }

    /**
     * Drops the store of this configuration with everything in it. Returns false when there was
     * none.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (Store.STORES) {
            // Realm refuses, with IllegalStateException, to delete a Realm while any instance of
            // it is open. This stub drops the store regardless, and instances already open keep
            // working on the dropped store object.
            Store removed = Store.STORES.remove(configuration.getPath());
            if (removed != null) {
                synchronized (removed) {
                    removed.managed.clear();
                }
            }
            return removed != null;
        }
    }

    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isEmpty() {
        checkIfValid();
        synchronized (store) {
            for (List<RealmModel> rows : store.tables.values()) {
                if (!rows.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Starts a write transaction; writes from other threads wait until it is committed or
     * cancelled.
     */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.name);
        }
        store.writeLock.lock();
        store.undo = new ArrayList<>();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        store.undo = null;
        inTransaction = false;
        store.writeLock.unlock();
    }

    /**
     * Reverts the writes made since beginTransaction: rows added, updated or deleted through this
     * API, and changes to managed objects read inside the transaction. Does nothing outside a
     * transaction.
     */
    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            return;
        }
        try {
            synchronized (store) {
                List<Runnable> undo = store.undo;
                for (int i = undo.size() - 1; i >= 0; i--) {
                    undo.get(i).run();
                }
            }
        } finally {
            store.undo = null;
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Copies the object, and the objects it links to, into the Realm. A row with the same primary
     * key is updated instead of adding a new one. The class needs a primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        if (Schema.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (store) {
            return store.copyOrUpdate(object, new IdentityHashMap<Object, Object>());
        }
    }

    /**
     * Deletes every row of the class.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.checkInTransaction();
        synchronized (store) {
            store.removeAll(clazz);
        }
    }

    /**
     * Only closing is checked here. Realm also throws IllegalStateException when an instance is
     * used from a thread other than the one that opened it, which this stub allows.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    Store getStore() {
        return store;
    }

    /**
     * Persisted fields of a model class: its own and inherited fields below RealmObject, except
     * static and transient ones.
     */
    static final class Schema {
        private static final Map<Class<?>, Schema> CACHE = new HashMap<>();

        final Class<?> type;
        final Map<String, Field> fields = new LinkedHashMap<>();
        final Field primaryKey;

        private Schema(Class<?> type) {
            this.type = type;
            Field pk = null;
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields annotated with Ignore are kept and stored here, unlike Realm, which
                    // leaves them out of the schema.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                    if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                        pk = f;
                    }
                }
            }
            this.primaryKey = pk;
        }

        static synchronized Schema of(Class<?> type) {
            Schema schema = CACHE.get(type);
            if (schema == null) {
                schema = new Schema(type);
                CACHE.put(type, schema);
            }
            return schema;
        }

        Field field(String name) {
            Field f = fields.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
            }
            return f;
        }

        static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field f, Object o, Object value) {
            try {
                f.set(o, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object[] snapshot(Object o) {
            Object[] values = new Object[fields.size()];
            int i = 0;
            for (Field f : fields.values()) {
                Object v = get(f, o);
                if (v instanceof RealmList) {
                    v = new ArrayList<Object>((RealmList<?>) v);
                }
                values[i++] = v;
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        void restore(Object o, Object[] values) {
            int i = 0;
            for (Field f : fields.values()) {
                Object v = values[i++];
                Object current = get(f, o);
                if (v instanceof ArrayList && current instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) current;
                    list.clear();
                    list.addAll((List<Object>) v);
                } else if (v instanceof ArrayList) {
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((List<Object>) v);
                    set(f, o, list);
                } else {
                    set(f, o, v);
                }
            }
        }
    }

    /**
     * The rows of one configuration path, by model class.
     */
    static final class Store {
        static final Map<String, Store> STORES = new HashMap<>();

        final String name;
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final Map<Class<?>, Map<Object, RealmModel>> keys = new HashMap<>();
        final Map<Object, Boolean> managed = new IdentityHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        /** Undo steps of the open write transaction, or null outside one. */
        volatile List<Runnable> undo;
        /** Schema version; -1 until a typed Realm opens the store. */
        long version = -1;

        private Store(String name) {
            this.name = name;
        }

        static Store open(RealmConfiguration configuration) {
            synchronized (STORES) {
                Store store = STORES.get(configuration.getPath());
                if (store == null) {
                    store = new Store(configuration.getPath());
                    STORES.put(configuration.getPath(), store);
                }
                return store;
            }
        }

        /** The store that manages the object, or null for an unmanaged object. */
        static Store of(Object object) {
            synchronized (STORES) {
                for (Store store : STORES.values()) {
                    synchronized (store) {
                        if (store.managed.containsKey(object)) {
                            return store;
                        }
                    }
                }
            }
            return null;
        }

        void checkInTransaction() {
            if (undo == null || !writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        List<RealmModel> table(Class<?> type) {
            List<RealmModel> rows = tables.get(type);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(type, rows);
            }
            return rows;
        }

        Map<Object, RealmModel> keyIndex(Class<?> type) {
            Map<Object, RealmModel> index = keys.get(type);
            if (index == null) {
                index = new HashMap<>();
                keys.put(type, index);
            }
            return index;
        }

        /** Snapshot of the rows of a class, in insertion order. */
        synchronized List<RealmModel> rows(Class<?> type) {
            List<RealmModel> rows = tables.get(type);
            // Rows come back in insertion order here, while Realm gives no order for results that
            // are not sorted.
            return rows == null ? Collections.<RealmModel>emptyList() : new ArrayList<>(rows);
        }

        /**
         * Records the current field values of a managed object read inside a write transaction,
         * so cancelTransaction can put them back.
         */
        void track(final Object object) {
            List<Runnable> steps = undo;
            if (steps != null && writeLock.isHeldByCurrentThread()) {
                final Schema schema = Schema.of(object.getClass());
                final Object[] before = schema.snapshot(object);
                steps.add(new Runnable() {
                    @Override
                    public void run() {
                        schema.restore(object, before);
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        <E> E copyOrUpdate(E source, Map<Object, Object> copied) {
            if (managed.containsKey(source)) {
                return source;
            }
            Object done = copied.get(source);
            if (done != null) {
                return (E) done;
            }
            final Class<?> type = source.getClass();
            final Schema schema = Schema.of(type);
            Object target = null;
            final Object key = schema.primaryKey == null ? null : Schema.get(schema.primaryKey, source);
            if (schema.primaryKey != null) {
                target = keyIndex(type).get(key);
            }
            if (target != null) {
                final Object updated = target;
                final Object[] before = schema.snapshot(updated);
                undo.add(new Runnable() {
                    @Override
                    public void run() {
                        schema.restore(updated, before);
                    }
                });
            } else {
                // The managed copy is a plain instance of the model class, not a Realm proxy. Its
                // setters therefore change it freely even outside a write transaction, where a
                // managed Realm object would throw IllegalStateException.
                target = newInstance(type);
                final RealmModel inserted = (RealmModel) target;
                table(type).add(inserted);
                managed.put(inserted, Boolean.TRUE);
                if (schema.primaryKey != null) {
                    keyIndex(type).put(key, inserted);
                }
                undo.add(new Runnable() {
                    @Override
                    public void run() {
                        table(type).remove(inserted);
                        managed.remove(inserted);
                        if (schema.primaryKey != null) {
                            keyIndex(type).remove(key);
                        }
                    }
                });
            }
            copied.put(source, target);
            for (Field f : schema.fields.values()) {
                Object value = Schema.get(f, source);
                if (value instanceof RealmModel) {
                    value = copyOrUpdate(value, copied);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<Object>) value) {
                        list.add(item instanceof RealmModel ? copyOrUpdate(item, copied) : item);
                    }
                    value = list;
                } else if (value instanceof byte[]) {
                    value = ((byte[]) value).clone();
                } else if (value instanceof java.util.Date) {
                    value = ((java.util.Date) value).clone();
                }
                Schema.set(f, target, value);
            }
            return (E) target;
        }

        synchronized void remove(final RealmModel object) {
            final Class<?> type = object.getClass();
            final List<RealmModel> rows = table(type);
            final int index = indexOf(rows, object);
            if (index < 0) {
                return;
            }
            rows.remove(index);
            // The removed object stays a readable plain object in this stub, while Realm makes a
            // deleted object invalid and throws IllegalStateException on any access to it.
            managed.remove(object);
            final Schema schema = Schema.of(type);
            final Object key = schema.primaryKey == null ? null : Schema.get(schema.primaryKey, object);
            if (schema.primaryKey != null) {
                keyIndex(type).remove(key);
            }
            undo.add(new Runnable() {
                @Override
                public void run() {
                    rows.add(Math.min(index, rows.size()), object);
                    managed.put(object, Boolean.TRUE);
                    if (schema.primaryKey != null) {
                        keyIndex(type).put(key, object);
                    }
                }
            });
        }

        void removeAll(final Class<?> type) {
            final List<RealmModel> rows = tables.remove(type);
            final Map<Object, RealmModel> index = keys.remove(type);
            if (rows == null) {
                return;
            }
            for (RealmModel row : rows) {
                managed.remove(row);
            }
            undo.add(new Runnable() {
                @Override
                public void run() {
                    tables.put(type, rows);
                    if (index != null) {
                        keys.put(type, index);
                    }
                    for (RealmModel row : rows) {
                        managed.put(row, Boolean.TRUE);
                    }
                }
            });
        }

        private static int indexOf(List<RealmModel> rows, Object object) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }

        private static Object newInstance(Class<?> type) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Class " + type.getName() + " needs a no-argument constructor.", e);
            }
        }
    }
}
