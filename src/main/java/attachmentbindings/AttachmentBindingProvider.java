package attachmentbindings;

import assignments.AssignmentsAPI;
import assignments.AssignmentsRepository;
import javax.inject.Provider;

/**
 * The assignments repository of the submit-assignment screens, on the assignments API (kind 0,
 * the only kind the injectors make; the mapper provider is kept for the graph).
 */
public final class AttachmentBindingProvider implements dagger.internal.Factory<AssignmentsRepository> {
    public final Provider apiProvider;
    public final Provider mapperProvider;
    public final int kind;

    public AttachmentBindingProvider(Provider apiProvider, Provider mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public AssignmentsRepository get() {
        return new AssignmentsRepository((AssignmentsAPI) apiProvider.get());
    }
}
