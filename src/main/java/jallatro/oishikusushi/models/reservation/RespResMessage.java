package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of create_reservation (message is a Message object) and update_reservation3 (message is
 * text); reply is the text shown to the member.
 */
public class RespResMessage {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("message")
    private Object message;

    @SerializedName("reply")
    private String reply;

    public Boolean getSuccess() {
        return success;
    }

    public Object getMessage() {
        return message;
    }

    public String getReply() {
        return reply;
    }
}
