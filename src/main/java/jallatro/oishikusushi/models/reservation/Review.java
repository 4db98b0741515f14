package jallatro.oishikusushi.models.reservation;

import io.realm.RealmObject;

/**
 * A review in the merchant detail. No field is read.
 */
public class Review extends RealmObject {
}
