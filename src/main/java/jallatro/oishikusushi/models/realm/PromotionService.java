/*
 * Stores and reads RespPromo rows in the default Realm, filtered by merchant id when needed.
 * saveList does what saveAll does but takes any List. Writes begin a transaction only when none is
 * open and commit whatever is open afterwards.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespPromo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotions (deals) of the merchant, from get_merchant_deals.
 */
public class PromotionService implements DataService<RespPromo> {

    private Realm realm;

    public PromotionService() {
        // Held for the object's lifetime and usable only on the thread that created it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespPromo> findAll() {
        RealmResults<RespPromo> modelResults = realm.where(RespPromo.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespPromo> models) {
        // A caller's open transaction is reused here and then committed by the check below.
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
    public RespPromo save(final RespPromo model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespPromo managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespPromo model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looked up by id so unmanaged copies work; a missing id gives null and the following call
        // throws before committing.
        RespPromo managedModel = realm.where(RespPromo.class).equalTo("id", model.getId()).findFirst();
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
        realm.where(RespPromo.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Same upsert as saveAll for callers holding a plain List; rows with an existing primary key
     * are overwritten, not duplicated.
     */
    public void saveList(final List<RespPromo> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public List<RespPromo> findAllBYMerchantId(String merchantId) {
        RealmResults<RespPromo> modelResults = realm.where(RespPromo.class)
                .equalTo("merchantId", merchantId)
                .findAll();
        // An empty list, never null, when no promotion has that merchantId.
        return modelResults.subList(0, modelResults.size());
    }
}
