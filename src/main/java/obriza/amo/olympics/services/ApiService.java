/*
 * Holds one Retrofit interface for the app, built on first use and then reused. Its OkHttp
 * interceptor runs on every request. It adds the stored Authorization header and redirects
 * requests for the API host when the override property is set. Both are read per request, so a
 * sign-in or a test's change of target applies to the next call without a rebuild.
 */
package obriza.amo.olympics.services;

import android.content.Intent;
import android.text.TextUtils;

import obriza.amo.olympics.api.Constants;
import obriza.amo.olympics.api.IWebServices;
import obriza.amo.olympics.base.NewZealandApp;
import obriza.amo.olympics.dashboard.NoInternetActivity;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService implements IService {

    private static final ApiService INSTANCE = new ApiService();

    /**
     * Volatile so the unsynchronized null check in call() sees an interface fully built by the
     * synchronized initialize on another thread.
     */
    private volatile IWebServices webServices;

    public static ApiService getInstance() {
        return INSTANCE;
    }

    /**
     * The system property amo.api.host (e.g. a local test server) redirects every request for
     * Constants.HOST's host to that scheme, host and port, keeping the path.
     */
    @Override
    public synchronized void initialize() {
        if (webServices != null)
            return;
        String apiHost = HttpUrl.parse(Constants.HOST).host();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // An absent key reads as the empty string, so before sign-in or after resetAccount no
            // header is sent.
            String authorization = PreferenceManager.getInstance().getStringValue("BasicAuthString");
            if (!TextUtils.isEmpty(authorization))
                builder.header("Authorization", authorization);
            String hostOverride = System.getProperty("amo.api.host");
            HttpUrl target = hostOverride == null ? null : HttpUrl.parse(hostOverride);
            // Only the scheme, host and port change while the path and query stay; an unparseable
            // override leaves the request as it is.
            if (target != null && request.url().host().equals(apiHost))
                builder.url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build());
            return chain.proceed(builder.build());
        }).build();
        webServices = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IWebServices.class);
    }

    public IWebServices call() {
        NewZealandApp app = NewZealandApp.get();
        // Offline, the notice screen starts as a new task, since the application context has no
        // activity stack, yet the interface is still returned and the request goes ahead.
        if (!Tools.isNetConnected(app))
            app.startActivity(new Intent(app, NoInternetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (webServices == null)
            initialize();
        return webServices;
    }
}
