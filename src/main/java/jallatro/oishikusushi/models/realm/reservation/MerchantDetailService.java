/*
 * Stores and reads merchant detail records (RespResvDetail) in the default Realm, and answers
 * lookups about one merchant's business name, specialists and time zone. Every lookup helper goes
 * through findAllByMerchantId, which matches on the primary-key id field, so it sees zero or one
 * record. It then folds that record's values into a string or a list. Every write wraps itself in
 * a transaction: it opens one only when none is open, but commits whenever one is open, so a
 * transaction the caller already opened is committed here as well.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.RespResvDetail;
import jallatro.oishikusushi.models.reservation.Specialist;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailService implements DataService<RespResvDetail> {

    /**
     * Obtained once in the constructor and shared by every method; Realm instances belong to the
     * thread that opened them, so the service must stay on that thread.
     */
    private Realm realm;

    public MerchantDetailService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespResvDetail> findAll() {
        RealmResults<RespResvDetail> findAll = realm.where(RespResvDetail.class).findAll();
        // subList over the full range returns every match as a List; an empty table gives an empty
        // list.
        return (findAll.subList(0,findAll.size()));
    }

    public List<RespResvDetail> findAllByMerchantId(String id) {
        // Because id is the primary key of RespResvDetail, this yields zero or one record.
        RealmResults<RespResvDetail> findAll = realm.where(RespResvDetail.class).equalTo("id", id).findAll();
        return (findAll.subList(0,findAll.size()));
    }

    public List<Specialist> findAllBySpecialist(String categoryId) {
        // Queries Specialist objects directly, not through merchant records, keeping those whose
        // services field equals the given value.
        RealmResults<Specialist> findAll = realm.where(Specialist.class).equalTo("services", categoryId).findAll();
        return (findAll.subList(0,findAll.size()));
    }

    @Override
    public void saveAll(ArrayList<RespResvDetail> arr) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Inserts each record, or replaces the stored one with the same id, together with its
        // linked list objects.
        realm.copyToRealmOrUpdate(arr);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespResvDetail save(RespResvDetail data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Returns the managed copy held by Realm, not the argument, so later reads through it see
        // the stored values.
        RespResvDetail realmResult = realm.copyToRealmOrUpdate(data);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return realmResult;
    }

    @Override
    public void delete(RespResvDetail data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The record is looked up again by id because deleteFromRealm works only on a managed
        // object, and the argument may be an unmanaged copy; when nothing matches, nothing is
        // removed.
        RespResvDetail managedModel = realm.where(RespResvDetail.class).equalTo("id", data.getId()).findFirst();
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
        // Removes every RespResvDetail row; specialists, services and other linked objects are not
        // removed with them.
        realm.where(RespResvDetail.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Same upsert as saveAll, but it takes any List rather than only an ArrayList.
     */
    public void saveList(List<RespResvDetail> data) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(data);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public String getBusinessName(String merchantId) {
        // With at most one match, the loop yields that record's business name, or the empty string
        // when the id is unknown.
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        String businessName = "";
        for (RespResvDetail data : detail) {
            businessName += data.getBusinessName();
        }
        return businessName;
    }

    public List<Specialist> getSpecialist(String merchantId) {
        List<Specialist> specialists = new ArrayList<>();
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        for (RespResvDetail data : detail) {
            // Gathers the matching record's specialists into a new ArrayList, so adding to or
            // removing from the result does not change the stored RealmList.
            specialists.addAll(data.getSpecialist());
        }
        return specialists;
    }

    public String getSpecialistId(String merchantId, String specialist) {
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        String specialistId = "";
        for (RespResvDetail respRespDetail : detail) {
            for (Specialist specialistData : respRespDetail.getSpecialist()) {
                // Matches on first and last name joined by one space: first A and last B match
                // only the exact text "A B", with case and spacing counting. Each match appends
                // its id, so two specialists with the same name give both ids run together, and no
                // match gives the empty string.
                String fullName = specialistData.getFirstName() + " " + specialistData.getLastName();
                if (fullName.equals(specialist)) {
                    specialistId += specialistData.getId();
                }
            }
        }
        return specialistId;
    }

    public String getSpecialistName(String merchantId, String specialist) {
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        String specialistName = "";
        for (RespResvDetail respRespDetail : detail) {
            for (Specialist specialistData : respRespDetail.getSpecialist()) {
                String fullName = specialistData.getFirstName() + " " + specialistData.getLastName();
                if (fullName.equals(specialist)) {
                    // Appends the rebuilt full name, so the result equals the argument for one
                    // match, repeats it for several, and is empty when none match.
                    specialistName += specialistData.getFirstName() + " " + specialistData.getLastName();
                }
            }
        }
        return specialistName;
    }

    public String getTimezone(String merchantId) {
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        String timezone = "";
        for (RespResvDetail data : detail) {
            // Same single-record fold as getBusinessName, applied to the timezone field;
            // getTimezoneGmt below does the same for timezoneGmt.
            timezone += data.getTimezone();
        }
        return timezone;
    }

    public String getTimezoneGmt(String merchantId) {
        List<RespResvDetail> detail = findAllByMerchantId(merchantId);
        String timezoneGmt = "";
        for (RespResvDetail data : detail) {
            timezoneGmt += data.getTimezoneGmt();
        }
        return timezoneGmt;
    }
}
