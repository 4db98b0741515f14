package jallatro.oishikusushi.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * XML reply of the gift-card balance inquiry, parsed by the SimpleXML converter: a &lt;Response&gt;
 * with ResponseCode, TransactionID, CardBalance and MobileNumber elements. Elements it does not name
 * are ignored.
 */
@Root(name = "Response", strict = false)
public class Go3InquireBalance {

    @Element(name = "ResponseCode", required = false)
    private String responseCode;

    @Element(name = "TransactionID", required = false)
    private String transactionID;

    @Element(name = "CardBalance", required = false)
    private String cardBalance;

    @Element(name = "MobileNumber", required = false)
    private String mobileNumber;

    public String getResponseCode() {
        return responseCode;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
