/*
 * Declares the accessor contract for a reservation detail record stored through Realm. Each scalar
 * field has a getter and a setter typed as String, and five related collections are held as
 * RealmList. Callers read and write the record through these realmGet$ and realmSet$ methods,
 * matched by the field name after the $, and each getter has a setter taking the same type. The
 * interface holds no state; the implementing class decides where the values live.
 */
package io.realm;

import jallatro.oishikusushi.models.reservation.BusinessHour;
import jallatro.oishikusushi.models.reservation.Review;
import jallatro.oishikusushi.models.reservation.Service;
import jallatro.oishikusushi.models.reservation.ServiceCategory;
import jallatro.oishikusushi.models.reservation.Specialist;

/**
 * Each getter and setter pair refers to one stored field through the shared name after the $, so
 * renaming only one side of a pair breaks the match.
 */
public interface jallatro_oishikusushi_models_reservation_RespResvDetailRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$businessName();
    public String realmGet$dba();
    public String realmGet$mid();
    public String realmGet$processor();
    public String realmGet$logo();
    public String realmGet$address1();
    public String realmGet$address2();
    public String realmGet$city();
    public String realmGet$state();
    public String realmGet$country();
    public String realmGet$zip();
    public String realmGet$caption();
    public String realmGet$timezone();
    public String realmGet$timezoneGmt();
    public String realmGet$latitude();
    public String realmGet$longitude();
    public String realmGet$phone1();
    public String realmGet$phone2();
    public String realmGet$fax();
    public String realmGet$email();
    public String realmGet$description();
    /**
     * Flags such as isSmsOn and isPos, and numeric-looking values such as taxValue, latitude and
     * longitude, are declared as String, so any parsing into booleans or numbers falls to the
     * callers.
     */
    public String realmGet$isSmsOn();
    public String realmGet$taxValue();
    public String realmGet$isPos();
    public String realmGet$status();
    public String realmGet$categoryId();
    public String realmGet$category();
    public String realmGet$color();
    public String realmGet$createBy();
    public String realmGet$createDate();
    public String realmGet$updateBy();
    public String realmGet$updateDate();
    /**
     * These five getters return RealmList rather than a plain List, and their elements are the
     * imported reservation model types: BusinessHour, Specialist, Service, ServiceCategory and
     * Review.
     */
    public RealmList<BusinessHour> realmGet$businessHours();
    public RealmList<Specialist> realmGet$specialist();
    public RealmList<Service> realmGet$services();
    public RealmList<ServiceCategory> realmGet$serviceCategory();
    public RealmList<Review> realmGet$reviews();
    /**
     * The setters take String references, so nothing in this contract rules out passing null.
     */
    public void realmSet$id(String value);
    public void realmSet$businessName(String value);
    public void realmSet$dba(String value);
    public void realmSet$mid(String value);
    public void realmSet$processor(String value);
    public void realmSet$logo(String value);
    public void realmSet$address1(String value);
    public void realmSet$address2(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$country(String value);
    public void realmSet$zip(String value);
    public void realmSet$caption(String value);
    public void realmSet$timezone(String value);
    public void realmSet$timezoneGmt(String value);
    public void realmSet$latitude(String value);
    public void realmSet$longitude(String value);
    public void realmSet$phone1(String value);
    public void realmSet$phone2(String value);
    public void realmSet$fax(String value);
    public void realmSet$email(String value);
    public void realmSet$description(String value);
    public void realmSet$isSmsOn(String value);
    public void realmSet$taxValue(String value);
    public void realmSet$isPos(String value);
    public void realmSet$status(String value);
    public void realmSet$categoryId(String value);
    public void realmSet$category(String value);
    public void realmSet$color(String value);
    public void realmSet$createBy(String value);
    public void realmSet$createDate(String value);
    public void realmSet$updateBy(String value);
    public void realmSet$updateDate(String value);
    /**
     * Each list setter takes a whole RealmList for its relation. The interface has no per-element
     * add, so adding a single item means working through the list its getter returns.
     */
    public void realmSet$businessHours(RealmList<BusinessHour> value);
    public void realmSet$specialist(RealmList<Specialist> value);
    public void realmSet$services(RealmList<Service> value);
    public void realmSet$serviceCategory(RealmList<ServiceCategory> value);
    public void realmSet$reviews(RealmList<Review> value);
}
