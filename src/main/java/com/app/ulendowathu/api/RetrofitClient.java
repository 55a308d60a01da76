package com.app.ulendowathu.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app. The server's address is the system property
 * "ulendo.api.url" (default http://localhost:8080/), read once when the client is first built; it
 * must end in "/" because the paths in Api are relative.
 */
public class RetrofitClient {

    private static final String URL_PROPERTY = "ulendo.api.url";
    private static final String DEFAULT_URL = "http://localhost:8080/";
    private static RetrofitClient mInstance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Scalars comes first so that String and int @Part values go out as plain text, not as
        // JSON; Gson turns the replies into the response models. Callbacks run on the main thread,
        // as Retrofit does by itself on a device (not on a plain JVM, such as under Robolectric).
        retrofit = new Retrofit.Builder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
