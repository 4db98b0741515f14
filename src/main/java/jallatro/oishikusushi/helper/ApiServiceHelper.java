/*
 * Builds and sends the app's server requests through one shared listener. Public methods only name
 * their form fields. They pass them to universal, universalWithCount or resMessage, which pick the
 * ApiService call, or call send directly where a call has its own reply type or report name.
 * fields() turns name and value pairs into the form map, and send() reports under the name that
 * listeners use to tell replies apart. One helper can have several requests in flight, and replies
 * come in whatever order the server answers.
 */
package jallatro.oishikusushi.helper;

import java.util.HashMap;
import java.util.Map;

import jallatro.oishikusushi.interfaces.ApiService;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.singletons.RetrofitSingleton;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the app's requests through the shared RetrofitSingleton. Each tagged request posts its
 * fields to the path of its tag under the base URL current at call time. The listener hears
 * onApiRequestStart(tag) at once, then onApiRequestSuccess(tag, reply) for any reply with an OK
 * HTTP status (including "911" replies), or onApiRequestFailed(tag, error) when there is no
 * reply or an HTTP error status, both on the main thread.
 */
public class ApiServiceHelper {

    /**
     * The listener is read when each reply arrives, not when the request is sent. A listener
     * swapped in through setOnApiRequestListener therefore also hears replies to earlier requests.
     */
    private OnApiRequestListener listener;

    public ApiServiceHelper(OnApiRequestListener listener) {
        this.listener = listener;
    }

    public void setOnApiRequestListener(OnApiRequestListener listener) {
        this.listener = listener;
    }

    /**
     * The service is looked up on every request rather than kept in a field, so a request always
     * uses what the singleton holds at that moment.
     */
    private ApiService api() {
        return RetrofitSingleton.getInstance().getApiService();
    }

    /**
     * Form fields from name and value pairs. A null value is left out.
     */
    private static Map<String, String> fields(String... pairs) {
        // A HashMap keeps no order, which form fields do not need. A repeated name keeps its last
        // non-null value.
        Map<String, String> map = new HashMap<>();
        // pairs must come in name, value order with an even count. An odd count reads past the end
        // and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            // Example: fields("a", "1", "b", null) gives {a=1}, so an absent value sends no key at
            // all, while an empty string is still sent.
            if (pairs[i + 1] != null) {
                map.put(pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    /**
     * Reports the start, sends the call and reports its outcome, all under name.
     */
    private <T> void send(final String name, Call<T> call) {
        // The start is reported on the calling thread before the call is queued, so a listener can
        // show progress before any reply.
        listener.onApiRequestStart(name);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means an HTTP status from 200 to 299. The body is then passed on as
                // is, even when its own response code reports an error, so listeners check that
                // code themselves.
                if (response.isSuccessful()) {
                    listener.onApiRequestSuccess(name, response.body());
                } else {
                    // HttpException wraps the error response, so a listener can read the status
                    // code from the throwable it receives.
                    listener.onApiRequestFailed(name, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // This path covers getting no usable reply, such as a network error or a body that
                // could not be converted.
                listener.onApiRequestFailed(name, t);
            }
        });
    }

    private void universal(String tag, String... pairs) {
        // The tag is used twice: as the path argument to ApiService and as the name the listener
        // hears.
        send(tag, api().universal(tag, fields(pairs)));
    }

    private void universalWithCount(String tag, String... pairs) {
        // Works like universal, but through a different ApiService method, and so with a different
        // reply type for the listener to cast.
        send(tag, api().universalWithCount(tag, fields(pairs)));
    }

    private void resMessage(String tag, String... pairs) {
        // The same pattern through ApiService.resMessage, with that method's reply type.
        send(tag, api().resMessage(tag, fields(pairs)));
    }

    /**
     * The QR calls carry no tag; their replies are reported as "api/encryptCode".
     */
    private void encryptCode(String merchantId, String customerId, String type, String codeName, String code) {
        // codeName is the field that carries code, so the four QR methods below differ only in
        // that field name. For example, getQrCodeEncryptFreebie sends freebie_id.
        send("api/encryptCode", api().encryptCode(fields("merchant_id", merchantId, "customer_id", customerId, "type", type, codeName, code)));
    }

    /* Sign-in */

    public void sendVerification(String tag, String number, String merchantId) {
        universal(tag, "number", number, "merchant_id", merchantId);
    }

    /**
     * Sends the same fields as sendVerification, so only the caller's tag picks the path.
     */
    public void sendVerificationNonExist(String tag, String number, String merchantId) {
        universal(tag, "number", number, "merchant_id", merchantId);
    }

    public void callMeVerification(String tag, String number) {
        universal(tag, "number", number);
    }

    /**
     * Sends the same fields as callMeVerification, so only the tag differs.
     */
    public void callMeVerificationNonExist(String tag, String number) {
        universal(tag, "number", number);
    }

    public void checkVerification(String tag, String number, String code) {
        universal(tag, "number", number, "code", code);
    }

    /**
     * Sends the same fields as checkVerification, so only the tag differs.
     */
    public void checkVerificationNewNumber(String tag, String number, String code) {
        universal(tag, "number", number, "code", code);
    }

    /**
     * UserProfileFragment sends this to renew an expired session before replaying its request.
     */
    public void getLoginCustomIntegration(String tag, String mobile, String merchantId) {
        universal(tag, "mobile", mobile, "merchant_id", merchantId);
    }

    /* Merchant and member */

    public void getMerchantProfile(String tag, String merchantId) {
        universal(tag, "merchant_id", merchantId);
    }

    public void getMerchantId(String tag, String session, String merchantId) {
        universal(tag, "session", session, "merchant_id", merchantId);
    }

    public void getMerchantBalance(String tag, String session, String merchantId) {
        universal(tag, "session", session, "merchant_id", merchantId);
    }

    /**
     * UserProfileFragment uses this for the refetch that ends its update and upload chains.
     */
    public void getCustomerProfileV2(String tag, String session, String mobile, String merchantId) {
        universal(tag, "session", session, "mobile", mobile, "merchant_id", merchantId);
    }

    public void getCustomerProfileIntegration(String tag, String session, String mobile, String merchantId) {
        universal(tag, "session", session, "mobile", mobile, "merchant_id", merchantId);
    }

    public void updatePassword(String tag, String session, String oldPass, String newPass) {
        universal(tag, "session", session, "old_pass", oldPass, "new_pass", newPass);
    }

    public void updatePasswordWithDetails(String tag, String session, String fname, String lname, String email, String password) {
        universal(tag, "session", session, "fname", fname, "lname", lname, "email", email, "password", password);
    }

    /**
     * This overload sends a referral code in place of the address fields that the longer overload
     * below sends.
     */
    public void updateCustomerProfile(String tag, String session, String fname, String lname, String email, String birthDate, String referralCode, String merchantId) {
        universal(tag, "session", session, "fname", fname, "lname", lname, "email", email, "birth_date", birthDate, "referral_code", referralCode, "merchant_id", merchantId);
    }

    /**
     * UserProfileFragment uses this overload. Empty spinner selections arrive here as "" and are
     * still sent.
     */
    public void updateCustomerProfile(String tag, String session, String fname, String lname, String email, String birthDate, String address, String city, String state, String zip, String country, String telephone, String merchantId) {
        universal(tag, "session", session, "fname", fname, "lname", lname, "email", email, "birth_date", birthDate, "address", address, "city", city, "state", state, "zip", zip, "country", country, "telephone", telephone, "merchant_id", merchantId);
    }

    public void updateEmail(String tag, String session, String merchantId, String customerId, String status) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId, "status", status);
    }

