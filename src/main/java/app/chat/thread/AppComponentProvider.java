/*
 * Dagger factory that builds a MessagesThreadViewModel from nine dependency providers. Seven are
 * passed in, and the message mapper and dispatchers providers are fixed to the shared
 * PolicyProvider and DispatchersProviderFactory instances. Each get call asks every provider
 * again, so each call builds a new view model. Whether its dependencies are shared rests on those
 * providers.
 */
package app.chat.thread;

import android.app.Application;

import app.chat.messages.MessagesListDependencies;
import app.factory.ComponentFactory;
import attachments.AttachmentsRepository;
import app.coroutines.DispatchersProvider;
import dispatchers.DispatchersProviderFactory;
import app.data.resource.FlagManager;
import dagger.internal.Factory;
import messages.thread.MessagesThreadRepository;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class AppComponentProvider implements Factory {
    public final Provider<Application> applicationProvider;
    public final Provider<AttachmentsRepository> cardProvider;
    public final Provider<RoomsInfoRepository> entityProvider;
    public final Provider<MessagesListDependencies> sessionProvider;
    public final Provider<DispatchersProvider> dispatchersProvider;
    public final Provider<FlagManager> flagsProvider;
    public final Provider<ClassesRepository> classesProvider;
    public final Provider<MessageMapper> policyProvider;
    public final Provider<MessagesThreadRepository> wrapperProvider;

    /**
     * Parameters arrive in a different order from the fields and from the view model's arguments,
     * and field names do not follow their types: cardProvider takes the attachments provider,
     * entityProvider the rooms-info one and wrapperProvider the thread repository.
     * componentFactory becomes sessionProvider, so it must be a ComponentFactory whose kind is
     * neither 0 nor 1, the only case where it yields MessagesListDependencies.
     */
    public AppComponentProvider(Provider<Application> applicationFactory, Provider<RoomsInfoRepository> provider, Provider<MessagesThreadRepository> provider2, Provider<ClassesRepository> provider3, Provider<AttachmentsRepository> provider4, ComponentFactory componentFactory, Provider<FlagManager> provider5) {
        PolicyProvider policyProvider = PolicyProvider.Holder.INSTANCE;
        DispatchersProviderFactory dispatchersFactory = DispatchersProviderFactory.Holder.INSTANCE;
        this.applicationProvider = applicationFactory;
        this.entityProvider = provider;
        this.wrapperProvider = provider2;
        this.classesProvider = provider3;
        this.cardProvider = provider4;
        this.policyProvider = policyProvider;
        this.sessionProvider = componentFactory;
        this.flagsProvider = provider5;
        this.dispatchersProvider = dispatchersFactory;
    }

    public static AppComponentProvider create(Provider<Application> applicationFactory, Provider<RoomsInfoRepository> provider, Provider<MessagesThreadRepository> provider2, Provider<ClassesRepository> provider3, Provider<AttachmentsRepository> provider4, ComponentFactory componentFactory, Provider<FlagManager> provider5) {
        return new AppComponentProvider(applicationFactory, provider, provider2, provider3, provider4, componentFactory, provider5);
    }

    @Override
    public final MessagesThreadViewModel get() {
        // Arguments go in the view model's order, not the field order.
        return new MessagesThreadViewModel(this.applicationProvider.get(), this.entityProvider.get(), this.wrapperProvider.get(), this.classesProvider.get(), this.cardProvider.get(), this.policyProvider.get(), this.sessionProvider.get(), this.flagsProvider.get(), this.dispatchersProvider.get());
    }
}
