package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of use_reward_freebie. respmsg is always text here: the confirmation or the refusal.
 */
public class ClaimIt {

    @SerializedName("respcode")
    private String respcode;

    @SerializedName("respmsg")
    private String respmsg;

    public String getRespcode() {
        return respcode;
    }

    public String getRespmsg() {
        return respmsg;
    }
}
