/*
 * Builds Retrofit clients for SwUserService, taking the base URLs from native methods in
 * "native-lib". Both factories use OkHttp with 60-second read and connect timeouts and a Gson
 * converter. They differ only in which native URL they use. Each call overwrites the shared static
 * retrofit field.
 */
package com.bellaren.shortly.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    public static Retrofit retrofit;

    // Server URLs come from the native library
    static {
        // Runs once when the class loads, before any native method here can be called.
        System.loadLibrary("native-lib");
    }

    public static native String baseUrlFromJNI();

    public static native String getServerUrl();

    public static native String getTemplateLoad();
    public static native String getTemplateLoad1();

    public static SwUserService createService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        // Retrofit requires the native URL to end with a slash, or baseUrl throws.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrlFromJNI())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        return retrofit.create(SwUserService.class);
    }

    public static SwUserService createServiceFromServerUrl() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        return retrofit.create(SwUserService.class);
    }
}
