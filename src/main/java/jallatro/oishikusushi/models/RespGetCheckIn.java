/*
 * Carries the member's last check-in as setters fill it one field at a time. It has no Gson or
 * Realm annotations and does not extend RealmObject, so it lives only in memory. Only the creation
 * date has a getter, so it is the sole value callers can read back.
 */
package jallatro.oishikusushi.models;

/**
 * The member's last check-in, filled by hand from a get_last_checked_in_v2 row.
 */
public class RespGetCheckIn {

    private String id;

    private String amount;

    private String customerId;

    private String transactionId;

    /**
     * Kept as the text it arrived as; nothing here parses it as a date.
     */
    private String createDate;

    private String createBy;

    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
