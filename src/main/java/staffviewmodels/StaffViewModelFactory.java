/*
 * Builds the staff view model for the injector: each get reads the three providers at that moment
 * and casts their results to the schools repository, the staff repository and the filter mapper,
 * in that order. The kind fixed at construction selects what get builds, and only kind 1 is
 * handled.
 */
package staffviewmodels;

import javax.inject.Provider;
import organization.OrganizationRepository;
import staff.StaffViewModel;
import staffdata.StaffRepository;
import uimapping.StaffUiMapper;

/** Makes the staff view model (kind 1) from the schools, the staff repository and the filter mapper. */
public final class StaffViewModelFactory implements dagger.internal.Factory {
    public final Provider<?> organizationProvider;
    public final Provider<?> repositoryProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public StaffViewModelFactory(Provider<?> organizationProvider, Provider<?> repositoryProvider,
                                 Provider<?> mapperProvider, int kind) {
        this.organizationProvider = organizationProvider;
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any other kind throws an AssertionError that carries the kind's number; for example, a
        // factory made with kind 2 throws at its first get.
        switch (kind) {
            case 1:
                return new StaffViewModel((OrganizationRepository) organizationProvider.get(),
                        (StaffRepository) repositoryProvider.get(), (StaffUiMapper) mapperProvider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
