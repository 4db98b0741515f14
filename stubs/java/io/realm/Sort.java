/*
 * Stand-in for Realm's io.realm.Sort (the in-memory Realm in stubs/java/io/realm).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
