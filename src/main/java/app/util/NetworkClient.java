/*
 * Builds the one shared OkHttp client and Retrofit instances for the app. The client keeps cookies
 * in SharedPreferences, uses a 10 MiB response cache under the app cache directory and has
 * 30-second timeouts. One interceptor rewrites request and response caching headers based on
 * connectivity. The singleton is created when the holder class initialises, and its constructor
 * calls OSportApplciation.getInstance(), so the application object must exist before NetworkClient
 * is first used.
 */
package app.util;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.dradanor.orunningplus.OSportApplciation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkClient {
    public static final NetworkClient INSTANCE = NetworkClientHolder.INSTANCE;
    public static final NetworkClient NULL_INSTANCE = null;
    public final Cache cache;
    public final CacheControlInterceptor cacheInterceptor;
    public final File cacheDir;
    public final int cacheSize;
    public OkHttpClient httpClient;

    public NetworkClient(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.cacheDir = new File(OSportApplciation.getInstance().getCacheDir(), "responses");
        this.cacheSize = 10485760;
        // 10485760 bytes is 10 × 1024 × 1024, i.e. 10 MiB, matching cacheSize.
        this.cache = new Cache(this.cacheDir, 10485760L);
        this.cacheInterceptor = new CacheControlInterceptor();
        // The same interceptor is added both as an application and as a network interceptor. It
        // can therefore rewrite the request before the cache is consulted and rewrite the response
        // that comes back from the server.
        OkHttpClient build = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(OSportApplciation.getInstance()))).addInterceptor(this.cacheInterceptor).addNetworkInterceptor(this.cacheInterceptor).cache(this.cache).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
        Intrinsics.checkNotNullExpressionValue(build, "OkHttpClient.Builder()\n \u2026SECONDS)\n        .build()");
        this.httpClient = build;
    }

    /**
     * Serves cached data while offline. Connectivity is checked once before proceeding and again
     * afterwards, so the response header reflects the state when the reply arrives.
     */
    public static final class CacheControlInterceptor implements Interceptor {
        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            CacheControl.Builder builder = new CacheControl.Builder();
            builder.maxAge(60, TimeUnit.SECONDS);
            builder.maxStale(28, TimeUnit.DAYS);
            CacheControl cacheControl = builder.build();
            Request request = chain.request();
            DeviceUtils.Companion companion = DeviceUtils.companion;
            OSportApplciation companion2 = OSportApplciation.getInstance();
            // Offline, the request accepts a cached response up to 28 days stale; online, the
            // request is sent unchanged.
            if (!companion.isNetworkConnected(companion2)) {
                request = request.newBuilder().cacheControl(cacheControl).build();
            }
            Response originalResponse = chain.proceed(request);
            boolean isNetworkConnected = companion.isNetworkConnected(companion2);
            Response newBuild = originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", isNetworkConnected ? "public ,max-age=60" : "public, only-if-cached, max-stale=2419200").build();
            Intrinsics.checkNotNullExpressionValue(newBuild, "originalResponse.newBuil\u2026                 .build()");
            return newBuild;
        }
    }

    /**
     * Builds a new Retrofit on each call that shares the one httpClient, parses bodies with Gson
     * and lets service methods return RxJava 2 types. Retrofit throws IllegalArgumentException if
     * baseUri is malformed or its path does not end in "/".
     */
    public final Retrofit createRetrofit(String baseUri) {
        Intrinsics.checkNotNullParameter(baseUri, "baseUri");
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl(baseUri);
        retrofit.client(this.httpClient);
        retrofit.addConverterFactory(GsonConverterFactory.create());
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit build = retrofit.build();
        Intrinsics.checkNotNullExpressionValue(build, "retrofit.build()");
        return build;
    }

    public static final class NetworkClientHolder {
        public static final NetworkClient INSTANCE = new NetworkClient(null);
        public static final NetworkClientHolder NULL_INSTANCE = null;
    }
}
