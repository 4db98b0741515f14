/*
 * Stores and reads RespTransaction rows in the default Realm, with filters by merchant name and by
 * the claimed freebie id. Deletion matches on transactionId rather than id. Writes begin a
 * transaction only if none is open and commit whatever is open, so they also commit a caller's
 * open transaction.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.RespTransaction;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's transactions, from my_transactions_per_merchant. Pages are merged by
 * transactionId.
 */
public class MyTransactionService implements DataService<RespTransaction> {

    private Realm realm;

    public MyTransactionService() {
        // The Realm is confined to the constructing thread; calls from another thread fail with
        // Realm's thread-check exception.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespTransaction> findAll() {
        RealmResults<RespTransaction> modelResults = realm.where(RespTransaction.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespTransaction> models) {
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
    public RespTransaction save(final RespTransaction model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Copies the object graph into the Realm and returns the managed row, which later reads
        // should use.
        RespTransaction managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespTransaction model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // If no row has this transactionId, findFirst returns null and the next line throws, so
        // the commit below never runs.
        RespTransaction managedModel = realm.where(RespTransaction.class).equalTo("transactionId", model.getTransactionId()).findFirst();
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
        // Removes only RespTransaction rows; Realm does not cascade, so rows of other classes they
        // link to stay.
        realm.where(RespTransaction.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Only the transactions whose merchantName equals the argument, exactly and case-sensitively.
     */
    public List<RespTransaction> findAllMerchantName(String merchantName) {
        RealmResults<RespTransaction> modelResults = realm.where(RespTransaction.class)
                .equalTo("merchantName", merchantName)
                .findAll();
        return modelResults.subList(0, modelResults.size());
    }

    /**
     * The transaction of the reward just claimed: the first whose freebieId equals
     * AppConstant.FREEBIE_ID, or null when none does.
     */
    public RespTransaction getTransactionByRewardId() {
        // With several matches the first in Realm's stored order is returned, which need not be
        // the newest.
        return realm.where(RespTransaction.class).equalTo("freebieId", AppConstant.FREEBIE_ID).findFirst();
    }
}
