package app.chat.thread;

import android.app.Application;

import app.chat.messages.MessagesListDependencies;
import app.factory.ComponentFactory;
import attachments.AttachmentsRepository;
import app.coroutines.DispatchersProvider;
import dispatchers.DispatchersProviderFactory;
import app.data.resource.FlagManager;
import kp.b_2;
import kp.c_2;
import messages.thread.MessagesThreadRepository;
import op.a_2;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class AppComponentProvider implements b_2 {
    public final a_2<Application> applicationProvider;
    public final a_2<AttachmentsRepository> cardProvider;
    public final a_2<RoomsInfoRepository> entityProvider;
    public final a_2<MessagesListDependencies> sessionProvider;
    public final a_2<DispatchersProvider> dispatchersProvider;
    public final a_2<FlagManager> flagsProvider;
    public final a_2<ClassesRepository> classesProvider;
    public final a_2<MessageMapper> policyProvider;
    public final a_2<MessagesThreadRepository> wrapperProvider;

    /**
     * Policy and dispatchers always come from shared Holder instances. provider goes to entity,
     * provider2 to wrapper, provider3 to classes, provider4 to card.
     */
    public AppComponentProvider(c_2 applicationFactory, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, ComponentFactory componentFactory, a_2 provider5) {
        PolicyProvider policyProvider = PolicyProvider.Holder.INSTANCE;
        DispatchersProviderFactory dispatchersFactory = DispatchersProviderFactory.Holder.INSTANCE;
        this.applicationProvider = applicationFactory;
        this.entityProvider = provider;
        this.wrapperProvider = provider2;
        this.classesProvider = provider3;
        this.cardProvider = provider4;
        this.policyProvider = policyProvider;
        // Needs a ComponentFactory whose kind is neither 0 nor 1, since only that case yields
        // MessagesListDependencies.
        this.sessionProvider = componentFactory;
        this.flagsProvider = provider5;
        this.dispatchersProvider = dispatchersFactory;
    }

    public static AppComponentProvider create(c_2 applicationFactory, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, ComponentFactory componentFactory, a_2 provider5) {
        return new AppComponentProvider(applicationFactory, provider, provider2, provider3, provider4, componentFactory, provider5);
    }

    @Override
    public final Object get() {
        // Argument order matches MessagesThreadViewModel's constructor. Every provider is queried
        // on each call, so repeated calls build new view models.
        return new MessagesThreadViewModel(this.applicationProvider.get(), this.entityProvider.get(), this.wrapperProvider.get(), this.classesProvider.get(), this.cardProvider.get(), this.policyProvider.get(), this.sessionProvider.get(), this.flagsProvider.get(), this.dispatchersProvider.get());
    }
}
