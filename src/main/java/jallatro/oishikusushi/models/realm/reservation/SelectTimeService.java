/*
 * Stores and reads TimeSelected rows in the default Realm; saveList mirrors saveAll for any List.
 * Each write begins a transaction only if none is open and then commits whatever is open.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.TimeSelected;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The time slots the member picked.
 */
public class SelectTimeService implements DataService<TimeSelected> {

    private Realm realm;

    public SelectTimeService() {
        // Realm instances are thread-bound, so this service works only on the constructing thread.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<TimeSelected> findAll() {
        RealmResults<TimeSelected> modelResults = realm.where(TimeSelected.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<TimeSelected> models) {
        // When called inside an open transaction, the check below commits that transaction too; an
        // empty list commits nothing new.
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
    public TimeSelected save(final TimeSelected model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TimeSelected managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(TimeSelected model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Queried by id because deleteFromRealm needs a managed row; a missing id makes this null
        // and the next line throw before the commit.
        TimeSelected managedModel = realm.where(TimeSelected.class).equalTo("id", model.getId()).findFirst();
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
        // Removes every stored time slot at once, in one transaction.
        realm.where(TimeSelected.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(final List<TimeSelected> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Upserts by primary key, so a slot saved twice is stored once.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
