/*
 * Stores and reads ReservationResponse rows in the default Realm, wrapping every write in the same
 * begin-if-needed, write, commit-if-open sequence as the other Realm services. Reads can filter on
 * merchantId, and getCategoryName builds a string from the names of one merchant's rows on top of
 * that filter.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.ReservationResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ReservationService implements DataService<ReservationResponse> {

    private Realm realm = Realm.getDefaultInstance();

    @Override
    public List<ReservationResponse> findAll() {
        RealmResults<ReservationResponse> result = realm.where(ReservationResponse.class).findAll();
        return result.subList(0, result.size());

    }

    public List<ReservationResponse> findAllByMerchantId(String id) {
        // Filters on the merchantId field, not id, so all reservations of one merchant come back
        // together.
        RealmResults<ReservationResponse> result = realm.where(ReservationResponse.class).equalTo("merchantId", id).findAll();
        return result.subList(0, result.size());

    }

    @Override
    public void saveAll(ArrayList<ReservationResponse> all) {

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Rows whose primary key already exists are overwritten rather than duplicated.
        realm.copyToRealmOrUpdate(all);


        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

    }

    @Override
    public ReservationResponse save(ReservationResponse object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        ReservationResponse managedModel = realm.copyToRealmOrUpdate(object);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(ReservationResponse object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Matches the stored row by the id of the passed object, so the passed instance itself
        // need not be managed by Realm.
        ReservationResponse rowToDelete = realm.where(ReservationResponse.class).equalTo("id", object.getId()).findFirst();
        // Delete it from the database
        rowToDelete.deleteFromRealm();

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Every ReservationResponse row is removed inside one transaction, so at commit either all
        // are gone or none are.
        RealmResults<ReservationResponse> rows = realm.where(ReservationResponse.class).findAll();
        // Delete all rows
        rows.deleteAllFromRealm();

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(List<ReservationResponse> objects) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        realm.copyToRealmOrUpdate(objects);

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Concatenates getName of every reservation whose merchantId equals the argument, with no
     * separator: names "A" and "B" give "AB", no match gives the empty string, and a null name is
     * appended as the text null.
     */
    public String getCategoryName(String categoryID) {

        String temp = "";
        List<ReservationResponse> allItems = findAllByMerchantId(categoryID);
        for (ReservationResponse item : allItems) {
            temp += item.getName();
        }
        return temp;
    }

}
