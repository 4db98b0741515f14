/*
 * Stores and reads RespReviews rows in the default Realm, with a filter by merchant name. Writes
 * start a transaction only if none is open on this Realm and commit the open one before returning
 * normally, so a caller's transaction ends there too.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespReviews;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews of the merchant, from get_feedbacks.
 */
public class ReviewsService implements DataService<RespReviews> {

    private Realm realm;

    public ReviewsService() {
        // Thread-confined Realm; use this service only on the thread that created it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespReviews> findAll() {
        RealmResults<RespReviews> modelResults = realm.where(RespReviews.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespReviews> models) {
        // Nested use commits early: an outer transaction on this Realm is committed by the check
        // below.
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
    public RespReviews save(final RespReviews model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespReviews managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespReviews model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looked up by id so an unmanaged review can be passed; if none matches, null here makes
        // the next call throw before the commit.
        RespReviews managedModel = realm.where(RespReviews.class).equalTo("id", model.getId()).findFirst();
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
        // Clears every review for all merchants, not just one.
        realm.where(RespReviews.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Only the reviews whose merchantName equals the argument, exactly and case-sensitively.
     */
    public List<RespReviews> findAllByMerchantName(String merchantName) {
        // Empty list, not null, when no review matches.
        RealmResults<RespReviews> modelResults = realm.where(RespReviews.class)
                .equalTo("merchantName", merchantName)
                .findAll();
        return modelResults.subList(0, modelResults.size());
    }
}
