/*
 * Stores and reads RespGallery rows in the default Realm through the DataService calls. Reads need
 * no transaction; writes open one when none is open and commit whichever is open afterwards.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.RespGallery;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery items of the merchant, from get_merchant_gallery.
 */
public class GalleryService implements DataService<RespGallery> {

    private Realm realm;

    public GalleryService() {
        // Realm instances are thread-bound, so this object must be used only on the thread that
        // built it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<RespGallery> findAll() {
        RealmResults<RespGallery> modelResults = realm.where(RespGallery.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    @Override
    public void saveAll(final ArrayList<RespGallery> models) {
        // When the Realm is already in a transaction none is begun here, yet the commit below
        // still ends it; an empty list copies nothing but still commits.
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
    public RespGallery save(final RespGallery model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        RespGallery managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(RespGallery model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Found by id because deleteFromRealm needs a managed row; with no row for the id this is
        // null, and the next line throws before the commit.
        RespGallery managedModel = realm.where(RespGallery.class).equalTo("id", model.getId()).findFirst();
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
        realm.where(RespGallery.class).findAll().deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }
}
