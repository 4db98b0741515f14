package jallatro.oishikusushi;

import android.app.Application;

import io.realm.Realm;

/**
 * The application (named in the manifest). It starts Realm before any screen builds a Realm
 * service.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
