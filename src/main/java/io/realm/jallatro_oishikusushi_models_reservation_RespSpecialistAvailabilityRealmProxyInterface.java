/*
 * Declares getter and setter pairs for a specialist availability time slot stored through Realm.
 * The slot has an Integer id, string start, end and time values, an Integer availability value, a
 * boolean checked mark and two further strings.
 */
package io.realm;

public interface jallatro_oishikusushi_models_reservation_RespSpecialistAvailabilityRealmProxyInterface {
    public Integer realmGet$id();
    public String realmGet$startTime();
    public String realmGet$endTime();
    public String realmGet$time();
    public Integer realmGet$isAvailable();
    /**
     * checked is a primitive boolean, so unlike the Integer id and isAvailable it can never be
     * null.
     */
    public boolean realmGet$checked();
    public String realmGet$timePast();
    public String realmGet$origReturn();
    public void realmSet$id(Integer value);
    public void realmSet$startTime(String value);
    public void realmSet$endTime(String value);
    public void realmSet$time(String value);
    public void realmSet$isAvailable(Integer value);
    public void realmSet$checked(boolean value);
    public void realmSet$timePast(String value);
    public void realmSet$origReturn(String value);
}
