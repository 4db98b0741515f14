package jallatro.oishikusushi.models.reservation;

import io.realm.RealmObject;

/**
 * A service category in the merchant detail. No field is read.
 */
public class ServiceCategory extends RealmObject {
}
