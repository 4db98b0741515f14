/*
 * Stand-in for Realm (io.realm.Realm): the real one needs a native library and its bytecode
 * transformer. This is an in-memory store with only the members the app calls. Realm.init starts
 * it empty; every getDefaultInstance shares it. Rows are kept per model class in insertion order;
 * copyToRealmOrUpdate stores a copy, matching rows by the @PrimaryKey field as Realm does, and
 * stores the linked RealmObjects and RealmList elements in their own tables. Writes need an open
 * write transaction, as in Realm.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static Realm instance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        // Each call replaces the store with an empty one, dropping every row written before it,
        // unlike Realm, which keeps its data in a file that init leaves as it is.
        instance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        // Hands the one shared store to every caller on every thread, unlike Realm, which gives a
        // reference-counted instance bound to the calling thread that must be closed.
        return store();
    }

    static Realm store() {
        if (instance == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return instance;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Returns the stored row: the one with the same primary key, updated, or a new one.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        // The row returned is a plain object whose fields can be set outside a write transaction,
        // unlike Realm, whose managed object throws IllegalStateException when changed outside
        // one.
        return (E) upsert(object);
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        return (List<E>) tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void delete(Object row) {
        if (!remove(row)) {
            throw new IllegalArgumentException("Object malformed: missing object in Realm.");
        }
    }

    boolean remove(Object row) {
        checkInTransaction();
        return rows(row.getClass()).removeIf(stored -> stored == row);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private Object upsert(Object object) {
        List<Object> table = rows((Class<Object>) object.getClass());
        for (Object row : table) {
            if (row == object) {
                return row;
            }
        }
        Field key = primaryKey(object.getClass());
        Object stored = null;
        if (key != null) {
            for (Object row : table) {
                if (Objects.equals(get(key, row), get(key, object))) {
                    stored = row;
                }
            }
        }
        try {
            if (stored == null) {
                stored = object.getClass().getConstructor().newInstance();
                table.add(stored);
            }
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(stored, copy(field.get(object)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return stored;
    }

    private Object copy(Object value) {
        if (value instanceof RealmObject) {
            return upsert(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        return value;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Class<?> boxed(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
