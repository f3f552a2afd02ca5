/*
 * Supplies the forms (v1) API by having the injected Retrofit client create it, so that client's
 * base URL and converters apply.
 */
package formsproviders;

import androidx.activity.MediaApiModule;
import app.formsapi.FormsApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Builds the forms (v1) API on the given REST client. */
public final class FormsApiProvider implements Factory<FormsApi> {
    public final MediaApiModule module;
    public final Provider<Retrofit> retrofitProvider;
    public final int kind;

    public FormsApiProvider(MediaApiModule module, Provider<Retrofit> retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public FormsApi get() {
        // create only builds a proxy; no request is sent until an API method is called.
        return retrofitProvider.get().create(FormsApi.class);
    }
}
