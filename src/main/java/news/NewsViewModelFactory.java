package news;

import articles.ArticlesRepository;
import javax.inject.Provider;

/** The news view model: (organization repository, articles repository); the list reads the articles only. */
public final class NewsViewModelFactory implements dagger.internal.Factory {
    public final Provider<?> organizationRepositoryProvider;
    public final Provider<?> repositoryProvider;

    public NewsViewModelFactory(Provider<?> organizationRepositoryProvider, Provider<?> repositoryProvider) {
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new NewsViewModel((ArticlesRepository) repositoryProvider.get());
    }
}
