/*
 * Stores and reads RespPunchCard rows in the default Realm, plus a filter by merchant id. saveList
 * is the List-typed twin of saveAll. Each write reuses an open transaction if there is one and
 * commits whatever is open at its end.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespPunchCard;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Punch cards of the merchant with their freebies, from get_merchant_punch_card.
 */
public class PunchCardService implements DataService<RespPunchCard> {

    private Realm realm;

    public PunchCardService() {
        // Confined to this thread, like all Realm instances.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespPunchCard> findAll() {
        RealmResults<RespPunchCard> modelResults = realm.where(RespPunchCard.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespPunchCard> models) {
        if (!realm.isInTransaction()) {
            // copyToRealmOrUpdate also copies the objects linked from each card.
            realm.beginTransaction();
        }
        // Rows are matched by primary key: a stored row with the same key is replaced.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespPunchCard save(final RespPunchCard model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespPunchCard managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespPunchCard model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Queried by id because the passed card may be unmanaged; no match means null here and an
        // exception before the commit.
        RespPunchCard managedModel = realm.where(RespPunchCard.class).equalTo("id", model.getId()).findFirst();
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
        // Realm deletes do not cascade, so objects linked from these cards remain in their own
        // tables.
        realm.where(RespPunchCard.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(final List<RespPunchCard> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Matching primary keys overwrite stored cards; an empty list commits with no change.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public List<RespPunchCard> findAllMerchantId(String merchantId) {
        RealmResults<RespPunchCard> modelResults = realm.where(RespPunchCard.class)
                .equalTo("merchantId", merchantId)
                .findAll();
        // Empty when no card has that merchantId; the match is exact.
        return modelResults.subList(0, modelResults.size());
    }
}
