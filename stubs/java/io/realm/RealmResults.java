/*
 * Stand-in for Realm's io.realm.RealmResults: a snapshot list of the rows a query matched (the
 * in-memory Realm in stubs/java/io/realm).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    private final Class<E> clazz;

    RealmResults(Class<E> clazz, Collection<E> rows) {
        super(rows);
        this.clazz = clazz;
    }

    /**
     * A new result in the order of the field's values (stable; null first when ascending, as in
     * Realm). An unknown field fails as in Realm.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        java.lang.reflect.Field field = Realm.field(clazz, fieldName);
        Comparator<E> comparator = Comparator.comparing(row -> (Comparable) Realm.get(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        RealmResults<E> sorted = new RealmResults<>(clazz, this);
        sorted.sort(sortOrder == Sort.ASCENDING ? comparator : comparator.reversed());
        return sorted;
    }

    /**
     * Removes every row of this result from the store; needs an open write transaction.
     */
    public boolean deleteAllFromRealm() {
        Realm.store().checkInTransaction();
        for (E row : this) {
            Realm.store().remove(row);
        }
        return !isEmpty();
    }
}
