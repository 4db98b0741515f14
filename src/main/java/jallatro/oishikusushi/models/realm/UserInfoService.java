/*
 * Keeps UserInfo rows in the default Realm and reads single fields back as strings. Writes follow
 * the same open-if-needed, write, commit-if-open transaction sequence as the other Realm services.
 * Most field getters load every row with findAll and concatenate one field across them, so they
 * return the value itself when exactly one row is stored and the empty string when none is.
 * getTouchId instead filters by id, and updateUserInfoTouchId changes one stored row in place.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.UserInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class UserInfoService implements DataService<UserInfo> {

    /**
     * Shared by every query and write below; created with the service, on the constructing thread.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    public List<UserInfo> findAll() {
        RealmResults<UserInfo> result = realm.where(UserInfo.class).findAll();
        return result.subList(0, result.size());

    }


    public List<UserInfo> findAllUserId(String id) {
        // Matches rows by id, ordered by createDate descending; getTouchId reads its rows through
        // this query.
        RealmResults<UserInfo> result = realm.where(UserInfo.class).equalTo("id", id).findAllAsync()
                .sort("createDate", Sort.DESCENDING);
        return result.subList(0, result.size());

    }


   public List<UserInfo> findAllByStatus(String IGuserId, String status) {
        // Both conditions must hold, IGuserId and status equal to the arguments; matches are
        // ordered by UserInfoDate descending.
        RealmResults<UserInfo> result = realm.where(UserInfo.class)
                .equalTo("IGuserId", IGuserId)
                .equalTo("status", status)
                .findAllAsync()
                .sort("UserInfoDate", Sort.DESCENDING);

        return result.subList(0, result.size());

    }

    @Override
    public void saveAll(ArrayList<UserInfo> all) {

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Overwrites rows that share a primary key with an item, so saving a refreshed record
        // replaces it rather than adding a second one.
        realm.copyToRealmOrUpdate(all);

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

    }

    @Override
    public UserInfo save(UserInfo object) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // When the argument is unmanaged, later edits to it do not reach the store; callers should
        // work with the returned managed copy.
        UserInfo managedModel = realm.copyToRealmOrUpdate(object);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(UserInfo object) {
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Clears all rows, after which every field getter below returns the empty string.
        RealmResults<UserInfo> rows = realm.where(UserInfo.class).findAll();
        // Delete all rows
        rows.deleteAllFromRealm();

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }


    /**
     * Same pattern as the other field getters, concatenating across all rows: two stored rows
     * holding "ab" and "cd" give "abcd", and a null field is appended as the text null.
     */
    public String getPassword() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getPassword();
        }
        return temp;
    }

    public String getMobile() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getMobile();
        }
        return temp;
    }


    /**
     * Gives the id of the single stored row when there is one; that value can be passed to
     * getTouchId or updateUserInfoTouchId.
     */
    public String getId() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getId();
        }
        return temp;
    }

    public String getCustomerLogo() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getCustomerLogo();
        }
        return temp;
    }


    public String getFname() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getFirstName();
        }
        return temp;
    }


    public String getLname() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getLastName();
        }
        return temp;
    }


    public String getEmail() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getEmail();
        }
        return temp;
    }


    public String getBirthDate() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getDateOfBirth();
        }
        return temp;
    }


    public String getTelephone() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getTelephone();
        }
        return temp;
    }


    public String getState() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getState();
        }
        return temp;
    }

    public String getCity() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getCity();
        }
        return temp;
    }

    public String getZip() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getZip();
        }
        return temp;
    }

    public String getCountry() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getCountry();
        }
        return temp;
    }

    public String getAddress() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getAddress();
        }
        return temp;
    }

    public String getSound() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getCity();
        }
        return temp;
    }

    public String getCreateDate() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getCreateDate();
        }
        return temp;
    }

    public String getMyReferralCode() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getMyReferralCode();
        }
        return temp;
    }


    /**
     * Unlike the other getters it reads only rows whose id equals the argument, so an unknown id
     * yields the empty string.
     */
    public String getTouchId(String id) {

        String temp = "";
        List<UserInfo> allItems = findAllUserId(id);
        for (UserInfo item : allItems) {
            temp += item.getTouchID();
        }
        return temp;
    }

    public String getTextMessage() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getTextMessages();
        }
        return temp;
    }


    public String getNotifications() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getNotifications();
        }
        return temp;
    }


    public String getEmailNotif() {

        String temp = "";
        List<UserInfo> allItems = findAll();
        for (UserInfo item : allItems) {
            temp += item.getEmailNotif();
        }
        return temp;
    }



    /**
     * Returns the first row whose id equals uid, or null when none exists, so callers test the
     * result for null.
     */
    public UserInfo isUserInfoExisting(String uid)
    {
        return realm.where(UserInfo.class).equalTo("id", uid).findFirst();
    }

    public UserInfo updateUserInfoTouchId(String uid, String touchId)
    {
        // The lookup runs before the transaction opens; the object it returns is still usable for
        // the write below because both use the same Realm.
        UserInfo userInfoExisting = realm.where(UserInfo.class).equalTo("id", uid).findFirst();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // An unknown uid skips the change, but the transaction is still committed and null is
        // returned.
        if (userInfoExisting != null) {
            userInfoExisting.setTouchID(touchId);
        }

        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }

        // The returned object is managed, so it already reflects the new touch id.
        return userInfoExisting;
    }


}
