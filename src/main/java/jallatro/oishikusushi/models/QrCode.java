package jallatro.oishikusushi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the api/encryptCode calls: the text a QR image is drawn from.
 */
public class QrCode {

    @SerializedName("qr_code")
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
