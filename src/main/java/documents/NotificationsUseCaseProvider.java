/*
 * Each get() takes the repository provider's value, casts it to NotificationsRepository and wraps
 * it in a new NotificationsUseCase, so every call yields a distinct use case. A provider of
 * another type fails with ClassCastException.
 */
package documents;

import javax.inject.Provider;
import notificationsdata.NotificationsRepository;
import notificationsdomain.NotificationsUseCase;

/** Builds the notifications use case from the repository (kind 2 is the only kind). */
public final class NotificationsUseCaseProvider implements dagger.internal.Factory<NotificationsUseCase> {
    public final int kind;
    public final Provider repositoryProvider;

    public NotificationsUseCaseProvider(int kind, Provider repositoryProvider) {
        this.kind = kind;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public NotificationsUseCase get() {
        return new NotificationsUseCase((NotificationsRepository) repositoryProvider.get());
    }
}
