package schools;

import androidx.lifecycle.ViewModel;

import app.coroutines.DispatchersProvider;
import app.data.local.SharedPreferencesManager;
import app.strings.SchoolsLabel;
import auth.AuthRepository;
import auth.viewmodel.TermsOfUseViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import organization.OrganizationRepository;

/**
 * One factory for two screens, chosen by kind: 0 builds the schools menu's view model from the
 * organization repository and the schools label, 1 the terms of use view model from the auth
 * repository and the dispatchers.
 */
public final class SchoolsMenuViewModelFactory implements Factory {
    private final Provider<?> repositoryProvider;
    private final Provider<SharedPreferencesManager> preferencesProvider;
    private final Provider<?> extraProvider;
    private final int kind;

    public SchoolsMenuViewModelFactory(Provider<?> repositoryProvider,
                                       Provider<SharedPreferencesManager> preferencesProvider,
                                       Provider<?> extraProvider, int kind) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.extraProvider = extraProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new SchoolsMenuViewModel((OrganizationRepository) repositoryProvider.get(),
                    preferencesProvider.get(), (SchoolsLabel) extraProvider.get());
        }
        return new TermsOfUseViewModel((AuthRepository) repositoryProvider.get(), preferencesProvider.get(),
                (DispatchersProvider) extraProvider.get());
    }
}
