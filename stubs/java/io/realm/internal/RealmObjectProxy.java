/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy. The in-memory Realm makes no proxies,
 * so no model is ever an instance of it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
