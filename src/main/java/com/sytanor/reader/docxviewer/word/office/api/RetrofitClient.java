package com.sytanor.reader.docxviewer.word.office.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for Api. The base URL is the "app_block.base_url" setting, which defaults to
 * the app-block server on this machine.
 */
public class RetrofitClient {
    public static final String BASE_URL = "http://localhost:8080/";
    private static RetrofitClient instance;
    private final String baseUrl;
    private final Api api;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Answers are handed back on the main thread, as Retrofit does on a device.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        String url = System.getProperty("app_block.base_url", BASE_URL);
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitClient(url);
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
