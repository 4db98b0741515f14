/*
 * Stores and reads RespService rows in the default Realm, plus a filter by merchant id. Writes
 * begin a transaction when none is open and commit the open one before returning, so they also
 * commit a caller's transaction.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.RespService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Service categories of the booking merchant with their services.
 */
public class ResvPerMerchantCategoryService implements DataService<RespService> {

    private Realm realm;

    public ResvPerMerchantCategoryService() {
        // Confined to the thread that builds this service.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespService> findAll() {
        RealmResults<RespService> modelResults = realm.where(RespService.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespService> models) {
        // copyToRealmOrUpdate needs this transaction and a primary key on RespService; rows with a
        // stored key are overwritten.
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
    public RespService save(final RespService model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespService managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespService model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looked up by id since the argument may be unmanaged; no match gives null and the next
        // call throws before the commit.
        RespService managedModel = realm.where(RespService.class).equalTo("id", model.getId()).findFirst();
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
        // Deletes rows of all merchants, not only the ones findAllByMerchantId would return.
        realm.where(RespService.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public List<RespService> findAllByMerchantId(String merchantId) {
        // Exact match on merchantId; empty list when none match.
        RealmResults<RespService> findAll = realm.where(RespService.class).equalTo("merchantId", merchantId).findAll();
        return (findAll.subList(0, findAll.size()));
    }
}
