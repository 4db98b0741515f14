/*
 * Caches RespMsgMerchantBal records in the default Realm and reads single fields back for one
 * merchant. Writes use the begin-if-needed, commit-if-open transaction steps shared with the other
 * services, so a caller's open transaction is committed too. Each string getter runs
 * findAllMerchantId and appends one field from every match to a StringBuilder. With one stored
 * record per id the result is that record's value as text, with none it is an empty string, and
 * with several the values run together.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespMsgMerchantBal;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class MerchantBalanceService implements DataService<RespMsgMerchantBal> {

    /**
     * Taken from Realm.getDefaultInstance() in the constructor; every query and write in this
     * class uses it.
     */
    private Realm realm;

    public MerchantBalanceService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespMsgMerchantBal> findAll() {
        RealmResults<RespMsgMerchantBal> modelResults = realm.where(RespMsgMerchantBal.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    public List<RespMsgMerchantBal> findAllMerchantId(String merchantId) {
        // Matches the record's own id field against the merchant id and orders the matches by id
        // descending.
        RealmResults<RespMsgMerchantBal> modelResults = realm.where(RespMsgMerchantBal.class)
                .equalTo("id", merchantId)
                .findAllAsync()
                .sort("id", Sort.DESCENDING);
        return modelResults.subList(0, modelResults.size());
    }

    /**
     * Needs both IGuserId and status to match and sorts by RespMsgMerchantBalDate descending;
     * Realm checks these field-name strings against the model when the query runs.
     */
    public List<RespMsgMerchantBal> findAllByStatus(String igUserId, String status) {
        RealmResults<RespMsgMerchantBal> modelResults = realm.where(RespMsgMerchantBal.class)
                .equalTo("IGuserId", igUserId)
                .equalTo("status", status)
                .findAllAsync()
                .sort("RespMsgMerchantBalDate", Sort.DESCENDING);
        return modelResults.subList(0, modelResults.size());
    }


    @Override
    public void saveAll(final ArrayList<RespMsgMerchantBal> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Matching is by primary key, so a balance saved again under the same key overwrites the
        // stored record instead of adding a second one.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespMsgMerchantBal save(final RespMsgMerchantBal model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespMsgMerchantBal managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        // The returned object is the managed copy from this service's Realm, not the argument
        // passed in.
        return managedModel;
    }

    @Override
    public void delete(RespMsgMerchantBal model) {

    }


    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Removes every stored balance for all merchants in one transaction.
        final RealmResults<RespMsgMerchantBal> results = realm.where(RespMsgMerchantBal.class).findAll();
        results.deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

   public String getTotalPoints(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        // Values are concatenated as text, not added: two records with 120 and 30 points give
        // 12030.
        for (RespMsgMerchantBal balance : balances) {
            stringBuilder.append(balance.getPointsEarned());
        }
        return stringBuilder.toString();
    }

    public String getRewardLevel(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // An unknown merchant id yields an empty string here, the same result as a record
            // whose level is empty.
            stringBuilder.append(balance.getRewardLevel());
        }
        return stringBuilder.toString();
    }

    public String getPointsAccu(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // Reads accuPointsEarned, a field separate from the pointsEarned that getTotalPoints
            // uses.
            stringBuilder.append(balance.getAccuPointsEarned());
        }
        return stringBuilder.toString();
    }

    public String getRewardsName(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // Reward names are appended in the id-descending order that findAllMerchantId sets.
            stringBuilder.append(balance.getRewardName());
        }
        return stringBuilder.toString();
    }

    public String getAmountEarn(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // amountEarned is appended in its string form, so a value of 12.5 reads as 12.5 and
            // any parsing is left to the caller.
            stringBuilder.append(balance.getAmountEarned());
        }
        return stringBuilder.toString();
    }

    public String getGitCardAdd(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // Reads the giftCardAdded value of each matching record.
            stringBuilder.append(balance.getGiftCardAdded());
        }
        return stringBuilder.toString();

    }
    public String getMerchantNameDb(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // This merchant name comes from the balance records, while MerchantInfoService reads a
            // name from RespMerchantInfo records.
            stringBuilder.append(balance.getMerchantName());
        }
        return stringBuilder.toString();

    }

    public String getB(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            stringBuilder.append(balance.getB());
        }
        return stringBuilder.toString();

    }
    public String getA(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            stringBuilder.append(balance.getA());
        }
        return stringBuilder.toString();

    }
    public String getPicture(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            stringBuilder.append(balance.getPicture());
        }
        return stringBuilder.toString();
    }

    public String getRequiredAmount(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // requiredAmount is joined per record, so a single record holding 500 gives the string
            // 500.
            stringBuilder.append(balance.getRequiredAmount());
        }
        return stringBuilder.toString();
    }

    public String getRequiredPoints(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMsgMerchantBal> balances = findAllMerchantId(merchantId);
        for (RespMsgMerchantBal balance : balances) {
            // Reads the pointConversion field, so the required-points text is that conversion
            // value.
            stringBuilder.append(balance.getPointConversion());
        }
        return stringBuilder.toString();
    }



}
