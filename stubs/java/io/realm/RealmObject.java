/*
 * Stand-in for Realm's io.realm.RealmObject, base class of the stored models (the in-memory Realm
 * in stubs/java/io/realm).
 */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this stored row. Like Realm, it needs an open write transaction and a stored row.
     */
    public final void deleteFromRealm() {
        Realm.store().delete(this);
    }
}
