/*
 * Persists and queries RespRewards rows in the default Realm, using the same open-if-needed, write
 * and commit-if-open sequence for every write. Besides the shared DataService operations it offers
 * a status filter with a fixed sort order and a helper that joins the goal points of all stored
 * rewards. Rows are matched for deletion by the reward_id field rather than an id field.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.helper.LogHelper;
import jallatro.oishikusushi.models.RespRewards;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RewardsService implements DataService<RespRewards> {

    private Realm realm = Realm.getDefaultInstance();

    @Override
    public List<RespRewards> findAll() {
        RealmResults<RespRewards> result = realm.where(RespRewards.class).findAll();
        return result.subList(0, result.size());

    }

    public List<RespRewards> findAllByStatus(String status) {
        // Keeps only rows with the given status and orders them by merchantRewardFreebiesId
        // descending, so the highest value comes first.
        RealmResults<RespRewards> result = realm.where(RespRewards.class)
                .equalTo("status", status).findAllAsync()
                .sort("merchantRewardFreebiesId", Sort.DESCENDING);
        // Logs the count under the tempReward tag; it has no effect on the returned list.
        LogHelper.log("tempReward","arraylist Size qw>> " + result.size());


        return result.subList(0, result.size());

    }

    @Override
    public void saveAll(ArrayList<RespRewards> all) {

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        realm.copyToRealmOrUpdate(all);

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

    }

    @Override
    public RespRewards save(RespRewards object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Returns the Realm-managed copy, not the argument, so later changes must go through that
        // returned object inside a transaction.
        RespRewards managedModel = realm.copyToRealmOrUpdate(object);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespRewards object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Deletion keys on reward_id, taken from getRewardId of the passed object.
        RespRewards rowToDelete = realm.where(RespRewards.class).equalTo("reward_id", object.getRewardId()).findFirst();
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

        RealmResults<RespRewards> rows = realm.where(RespRewards.class).findAll();
        // Delete all rows
        rows.deleteAllFromRealm();

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public void saveList(List<RespRewards> objects) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        realm.copyToRealmOrUpdate(objects);

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Appends getGoalPoints of every stored reward with no separator: one reward with 500 gives
     * "500", rewards with 500 and 200 give "500200", and an empty store gives the empty string.
     */
    public String getGoalPoints() {

        String temp = "";
        List<RespRewards> allItems = findAll();
        for (RespRewards item : allItems) {
            temp += item.getGoalPoints();
        }
        return temp;
    }

}
