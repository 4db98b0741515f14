/*
 * Holds RespMerchantInfo records in the default Realm and returns each display setting of one
 * merchant as text. findAllMerchantId, a synchronous query on the id field, feeds nearly every
 * getter. Each getter walks the matches and appends one field, or one field of the nested modules
 * object, to a StringBuilder. With one stored record per id the string is that record's value,
 * with none it is empty, and with several the values run together. Writes use the same
 * begin-if-needed, commit-if-open transaction steps as the sibling services, so a caller's open
 * transaction is committed too.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespMerchantInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

//region RespMerchantInfo
public class MerchantInfoService implements DataService<RespMerchantInfo> {

    /**
     * Taken from Realm.getDefaultInstance() in the constructor; every query and write here goes
     * through it, on the thread that created the service.
     */
    private Realm realm;

    public MerchantInfoService() {

        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespMerchantInfo> findAll() {
        RealmResults<RespMerchantInfo> modelResults = realm.where(RespMerchantInfo.class).findAll();
        // Returns every stored merchant record through the plain List type that the DataService
        // interface declares.
        return modelResults.subList(0, modelResults.size());
    }


    public List<RespMerchantInfo> findAllMerchantId(String merchantId) {
        // Uses the synchronous findAll, so the results are fully loaded when subList reads their
        // size; a missing id gives an empty list.
        RealmResults<RespMerchantInfo> modelResults = realm.where(RespMerchantInfo.class)
                .equalTo("id", merchantId)
                .findAll();
        return modelResults.subList(0, modelResults.size());
    }

    public List<RespMerchantInfo> findAllByStatus(String igUserId, String status) {
        // Realm checks these field-name strings against the model when the query runs, so renaming
        // IGuserId, status or RespMerchantInfoDate in the model means changing them here as well.
        RealmResults<RespMerchantInfo> modelResults = realm.where(RespMerchantInfo.class)
                .equalTo("IGuserId", igUserId)
                .equalTo("status", status)
                .findAllAsync()
                .sort("RespMerchantInfoDate", Sort.DESCENDING);
        return modelResults.subList(0, modelResults.size());
    }


    @Override
    public void saveAll(final ArrayList<RespMerchantInfo> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Upserts by primary key, so a merchant already stored under the same key is overwritten
        // rather than duplicated.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespMerchantInfo save(final RespMerchantInfo model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespMerchantInfo managedModel = realm.copyToRealmOrUpdate(model);
        // Commits any open transaction, even one the caller started, so a caller's open
        // transaction ends here as well.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        // The returned object is the managed copy, which reflects later database changes, not the
        // argument passed in.
        return managedModel;
    }

    @Override
    public void delete(RespMerchantInfo model) {

    }


    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        final RealmResults<RespMerchantInfo> results = realm.where(RespMerchantInfo.class).findAll();
        // Clears the records of every merchant, not just one, before committing.
        results.deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }


    public String getMerchantName(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        // StringBuilder appends a null value as the text null, so a record with no name yields
        // "null" rather than an empty string.
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getMerchantName());
        }
        return stringBuilder.toString();
    }

    public String getMerchantLogo(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // The logo value is copied as stored; two records under the same id would give two
            // logo values joined end to end.
            stringBuilder.append(respMerchantInfo.getMerchantLogo());
        }
        return stringBuilder.toString();

    }
    public String getMerchantBanner(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getMerchantBanner());
        }
        return stringBuilder.toString();

    }

    public String getCheckInRate(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // The rate is appended as text, so a stored rate of 5 comes back as the string 5 and
            // must be parsed before it can be used as a number.
            stringBuilder.append(respMerchantInfo.getCheckInRate());
        }
        return stringBuilder.toString();

    }
    public String getVideoUrl(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getVideoUrl());
        }
        return stringBuilder.toString();
    }

    public String getBgColor(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Returns bgColor as stored, with no default; for an unknown merchant the result is an
            // empty string.
            stringBuilder.append(respMerchantInfo.getBgColor());
        }
        return stringBuilder.toString();
    }

    public String getDefaultColor(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getDefaultColor());
        }
        return stringBuilder.toString();
    }

    public String getSupportEmail(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Reads getSupportemail on the model and appends that field's stored text.
            stringBuilder.append(respMerchantInfo.getSupportemail());
        }
        return stringBuilder.toString();
    }

    public String getSupportNumber(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Draws on the supportContactNumber field; getTelephone below reads a separate
            // telephone field.
            stringBuilder.append(respMerchantInfo.getSupportContactNumber());
        }
        return stringBuilder.toString();
    }

    public String getThColor(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Filters by merchant id, while getThColorN below reads the same field with no filter.
            stringBuilder.append(respMerchantInfo.getThColor());
        }
        return stringBuilder.toString();
    }

    public String getThColorN() {
        StringBuilder stringBuilder = new StringBuilder();
        // Takes every stored merchant record whatever its id: with one record cached this gives
        // that record's thColor, and with two it gives both values joined.
        List<RespMerchantInfo> respMerchantInfos = findAll();
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getThColor());
        }
        return stringBuilder.toString();
    }


    public String getDisplayCheckIn(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // StringBuilder turns the displayCheckIn value into text, so a true value comes back
            // as the text true.
            stringBuilder.append(respMerchantInfo.getDisplayCheckIn());
        }
        return stringBuilder.toString();
    }

    public String getPreview(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getMerchantPreview());
        }
        return stringBuilder.toString();
    }
   public ArrayList<String> getPreviewPics(String merchantId) {
        ArrayList<String> pics = new ArrayList<>();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Unlike the string getters, this keeps each picture as a separate entry: two records
            // with 3 and 2 pictures give a list of 5, in query order.
            pics.addAll(respMerchantInfo.getPreviewPics());
        }

        return pics;
    }

    public String getTelephone(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            stringBuilder.append(respMerchantInfo.getTelephone());
        }
        return stringBuilder.toString();
    }


   public String getLanguage(String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(merchantId);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Returns the language field stored on the merchant record; LanguageService keeps its
            // own Language records apart from this.
            stringBuilder.append(respMerchantInfo.getLanguage());
        }
        return stringBuilder.toString();
    }

    public String getGalleryStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Every matching record must have its modules object set, because the chain calls
            // getGallery on it directly; the gallery value is appended as text.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getGallery());
        }
        return stringBuilder.toString();
    }
    public String getReservationStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Reads the reservation entry of the same modules object; each status getter that
            // follows uses the same chain.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getReservation());
        }
        return stringBuilder.toString();
    }
    public String getLocationStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Location entry of the modules object; an unknown id still gives an empty string,
            // since the loop never runs.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getLocation());
        }
        return stringBuilder.toString();
    }
    public String getReviewStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Review entry; with several records per id the values would concatenate, so true and
            // false would give truefalse.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getReview());
        }
        return stringBuilder.toString();
    }

    public String getCouponStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Coupon entry of the modules object, appended in its string form.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getCoupon());
        }
        return stringBuilder.toString();
    }
    public String getRewardsStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Reads the rewards module entry, which is separate from the rewardsTab entry read
            // further down.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getRewards());
        }
        return stringBuilder.toString();
    }

    public String getPromotionStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Promotion module entry; its tab counterpart is the separate promotionTab field.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getPromotion());
        }
        return stringBuilder.toString();
    }

    public String getPunchCardStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Reads getPunchcard on the modules object for each matching record.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getPunchcard());
        }
        return stringBuilder.toString();
    }

    public String getHomeTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // From here on, the tab getters each read one per-tab entry of the same modules
            // object.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getHomeTab());
        }
        return stringBuilder.toString();
    }
    public String getRewardsTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // RewardsTab entry, separate from the rewards module value above.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getRewardsTab());
        }
        return stringBuilder.toString();
    }

    public String getPromotionTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // PromotionTab entry, separate from the promotion module value above.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getPromotionTab());
        }
        return stringBuilder.toString();
    }

    public String getOLOTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // Reads getOloTab, so the OLO tab status comes from the oloTab field.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getOloTab());
        }
        return stringBuilder.toString();
    }

    public String getServicesTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // ServicesTab entry of the modules object, appended as text.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getServicesTab());
        }
        return stringBuilder.toString();
    }

    public String getMyIdTabStatus(String id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<RespMerchantInfo> respMerchantInfos = findAllMerchantId(id);
        for (RespMerchantInfo respMerchantInfo : respMerchantInfos) {
            // MyIdTab entry; as with every status getter, no matching record gives an empty
            // string.
            stringBuilder.append(respMerchantInfo.getMerchantModules().getMyIdTab());
        }
        return stringBuilder.toString();
    }
}
//endregion
