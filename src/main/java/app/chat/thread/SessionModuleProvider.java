package app.chat.thread;

import app.data.resource.FlagManager;
import kp.b_2;
import messageformat.MessageFormatter;
import messageformat.MessageFormatterFactory;
import messageslist.MessagesListRepository;
import messageslist.MessagesListRepositoryFactory;
import op.a_2;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class SessionModuleProvider implements b_2 {
    public final a_2<FlagManager> flagsProvider;
    public final a_2<MessagesListRepository> messagesListProvider;
    public final a_2<ClassesRepository> classesProvider;
    public final a_2<MessageFormatter> formatterProvider;
    public final a_2<RoomsInfoRepository> roomsInfoProvider;

    /**
     * The formatter is always the shared MessageFormatterFactory instance, never a parameter.
     * provider goes to rooms info, provider3 to classes, provider4 to flags.
     */
    public SessionModuleProvider(a_2 provider, MessagesListRepositoryFactory messagesListFactory, a_2 provider3, a_2 provider4) {
        MessageFormatterFactory formatterFactory = MessageFormatterFactory.Holder.INSTANCE;
        this.roomsInfoProvider = provider;
        this.messagesListProvider = messagesListFactory;
        this.formatterProvider = formatterFactory;
        this.classesProvider = provider3;
        this.flagsProvider = provider4;
    }

    @Override
    public final Object get() {
        // Argument order matches MessagesListViewModel: rooms, list, formatter, classes, flags.
        // Each call builds a new view model.
        return new MessagesListViewModel(this.roomsInfoProvider.get(), this.messagesListProvider.get(), this.formatterProvider.get(), this.classesProvider.get(), this.flagsProvider.get());
    }
}
