package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the booking checks: success is a JSON boolean; message is text, or an object
 * (StoreTime) when the store is open.
 */
public class ResMessage {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("message")
    private Object message;

    public Boolean getSuccess() {
        return success;
    }

    public Object getMessage() {
        return message;
    }
}
