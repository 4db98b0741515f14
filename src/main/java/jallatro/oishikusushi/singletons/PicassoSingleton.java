package jallatro.oishikusushi.singletons;

import com.squareup.picasso.Picasso;

/**
 * Gives the app's Picasso instance, which App sets up when the app starts.
 */
public class PicassoSingleton {

    private static PicassoSingleton instance;
    private Picasso picasso;

    public static PicassoSingleton getInstance() {
        if (instance == null) {
            instance = new PicassoSingleton();
        }
        return instance;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }
}
