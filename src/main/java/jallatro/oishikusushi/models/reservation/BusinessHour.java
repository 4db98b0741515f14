package jallatro.oishikusushi.models.reservation;

import io.realm.RealmObject;

/**
 * A business hour in the merchant detail. No field is read.
 */
public class BusinessHour extends RealmObject {
}
