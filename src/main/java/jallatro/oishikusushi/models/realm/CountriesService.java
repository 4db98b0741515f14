/*
 * Reads and writes RespCountries rows in Realm through the DataService methods. Each write begins
 * a transaction if none is open, then commits whatever is open. Writes made inside a caller's
 * transaction therefore commit it too.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespCountries;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries and their states for the profile form, from get_countries_state_info.
 */
public class CountriesService implements DataService<RespCountries> {

    /**
     * Opened once in the constructor; call every method on that thread, as Realm instances are
     * thread-bound.
     */
    private Realm realm;

    public CountriesService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespCountries> findAll() {
        RealmResults<RespCountries> modelResults = realm.where(RespCountries.class).findAll();
        // Every stored country as a List; empty when none are saved.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespCountries> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Rows are matched by primary key: a stored row with the same key is replaced.
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public RespCountries save(final RespCountries model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespCountries managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespCountries model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The country must already be stored under the model's id; findFirst gives null otherwise
        // and deleteFromRealm then throws.
        RespCountries managedModel = realm.where(RespCountries.class).equalTo("id", model.getId()).findFirst();
        managedModel.deleteFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Clears every country, and the state names inside them, in one transaction.
        realm.where(RespCountries.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
