/*
 * Stores and reads RespResvThisMonth rows in the default Realm through the DataService calls. Each
 * write begins a transaction only if none is open and commits whatever is open at its end.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.RespResvThisMonth;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's reservations of the shown month, from get_reservation_this_month_.
 */
public class ReservationAllService implements DataService<RespResvThisMonth> {

    private Realm realm;

    public ReservationAllService() {
        // Usable only on the thread that ran this constructor.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespResvThisMonth> findAll() {
        RealmResults<RespResvThisMonth> modelResults = realm.where(RespResvThisMonth.class).findAll();
        // Returns all stored reservations with no filter, or an empty list.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespResvThisMonth> models) {
        // An outer transaction on this Realm is reused and then committed below; an empty list
        // still commits.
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
    public RespResvThisMonth save(final RespResvThisMonth model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespResvThisMonth managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespResvThisMonth model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Found by id so an unmanaged copy can be passed; a missing id yields null and an
        // exception before the commit.
        RespResvThisMonth managedModel = realm.where(RespResvThisMonth.class).equalTo("id", model.getId()).findFirst();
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
        // Realm deletes do not cascade, so objects these rows link to stay stored.
        realm.where(RespResvThisMonth.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
