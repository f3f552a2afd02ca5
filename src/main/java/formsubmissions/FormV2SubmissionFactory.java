/*
 * Supplies the brand API to the object graph. get() builds a Retrofit client the same way the v2
 * forms service's factory does, from the base URL, JSON:API serializer and HTTP client providers,
 * and creates the API on it. A new client is built on each call, so the brand API shares the forms
 * service's settings but not its client instance.
 */
package formsubmissions;

import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import app.api.BrandApi;
import dagger.internal.Factory;
import forms.FormsModule;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the brand API that the form details read their colours and logo from, on the same forms
 * REST client as the v2 forms service.
 */
public final class FormV2SubmissionFactory implements Factory<BrandApi> {
    public final FormsModule module;
    public final Provider<ResourceConverter> serializerProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<String> settingsProvider;

    public FormV2SubmissionFactory(FormsModule module, Provider<ResourceConverter> serializerProvider,
                                   Provider<OkHttpClient> httpClientProvider, Provider<String> settingsProvider) {
        this.module = module;
        this.serializerProvider = serializerProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public BrandApi get() {
        // Retrofit asks the JSON:API converter before Gson for each body type, as the converters
        // are added in that order.
        return new Retrofit.Builder()
                .baseUrl(settingsProvider.get())
                .addConverterFactory(new JSONAPIConverterFactory(serializerProvider.get()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientProvider.get())
                .build()
                .create(BrandApi.class);
    }
}
