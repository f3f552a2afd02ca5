/*
 * A Dagger factory whose kind picks what get() builds. Kind 0 wraps the Application from
 * firstProvider in an AnalyticsTracker. Any other kind builds a rest client from firstProvider's
 * base URL string, secondProvider's converter factory and the OkHttpClient from the provider held
 * in third.
 */
package analytics;

import android.app.Application;

import javax.inject.Provider;
import network.ApiClients;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Analytics-module bindings by kind: 0 the analytics tracker (application, app scope, tracking
 * mapper), 1 the documents rest client (documents base URL, JSON converter, authenticated client).
 */
public final class AnalyticsFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Object third;
    public final int kind;

    public AnalyticsFactory(Object module, Provider firstProvider, Provider secondProvider, Object third, int kind) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new AnalyticsTracker((Application) firstProvider.get());
            default:
                // third is typed Object and cast to Provider here, so for any kind other than 0 it
                // has to be a Provider.
                return ApiClients.restClient((String) firstProvider.get(), (Converter.Factory) secondProvider.get(),
                        (OkHttpClient) ((Provider) third).get());
        }
    }
}
