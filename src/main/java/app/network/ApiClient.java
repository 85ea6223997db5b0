package app.network;

import android.content.Context;

import calvofen.core.StringCipher;

import d.d.e.f_2;
import d.d.e.g_2;

import h.b0;

import java.util.concurrent.TimeUnit;

import k.u;
import k.z.a.a;

public class ApiClient {
    public static u retrofit;
    public static b0 httpClient;

    public static u getRetrofit(Context context, boolean isLive) {
        if (retrofit == null) {
            f_2 gson = new g_2().v().d();
            retrofit = new u.b()
                    .c(StringCipher.decrypt(""))
                    .j(getHttpClient(context, isLive))
                    .b(a.g(gson))
                    .f();
        }
        return retrofit;
    }

    private static b0 getHttpClient(Context context, boolean isLive) {
        if (httpClient == null){
            b0.a builder = new b0().k0();
            b0.a configured = builder.t(true).g(null);
            configured.k(20, TimeUnit.SECONDS).R0(20, TimeUnit.SECONDS).j0(20, TimeUnit.SECONDS);
            httpClient = builder.f();
        }

        return httpClient;
    }
}
