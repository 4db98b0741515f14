/*
 * Reads and writes RespRewardBenefits rows in Realm through the DataService methods plus saveList.
 * Every write opens a transaction only if none is open, then commits whatever transaction is open.
 * A call made inside a caller's transaction therefore also commits that transaction.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespRewardBenefits;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward levels with their benefits, in the order the back-end sent them (ascending level).
 * Like the other services, it keeps the default Realm of the thread that built it.
 */
public class BenefitsService implements DataService<RespRewardBenefits> {

    /**
     * Realm instances are bound to their thread, so call every method on the thread that built
     * this service or Realm throws.
     */
    private Realm realm;

    public BenefitsService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespRewardBenefits> findAll() {
        RealmResults<RespRewardBenefits> modelResults = realm.where(RespRewardBenefits.class).findAll();
        // Returns every stored level as a List; an empty table gives an empty list.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespRewardBenefits> models) {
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
    public RespRewardBenefits save(final RespRewardBenefits model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespRewardBenefits managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespRewardBenefits model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The model's id must match a stored row: findFirst yields null when none does, and the
        // next line then throws.
        RespRewardBenefits managedModel = realm.where(RespRewardBenefits.class).equalTo("id", model.getId()).findFirst();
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
        // Removes all reward levels in one transaction; the table is empty afterwards.
        realm.where(RespRewardBenefits.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Same as saveAll, but takes any List rather than only an ArrayList.
     */
    public void saveList(final List<RespRewardBenefits> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
