package modules;

import androidx.activity.o_2;
import feedapi.LiveFeedApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Creates a screen's Retrofit API from the app's Retrofit: the live feed's (kind 1, the only kind used). */
public final class ApiModuleFactory implements dagger.internal.Factory {
    public final o_2 module;
    public final Provider retrofitProvider;
    public final int kind;

    public ApiModuleFactory(o_2 module, Provider retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return ((Retrofit) retrofitProvider.get()).create(LiveFeedApi.class);
    }
}
