package com.zalrania.mpay.newtworking;

import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients behind ApiService. Callers set retrofit to null before a request,
 * so the next getClientWithToken builds a fresh client.
 */
public class ApiClient {

    public static Retrofit retrofit;

    /**
     * Client on BASE_URL. Every request carries the stored user_token as the UserToken header,
     * sent only when a token is stored, as CustomJsonObjectRequest does.
     */
    public static Retrofit getClientWithToken() {
        if (retrofit == null) {
            OkHttpClient client = timeouts(new OkHttpClient.Builder())
                    .addInterceptor(chain -> {
                        String token = AppSharedPreference.getString("user_token", "", AppController.getInstance());
                        Request.Builder request = chain.request().newBuilder();
                        if (token.length() > 0) {
                            request.header("UserToken", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLConstant.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Client on BASE_URLFORDATSCIENCE, built on every call and never stored in retrofit.
     */
    public static Retrofit getClientForVijay() {
        return new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URLFORDATSCIENCE)
                .client(timeouts(new OkHttpClient.Builder()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient.Builder timeouts(OkHttpClient.Builder builder) {
        return builder
                .connectTimeout(URLConstant.CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(URLConstant.CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(URLConstant.CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
    }
}
