package jallatro.oishikusushi.singletons;

import android.os.Handler;
import android.os.Looper;

import jallatro.oishikusushi.interfaces.ApiService;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL and converter are shared: a screen sets them
 * right before its request, and they stay until the next change. Requests are built with the
 * base URL current at call time, and replies are delivered on the main thread.
 */
public class RetrofitSingleton {

    private static RetrofitSingleton instance;

    /**
     * When the system property "backend.url" is set, every request goes to that scheme, host and
     * port with its own path kept, whatever base URL was set. This is how the local stand-in of
     * the back-end is reached.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        HttpUrl backend = HttpUrl.parse(System.getProperty("backend.url", ""));
        if (backend != null) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();

    private ApiService apiService;

    private RetrofitSingleton() {
        changeBaseUrl("https://loyalty.example/");
    }

    public static RetrofitSingleton getInstance() {
        if (instance == null) {
            instance = new RetrofitSingleton();
        }
        return instance;
    }

    /**
     * Switches to the given base URL with the default Gson converter.
     */
    public void changeBaseUrl(String baseUrl) {
        changeBaseUrl(baseUrl, GsonConverterFactory.create());
    }

    public void changeBaseUrl(String baseUrl, Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(factory)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** The client Retrofit sends through; App hands it to the picture loaders too. */
    public static OkHttpClient getClient() {
        return client;
    }
}
