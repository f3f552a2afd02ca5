/*
 * Each get() takes the Retrofit client from its provider, has Retrofit generate an AttachmentsAPI
 * implementation and wraps it in a new AttachmentsRepository. The static create only forwards to
 * the constructor, so both ways of building the factory behave alike.
 */
package documents;

import attachments.AttachmentsAPI;
import attachments.AttachmentsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides the attachments repository (deletes uploads that were never turned in) on the rooms
 * rest client.
 */
public final class DocumentHandlerFactory implements Factory<AttachmentsRepository> {
    public final Provider<Retrofit> retrofitProvider;

    public DocumentHandlerFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static DocumentHandlerFactory create(Provider<Retrofit> retrofitProvider) {
        return new DocumentHandlerFactory(retrofitProvider);
    }

    @Override
    public AttachmentsRepository get() {
        return new AttachmentsRepository(retrofitProvider.get().create(AttachmentsAPI.class));
    }
}
