/*
 * Dagger factory that builds a new MessagesListViewModel from five providers each time get is
 * called. The message formatter provider is always the shared MessageFormatterFactory instance.
 */
package app.chat.thread;

import app.data.resource.FlagManager;
import dagger.internal.Factory;
import app.chat.messages.MessageItemMapper;
import messageformat.MessageFormatterFactory;
import messageslist.MessagesListRepository;
import messageslist.MessagesListRepositoryFactory;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class SessionModuleProvider implements Factory {
    public final Provider<FlagManager> flagsProvider;
    public final Provider<MessagesListRepository> messagesListProvider;
    public final Provider<ClassesRepository> classesProvider;
    public final Provider<MessageItemMapper> formatterProvider;
    public final Provider<RoomsInfoRepository> roomsInfoProvider;

    /**
     * The second argument is a MessagesListRepositoryFactory and feeds messagesListProvider.
     * provider3 feeds classes, provider4 feeds the flags, and provider is the rooms-info source.
     */
    public SessionModuleProvider(Provider provider, MessagesListRepositoryFactory messagesListFactory, Provider provider3, Provider provider4) {
        MessageFormatterFactory formatterFactory = MessageFormatterFactory.Holder.INSTANCE;
        this.roomsInfoProvider = provider;
        this.messagesListProvider = messagesListFactory;
        this.formatterProvider = formatterFactory;
        this.classesProvider = provider3;
        this.flagsProvider = provider4;
    }

    @Override
    public final Object get() {
        // Every dependency is fetched anew on each call, in the order rooms, list, formatter,
        // classes, flags.
        return new MessagesListViewModel(this.roomsInfoProvider.get(), this.messagesListProvider.get(), this.formatterProvider.get(), this.classesProvider.get(), this.flagsProvider.get());
    }
}
