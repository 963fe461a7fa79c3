// Stand-in for Realm (io.realm), whose native library cannot load on a desktop JVM: a small
// in-memory object store shared by every default instance. Objects are kept as they are, one per
// primary key value: storing an object whose key is already there overwrites the stored object's
// fields, so references to it stay valid. Storing an object also stores the objects and lists it
// holds. As in Realm, a closed instance can't be queried.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Map<Class<?>, List<RealmModel>> STORE = new LinkedHashMap<>();

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing here, while Realm makes getDefaultInstance throw until init has been called.
     */
    public static void init(Context context) {
    }

    /**
     * Every call returns a new instance over the shared static store, so closing one leaves the
     * others usable, unlike Realm's reference-counted instance per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Both transaction methods are empty, and writes made outside a transaction are accepted here,
     * where Realm throws IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * If execute throws, its writes stay in the store and the exception simply propagates, while
     * Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (STORE) {
            STORE.remove(clazz);
        }
    }

    /**
     * Returns the caller's own object, or the one already stored under its key, instead of a
     * managed copy as in Realm; a class without a primary key is also accepted here, where Realm
     * throws.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store(object));
        }
        return stored;
    }

    /**
     * For classes without a primary key: every object is added.
     */
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyToRealmOrUpdate(objects);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        synchronized (STORE) {
            return new RealmQuery<>((List<E>) (List<?>) STORE.getOrDefault(clazz, new ArrayList<>()));
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E store(E object) {
        synchronized (STORE) {
            List<RealmModel> objects = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            E stored = null;
            for (RealmModel candidate : objects) {
                if (candidate == object || key != null && Objects.equals(get(key, candidate), get(key, object))) {
                    stored = (E) candidate;
                }
            }
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = store((RealmModel) value);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? store((RealmModel) element) : element);
                    }
                    value = list;
                }
                set(field, stored != null ? stored : object, value);
            }
            if (stored == null) {
                objects.add(object);
                stored = object;
            }
            return stored;
        }
    }

    static Object valueOf(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
