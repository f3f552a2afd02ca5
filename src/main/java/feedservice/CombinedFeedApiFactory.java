/*
 * Each call to get takes the Retrofit instance from its provider and has it create an
 * implementation of the SectionFeedApi interface.
 */
package feedservice;

import androidx.activity.p_2;
import app.feed.SectionFeedApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Creates the combined-feed API from the app's Retrofit (kind 0 is the only kind). */
public final class CombinedFeedApiFactory implements dagger.internal.Factory<SectionFeedApi> {
    public final p_2 module;
    public final Provider retrofitProvider;
    public final int kind;

    public CombinedFeedApiFactory(p_2 module, Provider retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public SectionFeedApi get() {
        // The cast holds only while the provider yields a Retrofit; anything else makes get throw
        // a ClassCastException.
        return ((Retrofit) retrofitProvider.get()).create(SectionFeedApi.class);
    }
}
