package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the loyalty and booking calls: respcode "0000" on success, "911" on an error.
 * respmsg is a JSON array, object or text depending on the call, so it is kept untyped and callers
 * cast it or hand it to the BaseActivity parsers.
 */
public class UniversalModel {

    @SerializedName("respcode")
    private String respcode;

    @SerializedName("respmsg")
    private Object respmsg;

    @SerializedName("status")
    private Object status;

    public String getRespcode() {
        return respcode;
    }

    public Object getRespmsg() {
        return respmsg;
    }

    public Object getStatus() {
        return status;
    }
}
