/*
 * Stores and reads RespSpecialistAvailability rows in the default Realm, with a filter on the
 * isAvailable flag. Writes begin a transaction only if none is open and commit the open one before
 * returning. delete reads the id through realmGet$id rather than a getter.
 */
package jallatro.oishikusushi.models.realm.reservation;

import jallatro.oishikusushi.models.realm.DataService;
import jallatro.oishikusushi.models.reservation.RespSpecialistAvailability;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Time slots of a specialist's day, from get_specialist_availability_.
 */
public class SpecialistAvailabilityService implements DataService<RespSpecialistAvailability> {

    private Realm realm;

    public SpecialistAvailabilityService() {
        // Thread-confined; call this service only from the thread that constructed it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespSpecialistAvailability> findAll() {
        RealmResults<RespSpecialistAvailability> modelResults = realm.where(RespSpecialistAvailability.class).findAll();
        // Every slot stored, free or taken, or an empty list.
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespSpecialistAvailability> models) {
        // Joins an open transaction and commits it below; matching primary keys replace stored
        // slots.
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
    public RespSpecialistAvailability save(final RespSpecialistAvailability model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespSpecialistAvailability managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespSpecialistAvailability model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Looked up by id since the argument may be unmanaged; with no match, null here makes the
        // next line throw before the commit.
        RespSpecialistAvailability managedModel = realm.where(RespSpecialistAvailability.class).equalTo("id", model.realmGet$id()).findFirst();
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
        // Removes every stored slot in one transaction.
        realm.where(RespSpecialistAvailability.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    /**
     * Slots whose isAvailable equals the given digits ("0" free, "1" taken). The field is an
     * Integer, so the text is turned into one before the query.
     */
    public List<RespSpecialistAvailability> findAllIsAvailable(String isAvailable) {
        // Integer.valueOf throws NumberFormatException for null, empty or padded text, before any
        // query runs; "01" parses to 1 and matches the same rows as "1".
        RealmResults<RespSpecialistAvailability> findAll = realm.where(RespSpecialistAvailability.class)
                .equalTo("isAvailable", Integer.valueOf(isAvailable)).findAll();
        return (findAll.subList(0, findAll.size()));
    }
}
