/*
 * Gives read access to the code and text that Gson parses from a reply's message object; a key
 * missing from the JSON leaves its field null.
 */
package jallatro.oishikusushi.models.reservation;

import com.google.gson.annotations.SerializedName;

/**
 * The message object of a create_reservation reply.
 */
public class Message {

    @SerializedName("response_code")
    private String responseCode;

    @SerializedName("response_message")
    private String responseMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