    public void updateNotification(String tag, String session, String merchantId, String customerId, String status) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId, "status", status);
    }

    public void updateTextMessage(String tag, String session, String merchantId, String customerId, String status) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId, "status", status);
    }

    public void updateTouchId(String tag, String session, String merchantId, String customerId, String status) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId, "status", status);
    }

    public void getCountries(String tag, String session) {
        universal(tag, "session", session);
    }

    public void getDateTimeServer(String tag, String session) {
        universal(tag, "session", session);
    }

    public void getDateTimeUnix(String tag, String session) {
        universal(tag, "session", session);
    }

    public void postSupportEmail(String tag, String session, String comment, String supportEmail, String userEmail, String fullname, String feedbackApp, String merchantId) {
        universal(tag, "session", session, "comment", comment, "support_email", supportEmail, "user_email", userEmail, "fullname", fullname, "feedback_app", feedbackApp, "merchant_id", merchantId);
    }

    public void postSupportEmailV2(String tag, String comment, String supportEmail, String userEmail, String fullname, String feedbackApp, String merchantId) {
        universal(tag, "comment", comment, "support_email", supportEmail, "user_email", userEmail, "fullname", fullname, "feedback_app", feedbackApp, "merchant_id", merchantId);
    }

    /* Home, check-in and lists */

    public void getBranches(String tag, String session, String merchantId) {
        universal(tag, "session", session, "merchant_id", merchantId);
    }

    public void getCheckInPoints(String tag, String session, String customerId, String merchantId) {
        universal(tag, "session", session, "customer_id", customerId, "merchant_id", merchantId);
    }

    public void addCheckInTransaction(String tag, String session, String mobile, String merchantId) {
        universal(tag, "session", session, "mobile", mobile, "merchant_id", merchantId);
    }

    /**
     * Directions between two "lat,lng" points, reported as "get_geolocation_distance".
     */
    public void getGeoLocationDistance(String origin, String destination) {
        // Unlike the tagged calls, this goes through ApiService.directions and reports under a
        // fixed name, so listeners must match on that name.
        send("get_geolocation_distance", api().directions(origin, destination));
    }

    public void getMyTransaction(String tag, String session, String offset, String limit, String merchantId) {
        // offset and limit are passed through as strings for paging. The reply type is the one
        // universalWithCount gives.
        universalWithCount(tag, "session", session, "offset", offset, "limit", limit, "merchant_id", merchantId);
    }

    public void getMerchantPromo(String tag, String merchantId, String session) {
        universal(tag, "merchant_id", merchantId, "session", session);
    }

    public void getAvailableRewardsFreebiesV2(String tag, String session, String merchantId, String customerId) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId);
    }

    public void useRewardFreebies(String tag, String session, String freebieId, String merchantId, String customerId, String points) {
        // claimIt takes the tag as its path, like universal, but has its own reply type.
        send(tag, api().claimIt(tag, fields("session", session, "freebie_id", freebieId, "merchant_id", merchantId, "customer_id", customerId, "points", points)));
    }

    public void getPunchCard(String tag, String merchantId, String session, String customerId) {
        universal(tag, "merchant_id", merchantId, "session", session, "customer_id", customerId);
    }

    public void getMerchantGallery(String tag, String session, String merchantId) {
        universal(tag, "session", session, "merchant_id", merchantId);
    }

    public void getReviews(String tag, String session, String merchantId, String offset, String limit) {
        universalWithCount(tag, "session", session, "merchant_id", merchantId, "offset", offset, "limit", limit);
    }

    public void postReviews(String tag, String session, String merchantId, String customerId, String comment, String rating) {
        universal(tag, "session", session, "merchant_id", merchantId, "customer_id", customerId, "comment", comment, "rating", rating);
    }

    public void getMerchantRewardsBenefits(String tag, String merchantId, String customerId, String session) {
        universal(tag, "merchant_id", merchantId, "customer_id", customerId, "session", session);
    }

    /* QR codes */

    public void getQrCodeEncryptPay(String merchantId, String customerId, String type, String code) {
        encryptCode(merchantId, customerId, type, "code", code);
    }

    public void getQrCodeEncryptFreebie(String merchantId, String customerId, String type, String freebieId) {
        encryptCode(merchantId, customerId, type, "freebie_id", freebieId);
    }

    public void getQrCodeEncryptPromotion(String merchantId, String customerId, String type, String dealCode) {
        encryptCode(merchantId, customerId, type, "deal_code", dealCode);
    }

    public void getQrCodeEncryptPunch(String merchantId, String customerId, String type, String punchId) {
        encryptCode(merchantId, customerId, type, "punch_id", punchId);
    }

    /* Gift card service (XML) */

    /**
     * Reported under merchantId, the name the gift-card screen checks.
     */
    public void getGo3GiftLogin(String merchantId, String merchantId2, String md5Body) {
        // The merchant id doubles as the report name, so two logins for the same merchant report
        // under the same name.
        send(merchantId, api().go3GiftLogin(fields("merchant_id", merchantId, "merchant_id2", merchantId2, "md5_body", md5Body)));
    }

    public void getGo3GiftInquire(String sessionId, String merchantId, String cardNumber) {
        // This reports under the fixed inquire path, so callers cannot choose the name.
        send("services/index.php/webservices/inquire", api().go3GiftInquire(fields("session_id", sessionId, "merchant_id", merchantId, "card_number", cardNumber)));
    }

    public void addGiftCardTransaction(String tag, String session, String cardBalance, String myNumber, String cardNumber, String transactionId, String merchantId) {
        universal(tag, "session", session, "card_balance", cardBalance, "my_number", myNumber, "card_number", cardNumber, "transaction_id", transactionId, "merchant_id", merchantId);
    }

    /* Online ordering */

    public void postAuthOnlineOrder(String tag, String apiKey) {
        universal(tag, "api_key", apiKey);
    }

    public void insertBundlesApi(String tag, String session, String merchantId, String type, String branchId) {
        universal(tag, "session", session, "merchant_id", merchantId, "type", type, "branch_id", branchId);
    }

    /**
     * The online-ordering screen handles this reply as "pos_api.php".
     */
    public void getReservationService(String tag, String merchantId) {
        // tag still picks the path, but the listener hears the reply as "pos_api.php", not under
        // tag.
        send("pos_api.php", api().universal(tag, fields("merchant_id", merchantId)));
    }

    /* Reservations */

    public void getReservationByMonth(String tag, String month, String mobile, String merchantId) {
        universal(tag, "month", month, "mobile", mobile, "merchant_id", merchantId);
    }

    public void getReservationByDate(String tag, String date, String mobile, String merchantId) {
        universal(tag, "date", date, "mobile", mobile, "merchant_id", merchantId);
    }

    public void getReservationPerId(String tag, String reservationId, String extra) {
        universal(tag, "reservation_id", reservationId, "extra", extra);
    }

    public void cancReservation(String tag, String mobile, String reservationId) {
        universal(tag, "mobile", mobile, "reservation_id", reservationId);
    }

    public void cancelledReservation(String tag, String reservationId, String status, String dateTime, String date) {
        universal(tag, "reservation_id", reservationId, "status", status, "date_time", dateTime, "date", date);
    }

    public void confirmReservation(String tag, String mobile, String reservationId) {
        universal(tag, "mobile", mobile, "reservation_id", reservationId);
    }

    public void confirmReservation(String tag, boolean flag, String reservationId) {
        // flag is sent as the text "true" or "false".
        universal(tag, "flag", String.valueOf(flag), "reservation_id", reservationId);
    }

    public void getStoreStatus(String tag, String merchantId, String dateTime) {
        // Goes through resMessage, so the reply has that method's type.
        resMessage(tag, "merchant_id", merchantId, "date_time", dateTime);
    }

    public void checkIfBusinessHourIsClose(String tag, String date, String merchantId, String time) {
        universal(tag, "date", date, "merchant_id", merchantId, "time", time);
    }

    public void checkTimeSelected(String tag, String date, String salesPersonId, String time, String duration) {
        // Goes through resMessage, like getStoreStatus.
        resMessage(tag, "date", date, "sales_person_id", salesPersonId, "time", time, "duration", duration);
    }

    public void getTimePerDayReservation(String tag, String merchantId, String weekdayName) {
        universal(tag, "merchant_id", merchantId, "weekday_name", weekdayName);
    }

    public void getSpecialistPerServiceReservation(String tag, String merchantId, String productIds, String date) {
        universal(tag, "merchant_id", merchantId, "product_ids", productIds, "date", date);
    }

    public void getSpecialistAvailabityReservation(String tag, String merchantId, String salesPersonId, String specsCount, String salesPersonId2, String dateFrom, String dateTo) {
        universal(tag, "merchant_id", merchantId, "sales_person_id", salesPersonId, "specs_count", specsCount, "sales_person_id2", salesPersonId2, "date_from", dateFrom, "date_to", dateTo);
    }

    public void createAppointmentReservation(String tag, String merchantId, String productIds, String date, String time, String salesPersonId, String startTime, String endTime, String first) {
        // Goes through resMessage, so the listener casts that reply type.
        resMessage(tag, "merchant_id", merchantId, "product_ids", productIds, "date", date, "time", time, "sales_person_id", salesPersonId, "start_time", startTime, "end_time", endTime, "first", first);
    }

    public void updateAppointmentReservation(String tag, String merchantId, String productIds, String date, String time, String first, String rhId, String salesPersonId, String startTime, String endTime) {
        // The same fields as creating an appointment, plus rh_id, again through resMessage.
        resMessage(tag, "merchant_id", merchantId, "product_ids", productIds, "date", date, "time", time, "first", first, "rh_id", rhId, "sales_person_id", salesPersonId, "start_time", startTime, "end_time", endTime);
    }

    public void createReservation(String tag, String date, String merchantId, String bizStart, String bizEnd, String productIds, String merchantId2, String type, String time,
                                  String fname, String lname, String contact, String contact2, String email, String notes, String source, String salesPersonId) {
        // Passing null for rhId makes fields() leave out rh_id, so a create is an update request
        // that carries no id.
        updateReservation(tag, date, merchantId, bizStart, bizEnd, productIds, merchantId2, type, time, fname, lname, contact, contact2, email, notes, source, salesPersonId, null);
    }

    /**
     * Same fields as createReservation plus the id of the reservation to change.
     */
    public void updateReservation(String tag, String date, String merchantId, String bizStart, String bizEnd, String productIds, String merchantId2, String type, String time,
                                  String fname, String lname, String contact, String contact2, String email, String notes, String source, String salesPersonId, String rhId) {
        // This goes through ApiService.respResMessage. Any null argument, not only rhId, is left
        // out of the form; for example, null notes sends no notes field.
        send(tag, api().respResMessage(tag, fields("date", date, "merchant_id", merchantId, "biz_start", bizStart, "biz_end", bizEnd, "product_ids", productIds,
                "merchant_id2", merchantId2, "type", type, "time", time, "fname", fname, "lname", lname, "contact", contact, "contact2", contact2,
                "email", email, "notes", notes, "source", source, "sales_person_id", salesPersonId, "rh_id", rhId)));
    }
}
