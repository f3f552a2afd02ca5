/*
 * Builds a new NotificationsViewModel on each get() from the organization repository and the use
 * case that its two raw providers yield, casting each to its type.
 */
package app.attachments;

import javax.inject.Provider;
import notificationsdomain.NotificationsUseCase;
import notificationsui.NotificationsViewModel;
import organization.OrganizationRepository;

/** Builds the notifications view model (kind 2 is the only kind). */
public final class NotificationsViewModelProvider implements dagger.internal.Factory {
    public final Provider organizationRepositoryProvider;
    public final Provider useCaseProvider;
    public final int kind;

    public NotificationsViewModelProvider(Provider organizationRepositoryProvider, Provider useCaseProvider, int kind) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.useCaseProvider = useCaseProvider;
        this.kind = kind;
    }

    @Override
    public NotificationsViewModel get() {
        // The providers are raw, so each one has to yield exactly the type it is cast to, or get()
        // throws ClassCastException.
        return new NotificationsViewModel((OrganizationRepository) organizationRepositoryProvider.get(),
                (NotificationsUseCase) useCaseProvider.get());
    }
}
