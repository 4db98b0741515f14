package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the paged calls (transactions and reviews). record_count is the total number
 * of records as digits.
 */
public class UniversalModelWithCount {

    @SerializedName("respcode")
    private String respcode;

    @SerializedName("respmsg")
    private Object respmsg;

    @SerializedName("record_count")
    private String recordCount;

    public String getRespcode() {
        return respcode;
    }

    public Object getRespmsg() {
        return respmsg;
    }

    public String getRecordCount() {
        return recordCount;
    }
}
