/*
 * Builds one shared Retrofit proxy of HttpApi on an OkHttp client with 15-second timeouts and an
 * interceptor that adds the stored login token. getApi rebuilds client and proxy whenever
 * ApiConfig.BASE_URL differs from the URL of the last build, and otherwise returns the cached
 * proxy.
 */
package com.mall.ddbox.http;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import app.util2.PreferenceUtils;
import config.ApiConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit proxy of HttpApi, built on first use from ApiConfig.BASE_URL and again when
 * that setting has changed.
 */
public class HttpManager {

    private static HttpApi api;
    private static String apiBaseUrl;

    /**
     * synchronized so callers racing on first use or after a URL change get one build, not
     * several.
     */
    public static synchronized HttpApi getApi() {
        if (api == null || !ApiConfig.BASE_URL.equals(apiBaseUrl)) {
            apiBaseUrl = ApiConfig.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // The session the login stores under user_key_token goes with every request.
                        Request request = chain.request();
                        // Read on each request, not at build time, so login and logout take effect
                        // without a rebuild; with no token the request goes out unchanged.
                        String token = PreferenceUtils.getString("user_key_token");
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpApi.class);
        }
        return api;
    }
}
