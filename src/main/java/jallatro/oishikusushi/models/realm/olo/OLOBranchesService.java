/*
 * Stores and reads RespBranches rows in the default Realm through the DataService calls. Reads use
 * no transaction; writes begin one only if none is open and commit whatever is open when done.
 */
package jallatro.oishikusushi.models.realm.olo;

import jallatro.oishikusushi.models.RespBranches;
import jallatro.oishikusushi.models.realm.DataService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch rows for online ordering, in the default Realm.
 */
public class OLOBranchesService implements DataService<RespBranches> {

    private Realm realm;

    public OLOBranchesService() {
        // Confined to the constructing thread, as every Realm instance is.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespBranches> findAll() {
        RealmResults<RespBranches> modelResults = realm.where(RespBranches.class).findAll();
        // Full-range subList, so no rows gives an empty list.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespBranches> models) {
        // If a transaction is already open, this method joins it and the commit below closes it
        // for the caller too.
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
    public RespBranches save(final RespBranches model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The managed row is returned; later reads should go through it, not the argument.
        RespBranches managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespBranches model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // With no row for this id, findFirst gives null and the delete throws, skipping the
        // commit.
        RespBranches managedModel = realm.where(RespBranches.class).equalTo("id", model.getId()).findFirst();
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
        realm.where(RespBranches.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
