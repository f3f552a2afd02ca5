/*
 * Builds the chat thread repository for the dependency graph. The constructor only stores seven
 * providers. Each get() asks every provider for its value, casts it to the type the repository
 * takes, and adds a mapper and a dispatchers provider that it creates itself.
 */
package messagethreads;

import app.auth.AuthRepository;
import app.coroutines.DispatchersProvider;
import app.data.local.SharedPreferencesManager;
import chatlocal.MessagesDao;
import chatremote.ChatApi;
import javax.inject.Provider;
import mappers.MessageMapper;
import messages.thread.MessagesThreadRepository;
import rooms.RoomsInfoRepository;
import threadslocal.ThreadsDao;
import websocket.WebSocketFactory;

/**
 * The chat thread repository: (chat API, messages DAO, threads DAO, live messages socket, auth
 * repository, rooms info repository, preferences).
 */
public final class MessageThreadRepositoryFactory implements dagger.internal.Factory<MessagesThreadRepository> {
    /**
     * Raw providers: nothing checks their types at compile time. A provider bound to the wrong
     * type fails only in get(), with a ClassCastException.
     */
    public final Provider apiProvider;
    public final Provider messagesDaoProvider;
    public final Provider threadsDaoProvider;
    public final Provider socketProvider;
    public final Provider authRepositoryProvider;
    public final Provider roomsInfoRepositoryProvider;
    public final Provider preferencesProvider;

    public MessageThreadRepositoryFactory(Provider apiProvider, Provider messagesDaoProvider,
            Provider threadsDaoProvider, Provider socketProvider, Provider authRepositoryProvider,
            Provider roomsInfoRepositoryProvider, Provider preferencesProvider) {
        this.apiProvider = apiProvider;
        this.messagesDaoProvider = messagesDaoProvider;
        this.threadsDaoProvider = threadsDaoProvider;
        this.socketProvider = socketProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final MessagesThreadRepository get() {
        // Each call builds a new repository, with its own new MessageMapper and
        // DispatchersProvider. The arguments are positional: the mapper goes second and the
        // dispatchers eighth, just before the preferences.
        return new MessagesThreadRepository((ChatApi) apiProvider.get(), new MessageMapper(),
                (MessagesDao) messagesDaoProvider.get(), (ThreadsDao) threadsDaoProvider.get(),
                (WebSocketFactory) socketProvider.get(), (AuthRepository) authRepositoryProvider.get(),
                (RoomsInfoRepository) roomsInfoRepositoryProvider.get(), new DispatchersProvider(),
                (SharedPreferencesManager) preferencesProvider.get());
    }
}
