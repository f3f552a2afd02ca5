/*
 * Dagger factory that builds a Retrofit service for FormV2Service on each get(). The base URL
 * comes from AppConfig, while the OkHttp client and the JSON:API ResourceConverter come from
 * providers, read anew at each call.
 */
package providers;

import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import config.AppConfig;
import dagger.internal.Factory;
import formsapi.FormV2Service;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The sections menu's forms API (kind 1, the only kind): a REST client on the API base URL that
 * reads JSON:API documents with the given serializer (and plain JSON otherwise).
 */
public final class SectionsApiFactory implements Factory<FormV2Service> {
    public final Object module;
    public final Provider<ResourceConverter> serializerProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<?> preferencesProvider;
    public final int kind;

    public SectionsApiFactory(Object module, Provider<ResourceConverter> serializerProvider,
            Provider<OkHttpClient> httpClientProvider, Provider<?> preferencesProvider, int kind) {
        this.module = module;
        this.serializerProvider = serializerProvider;
        this.httpClientProvider = httpClientProvider;
        this.preferencesProvider = preferencesProvider;
        this.kind = kind;
    }

    @Override
    public FormV2Service get() {
        // Retrofit tries converter factories in the order they are added: the JSON:API converter
        // gets the first chance at each body type, and Gson handles the types it declines.
        // Swapping the two would let Gson claim the JSON:API types as well, since Gson accepts any
        // type.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.Companion.apiBaseUrl())
                .addConverterFactory(new JSONAPIConverterFactory(serializerProvider.get()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientProvider.get())
                .build()
                .create(FormV2Service.class);
    }
}
