/*
 * Persists and queries MerchantModules rows in the default Realm through the DataService
 * operations, plus an id lookup and a list save. Every write follows one sequence: open a
 * transaction unless one is already open, write, then commit whatever transaction is open. A call
 * made inside a caller's transaction therefore also commits that outer transaction.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.MerchantModules;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MerchantModulesService implements DataService<MerchantModules> {

    /**
     * Obtained when the service is built, so the service must be used on that same thread, as
     * Realm handles are confined to their thread.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    public List<MerchantModules> findAll() {
        RealmResults<MerchantModules> result = realm.where(MerchantModules.class).findAll();
        // subList over the full range hands every match back through the List type the interface
        // declares; an empty result gives an empty list.
        return result.subList(0, result.size());

    }

    public List<MerchantModules> findAllById(String id) {
        RealmResults<MerchantModules> result = realm.where(MerchantModules.class).equalTo("id", id).findAll();
        return result.subList(0, result.size());

    }

    @Override
    public void saveAll(ArrayList<MerchantModules> all) {

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Inserts each item or overwrites the stored row with the same primary key; if this
        // throws, the commit below is skipped and the transaction stays open.
        realm.copyToRealmOrUpdate(all);


        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

    }

    @Override
    public MerchantModules save(MerchantModules object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        MerchantModules managedModel = realm.copyToRealmOrUpdate(object);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(MerchantModules object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looks the row up by id inside the transaction so the deletion and the commit happen
        // together; an id with no row leaves the store unchanged.
        MerchantModules rowToDelete = realm.where(MerchantModules.class).equalTo("id", object.getId()).findFirst();
        // Delete it from the database
        if (rowToDelete != null) {
            rowToDelete.deleteFromRealm();
        }

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        RealmResults<MerchantModules> rows = realm.where(MerchantModules.class).findAll();
        // Delete all rows
        rows.deleteAllFromRealm();

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(List<MerchantModules> objects) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        realm.copyToRealmOrUpdate(objects);

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
