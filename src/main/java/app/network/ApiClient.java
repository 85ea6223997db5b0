/*
 * Lazily builds one Retrofit and one OkHttp client and shares them with all callers through static
 * fields.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvitix.calvofen.R;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit retrofit;
    public static OkHttpClient httpClient;

    /**
     * Only the first call's context and isLive matter; later calls return the cached instance,
     * whatever is passed.
     */
    public static Retrofit getRetrofit(Context context, boolean isLive) {
        if (retrofit == null) {
            // Lenient Gson accepts slightly malformed JSON, such as unquoted names, instead of
            // failing the call.
            Gson gson = new GsonBuilder().setLenient().create();
            // The base URL comes from a string resource; Retrofit requires it to end with a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.backend_url))
                    .client(getHttpClient(context, isLive))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient getHttpClient(Context context, boolean isLive) {
        if (httpClient == null){
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // OkHttp builder methods return the same builder, so configured and builder are one
            // object and build() sees every setting; cache(null) turns off response caching.
            OkHttpClient.Builder configured = builder.retryOnConnectionFailure(true).cache(null);
            // Connecting, reading and writing each time out after 20 seconds.
            configured.connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
            httpClient = builder.build();
        }

        return httpClient;
    }
}
