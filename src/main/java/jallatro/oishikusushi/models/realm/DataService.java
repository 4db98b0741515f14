package jallatro.oishikusushi.models.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * What every Realm service offers for its model type. Writes replace stored rows with the same
 * primary key.
 */
public interface DataService<T> {

    List<T> findAll();

    void saveAll(ArrayList<T> models);

    T save(T model);

    void delete(T model);

    void deleteAll();
}
