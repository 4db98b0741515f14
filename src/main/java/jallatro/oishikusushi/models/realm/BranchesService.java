/*
 * Keeps RespBranches records in the default Realm database and reads them back by merchant id or
 * by branch id. Every write opens a transaction only when none is open, copies or deletes, then
 * commits whatever transaction is open, so a caller's own open transaction is committed along with
 * it. The helper reads build on the two id queries: getBranches copies the merchant query into an
 * ArrayList, getTimeInTimeOut merges business-hour lists, and getBranchAddress joins addresses
 * into one string.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespBranches;
import jallatro.oishikusushi.models.TimeInTimeOut;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class BranchesService implements DataService<RespBranches> {

    /**
     * Set once in the constructor and shared by every method; Realm instances are bound to the
     * thread that opened them, so the service must stay on that thread.
     */
    private Realm realm;

    public BranchesService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespBranches> findAll() {
        RealmResults<RespBranches> modelResults = realm.where(RespBranches.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    public List<RespBranches> findAllByMerchantId(String merchantId) {
        // Matches merchantId exactly and orders the matches by the isDefault field ascending; no
        // match gives an empty list.
        RealmResults<RespBranches> modelResults = realm.where(RespBranches.class)
                .equalTo("merchantId", merchantId)
                .findAllAsync()
                .sort("isDefault", Sort.ASCENDING);
        return modelResults.subList(0, modelResults.size());
    }

    public List<RespBranches> findAllById(String id) {
        RealmResults<RespBranches> modelResults = realm.where(RespBranches.class)
                .equalTo("id", id)
                .findAllAsync()
                .sort("isDefault", Sort.ASCENDING);
        return modelResults.subList(0, modelResults.size());
    }

    public ArrayList<RespBranches> getBranches(String merchantId) {
        ArrayList<RespBranches> listData = new ArrayList<>();
        listData.addAll(findAllByMerchantId(merchantId));
        return listData;
    }


    @Override
    public void saveAll(final ArrayList<RespBranches> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // copyToRealmOrUpdate inserts each object or overwrites the stored one with the same
        // primary key, so saving the same list twice leaves one copy of each.
        realm.copyToRealmOrUpdate(models);
        // Commits whenever a transaction is open, including one the caller began before this call.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespBranches save(final RespBranches model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespBranches managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespBranches model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looks the row up again by id so the delete acts on the stored copy; if no row has that
        // id, an empty transaction is committed.
        RespBranches managedModel = realm.where(RespBranches.class).equalTo("id", model.getId()).findFirst();
        if (managedModel != null) {
            managedModel.deleteFromRealm();
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        final RealmResults<RespBranches> results = realm.where(RespBranches.class).findAll();
        results.deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }


    public void saveList(final List<RespBranches> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public RealmList<TimeInTimeOut> getTimeInTimeOut(String id){
        // A RealmList created with new is unmanaged, so it works as a plain in-memory list that
        // needs no transaction to fill.
        RealmList<TimeInTimeOut> listData = new RealmList<>();
        List<RespBranches> respBranches = findAllById(id);
        for (RespBranches respBranch : respBranches) {
            // Appends every matching branch's hour entries in query order; two branches with 3 and
            // 2 entries give 5.
            listData.addAll(respBranch.getDetailsBusinessHour());
        }
        return listData;
    }

    public String getBranchAddress(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        // The id argument is matched against merchantId, and addresses are joined with no
        // separator: branches at "A St" and "B Ave" give "A StB Ave", and no branch gives an empty
        // string.
        List<RespBranches> respBranches = findAllByMerchantId(id);
        for (RespBranches respBranch : respBranches) {
            stringBuilder.append(respBranch.getAddress());
        }
        return stringBuilder.toString();
    }


    // Looks up the branch; the transaction is opened and committed without changing it.
    public RespBranches updateIsSelected(boolean isSelected, String merchantId,String branchId) {
        // Both branchId and merchantId must match; with no match the method returns null.
        RespBranches managedModel = realm.where(RespBranches.class)
                .equalTo("id", branchId)
                .equalTo("merchantId", merchantId)
                .findFirst();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }
}
