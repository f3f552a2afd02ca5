package messageslist;

import chatremote.ChatApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import threadslocal.ThreadsDao;
import websocket.WebSocketFactory;

/**
 * Provides the chat threads list repository (kind 0): the chat API, the threads DAO and the
 * live messages socket. The list reads the mapper, classes, rooms and preferences bindings
 * elsewhere; they are held here as the injector passes them.
 */
public final class MessagesListRepositoryFactory implements Factory<MessagesListRepository> {
    public final Provider apiProvider;
    public final Provider threadsDaoProvider;
    public final Provider mapperProvider;
    public final Provider classesProvider;
    public final Provider roomsInfoProvider;
    public final Provider preferencesProvider;
    public final Provider socketProvider;
    public final int kind;

    public MessagesListRepositoryFactory(Provider apiProvider, Provider threadsDaoProvider, Provider mapperProvider,
            Provider classesProvider, Provider roomsInfoProvider, Provider preferencesProvider,
            Provider socketProvider, int kind) {
        this.apiProvider = apiProvider;
        this.threadsDaoProvider = threadsDaoProvider;
        this.mapperProvider = mapperProvider;
        this.classesProvider = classesProvider;
        this.roomsInfoProvider = roomsInfoProvider;
        this.preferencesProvider = preferencesProvider;
        this.socketProvider = socketProvider;
        this.kind = kind;
    }

    @Override
    public MessagesListRepository get() {
        return new MessagesListRepository((ChatApi) apiProvider.get(), (ThreadsDao) threadsDaoProvider.get(),
                (WebSocketFactory) socketProvider.get());
    }
}
