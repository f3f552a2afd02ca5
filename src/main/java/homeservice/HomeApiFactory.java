package homeservice;

import androidx.activity.o_2;
import homeapi.HomeApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Creates the home API from the app's Retrofit (kind 0 is the only kind). */
public final class HomeApiFactory implements dagger.internal.Factory<HomeApi> {
    public final o_2 module;
    public final Provider retrofitProvider;
    public final int kind;

    public HomeApiFactory(o_2 module, Provider retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public HomeApi get() {
        return ((Retrofit) retrofitProvider.get()).create(HomeApi.class);
    }
}
