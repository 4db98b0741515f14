/*
 * Stores and reads Freebies rows in the default Realm through the DataService calls. Writes begin
 * a transaction only when none is open, then commit whichever is open, including one a caller
 * began.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.Freebies;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The freebies on punch card holes, stored with their punch cards.
 */
public class PunchCardHolesService implements DataService<Freebies> {

    private Realm realm;

    public PunchCardHolesService() {
        // Taken from Realm.getDefaultInstance and confined to the constructing thread.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<Freebies> findAll() {
        RealmResults<Freebies> modelResults = realm.where(Freebies.class).findAll();
        // Lists every Freebies row regardless of any row that links to it.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<Freebies> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Rows are matched by primary key: a stored row with the same key is replaced.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public Freebies save(final Freebies model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Returns the managed row; Freebies needs a primary key, as copyToRealmOrUpdate throws for
        // classes without one.
        Freebies managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(Freebies model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Resolved by id since the argument may be unmanaged; with no match this is null and the
        // delete throws before the commit.
        Freebies managedModel = realm.where(Freebies.class).equalTo("id", model.getId()).findFirst();
        managedModel.deleteFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.where(Freebies.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
