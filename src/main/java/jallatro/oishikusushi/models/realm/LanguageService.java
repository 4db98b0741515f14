/*
 * Stores Language records in the default Realm and answers lookups by id or by the selected flag.
 * Writes follow the same steps as the other services: begin a transaction only if none is open,
 * write, then commit any open one. updateLanguage sets the selected flag on a stored language, and
 * the string getters read the selected or unselected languages back, joining their names or codes
 * into one string.
 */
package jallatro.oishikusushi.models.realm;

import jallatro.oishikusushi.models.language.Language;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LanguageService implements DataService<Language> {

    private Realm realm;

    public LanguageService() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public List<Language> findAll() {
        RealmResults<Language> modelResults = realm.where(Language.class).findAll();
        return modelResults.subList(0, modelResults.size());
    }

    public List<Language> findAllByBoolean(boolean selected) {
        // Every string and list getter below goes through this query, which returns each language
        // whose selected field equals the argument.
        RealmResults<Language> modelResults = realm.where(Language.class).equalTo("selected", selected).findAll();
        return modelResults.subList(0, modelResults.size());
    }


    @Override
    public void saveAll(final ArrayList<Language> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    @Override
    public Language save(final Language model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Upserts by primary key and returns the managed copy, which is tied to this service's
        // Realm instance.
        Language managedModel = realm.copyToRealmOrUpdate(model);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return managedModel;
    }

    @Override
    public void delete(Language model) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        Language managedModel = realm.where(Language.class).equalTo("id", model.getId()).findFirst();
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
        final RealmResults<Language> results = realm.where(Language.class).findAll();
        results.deleteAllFromRealm();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }


    public void saveList(final List<Language> models) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(models);
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
    }

    public boolean isLanguageExisting(String id) {
        Language language = realm.where(Language.class).equalTo("id", id).findFirst();
        return language != null;
    }

    public Language updateLanguage(String id,boolean isSelected) {
        // The lookup runs before the transaction opens, since reads need none; the setter below
        // may change this managed object only inside that transaction.
        Language languageInfo = realm.where(Language.class).equalTo("id", id).findFirst();

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        if (languageInfo != null) {
            // An unknown id leaves nothing to update, and the method returns null.
            languageInfo.setSelected(isSelected);
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        return languageInfo;
    }

    public String getLanguage(boolean selected) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Language> respLanguages = findAllByBoolean(selected);
        for (Language respLanguage : respLanguages) {
            // One selected language yields just its name; several run together with no separator,
            // and none gives an empty string.
            stringBuilder.append(respLanguage.getName());
        }
        return stringBuilder.toString();
    }

    public String getLanguageCode(boolean selected) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Language> respLanguages = findAllByBoolean(selected);
        for (Language respLanguage : respLanguages) {
            // Removes every double-quote character from each code before appending, so a stored
            // code written as "en" with surrounding quotes comes out as en.
            stringBuilder.append(respLanguage.getLanguageCode().replace("\"",""));
        }
        return stringBuilder.toString();
    }

    public ArrayList<Language> getName(boolean selected) {
        ArrayList<Language> languages = new ArrayList<>();
        // The caller can modify the new ArrayList freely; its elements are the objects the query
        // returned.
        languages.addAll(findAllByBoolean(selected));
        return languages;
    }
}
