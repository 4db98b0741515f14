package jallatro.oishikusushi;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

import io.realm.Realm;
import jallatro.oishikusushi.singletons.PicassoSingleton;
import jallatro.oishikusushi.singletons.RetrofitSingleton;
import okhttp3.OkHttpClient;

/**
 * The application (named in the manifest). It starts Realm before any screen builds a Realm
 * service, and has Picasso and Glide fetch pictures through Retrofit's client, so the
 * "backend.url" setting routes them as it routes every other request.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        OkHttpClient client = RetrofitSingleton.getClient();
        PicassoSingleton.getInstance().setPicasso(new Picasso.Builder(this).downloader(new OkHttp3Downloader(client)).build());
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
