/*
 * Supplies the v2 forms service to the object graph. get() hands its three providers to
 * formsRestClient, which builds a Retrofit client from the base URL, the JSON:API serializer and
 * the HTTP client, and then creates the service on that client. Each get() builds a new client and
 * a new service, so none are shared between calls.
 */
package formsmodule;

import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import dagger.internal.Factory;
import forms.FormsModule;
import formsapi.FormV2Service;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the v2 forms service: a REST client on the forms API's base URL that reads JSON:API
 * documents with the given serializer (and plain JSON otherwise).
 */
public final class FormV2ServiceFactory implements Factory<FormV2Service> {
    public final FormsModule module;
    public final Provider<ResourceConverter> serializerProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    /**
     * Gives the base URL; Retrofit rejects one whose path does not end in a slash, and the
     * service's relative paths are resolved under it.
     */
    public final Provider<String> settingsProvider;
    public final int kind;

    public FormV2ServiceFactory(FormsModule module, Provider<ResourceConverter> serializerProvider,
                                Provider<OkHttpClient> httpClientProvider, Provider<String> settingsProvider, int kind) {
        this.module = module;
        this.serializerProvider = serializerProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
        this.kind = kind;
    }

    /** The forms REST client on the base URL from the settings. */
    static Retrofit formsRestClient(Provider<ResourceConverter> serializerProvider,
                                    Provider<OkHttpClient> httpClientProvider, Provider<String> settingsProvider) {
        // Retrofit asks converter factories in the order they are added, so the JSON:API converter
        // is tried before Gson for each body type.
        return new Retrofit.Builder()
                .baseUrl(settingsProvider.get())
                .addConverterFactory(new JSONAPIConverterFactory(serializerProvider.get()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientProvider.get())
                .build();
    }

    @Override
    public FormV2Service get() {
        return formsRestClient(serializerProvider, httpClientProvider, settingsProvider).create(FormV2Service.class);
    }
}
