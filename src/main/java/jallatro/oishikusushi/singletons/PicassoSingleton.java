package jallatro.oishikusushi.singletons;

import com.squareup.picasso.Picasso;

/**
 * Gives the app's Picasso instance, which Picasso's own content provider sets up.
 */
public class PicassoSingleton {

    private static PicassoSingleton instance;

    public static PicassoSingleton getInstance() {
        if (instance == null) {
            instance = new PicassoSingleton();
        }
        return instance;
    }

    public Picasso getPicasso() {
        return Picasso.get();
    }
}
