package jallatro.oishikusushi.interfaces;

import java.util.Map;

import jallatro.oishikusushi.models.ClaimIt;
import jallatro.oishikusushi.models.Go3GiftRequest;
import jallatro.oishikusushi.models.Go3InquireBalance;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.UniversalModelWithCount;
import jallatro.oishikusushi.models.geolocation.GeoLocation;
import jallatro.oishikusushi.models.reservation.ResMessage;
import jallatro.oishikusushi.models.reservation.RespResMessage;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The back-end endpoints. Every request except the directions call posts its fields, form
 * encoded, to a path relative to the current base URL: the request's tag for the tagged calls,
 * a fixed path for the others. There is one method per reply type.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Call<UniversalModel> universal(@Url String path, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<UniversalModelWithCount> universalWithCount(@Url String path, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ResMessage> resMessage(@Url String path, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<RespResMessage> respResMessage(@Url String path, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<ClaimIt> claimIt(@Url String path, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/encryptCode")
    Call<QrCode> encryptCode(@FieldMap Map<String, String> fields);

    /** Gift-card service, XML replies. */
    @FormUrlEncoded
    @POST("services/index.php/webservices/login")
    Call<Go3GiftRequest> go3GiftLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("services/index.php/webservices/inquire")
    Call<Go3InquireBalance> go3GiftInquire(@FieldMap Map<String, String> fields);

    /** Directions between two "lat,lng" points, relative to the maps base URL. */
    @GET("api/directions/json")
    Call<GeoLocation> directions(@Query("origin") String origin, @Query("destination") String destination);

    /** A file with the session, as a multipart form, to a path relative to the current base URL. */
    @Multipart
    @POST
    Call<UniversalModel> upload(@Url String path, @Part("session") RequestBody session, @Part MultipartBody.Part file);
}
