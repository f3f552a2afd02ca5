package materials;

import domain.SearchDirectory;
import documentrepository.DocumentsRepository;
import javax.inject.Provider;

/**
 * The search use case of the documents screen (searching within a folder). The classes provider
 * and the mapper are kept for the graph.
 */
public final class MaterialsUseCaseFactory implements dagger.internal.Factory<SearchDirectory> {
    public final Provider<?> classesProvider;
    public final Provider<DocumentsRepository> repositoryProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public MaterialsUseCaseFactory(Provider<?> classesProvider, Provider<DocumentsRepository> repositoryProvider,
            Provider<?> mapperProvider, int kind) {
        this.classesProvider = classesProvider;
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public SearchDirectory get() {
        return new SearchDirectory(repositoryProvider.get());
    }
}
