/*
 * Stand-in for Realm's io.realm.RealmList: a plain list (Gson fills it through the no-argument
 * constructor). The in-memory Realm stores a copy of it with each row.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
