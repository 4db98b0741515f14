/*
 * Stand-in for Realm's io.realm.RealmQuery: equality filters over the rows of one model class in
 * the in-memory Realm (stubs/java/io/realm). A field the class lacks, or a value of another type
 * than the field's, fails with IllegalArgumentException as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = new ArrayList<>(realm.rows(clazz));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, String.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, Boolean.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, Integer.class, value);
    }

    private RealmQuery<E> filter(String fieldName, Class<?> valueType, Object value) {
        Field field = Realm.field(clazz, fieldName);
        if (Realm.boxed(field.getType()) != valueType) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + valueType.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        rows.removeIf(row -> !Objects.equals(Realm.get(field, row), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, rows);
    }

    /**
     * Answers at once: the in-memory Realm has no background query.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
