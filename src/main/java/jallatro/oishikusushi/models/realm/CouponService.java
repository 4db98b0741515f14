/*
 * Stores and reads Coupon rows in the default Realm, with one extra lookup by announcement flag.
 * Each write begins a transaction only when none is open on this Realm and then commits whatever
 * one is open, so a write done inside a caller's transaction also commits the caller's pending
 * changes.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.Coupon;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons of the merchant; one may be flagged as the announcement.
 */
public class CouponService implements DataService<Coupon> {

    /**
     * Bound to the thread that ran the constructor, as Realm instances are, so every method must
     * run on that thread.
     */
    private Realm realm;

    public CouponService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<Coupon> findAll() {
        RealmResults<Coupon> modelResults = realm.where(Coupon.class).findAll();
        // Covers the full range, so an empty table gives an empty list rather than null.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<Coupon> models) {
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
    public Coupon save(final Coupon model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        Coupon managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(Coupon model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looked up by id so an unmanaged copy can be passed; with no matching row findFirst
        // returns null and the next line throws before the commit.
        Coupon managedModel = realm.where(Coupon.class).equalTo("id", model.getId()).findFirst();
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
        realm.where(Coupon.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * The first coupon whose isAnnouncement equals the flag, or null when none does.
     */
    public Coupon getCouponByAnnouncement(String isAnnouncement) {
        return realm.where(Coupon.class).equalTo("isAnnouncement", isAnnouncement).findFirst();
    }
}
