/*
 * Keeps InterestId records in the default Realm. It can query all of them or those with a given
 * serviceName, upsert single items or lists, and delete one record or all of them. Writes follow
 * one pattern throughout: open a transaction only if none is open, then commit whenever one is
 * open, so a transaction the caller opened is committed here too. saveAll and deleteAll also write
 * a debug line through LogHelper.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.InterestId;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SelectSubCategoryService implements DataService<InterestId> {

    /**
     * Opened in the constructor and tied to the thread that created the service.
     */
    private Realm realm;

    public SelectSubCategoryService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<InterestId> findAll() {
        RealmResults<InterestId> findAll = realm.where(InterestId.class).findAll();
        return (findAll.subList(0,findAll.size()));
    }

    public List<InterestId> findAllByServiceName(String query) {
        // Exact, case-sensitive match on serviceName; an unknown name gives an empty list.
        RealmResults<InterestId> findAll = realm.where(InterestId.class)
                .equalTo("serviceName", query).findAll();
        return (findAll.subList(0,findAll.size()));
    }

    @Override
    public void saveAll(ArrayList<InterestId> arr) {
        // arr must not be null, since its size is read before the write starts.
        LogHelper.log("qwer","arr size (save) >>>> " + arr.size());
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // copyToRealmOrUpdate uses InterestId's primary key to choose between insert and replace.
        realm.copyToRealmOrUpdate(arr);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public InterestId save(InterestId data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Returns the managed copy, not the argument passed in.
        InterestId realmResult = realm.copyToRealmOrUpdate(data);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return realmResult;
    }

    @Override
    public void delete(InterestId data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Only the first record with matching serviceIds, if there is one, is removed.
        InterestId managedModel = realm.where(InterestId.class).equalTo("serviceIds", data.getServiceIds()).findFirst();
        // The lookup lets an unmanaged argument remove its stored counterpart, since only managed
        // objects can be deleted.
        if (managedModel != null) {
            managedModel.deleteFromRealm();
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        LogHelper.log("qwer","called deleted");
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Clears the whole InterestId table, whatever the serviceName.
        realm.where(InterestId.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(List<InterestId> data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(data);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
