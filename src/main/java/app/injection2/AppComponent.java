/*
 * Wires the app's object graph: the constructor turns the passed-in modules and the Application
 * into a chain of providers and stores them in public fields, which subcomponents and injectors
 * read directly. Most bindings are wrapped in DoubleCheck, so each builds its value on the first
 * get() and then returns that same instance. The chain runs from config, to headers and
 * interceptors, to the auth repository and token authenticator, to the OkHttp and Retrofit
 * clients, and then to per-feature APIs, DAOs, repositories and use-case factories. Many later
 * fields are second names for providers built earlier and share their cached instance.
 * androidInjector() maps five Android classes to their injector providers for dagger-android's
 * dispatch.
 */
package app.injection2;

import android.app.Application;

import app.di.ServiceFactory;
import classroom.StreamApi;
import com.github.jasminb.jsonapi.ResourceConverter;
import com.branelor.media.forms_v2.provider.repository.models.ElementChoiceDTO;
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO;
import com.branelor.media.forms_v2.provider.repository.models.FormIconDTO;
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO;

import analytics.AnalyticsFactory;
import analytics.AnalyticsTracker;
import apis.ApiFactory;
import apis.ApiModule;
import app.auth.AuthApi;
import auth.AuthBindingFactory;
import app.auth.interceptor.AuthTokenInterceptor;
import auth.AuthRepository;
import auth.RepositoryFactory;
import app.auth.provider.TokenAuthenticator;
import app.auth.mapper.AuthMapper;
import app.auth.mapper.AuthMapperFactory;
import authnetwork.AuthRestClientFactory;
import javax.inject.Provider;
import chatlocal.MessagesDao;
import chatnetwork.ChatRestClientFactory;
import chatremote.ChatApi;
import rooms.classes.ClassesRepository;
import classes.ClassesRepositoryFactory;
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker;
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;
import com.branelor.chat.ui.worker.MessageThreadWorker;
import com.branelor.db.BlackHatDb;
import com.branelor.image_editor.ImageEditorActivity;
import concurrency.AppScope;
import concurrency.TaskDispatcher;
import config.AppConfig;
import config.AppConfigFactory;
import connectivity.NetworkChecker;
import interceptor.ViewStateHolder;
import content.ContentBindingFactory;
import content.ContentRepository;
import contentremote.ContentApi;
import retrofit2.converter.gson.GsonConverterFactory;
import core.CoreModule;
import app.dao.OrganizationDao;
import app.dao.ScheduleDao;
import dao.SchoolAppDao;
import device.DeviceInfo;
import dispatchers.DispatcherBindingFactory;
import documentdata.DocumentsApi;
import documentdata.DocumentsService;
import documentmapping.DocumentUiMapperFactory;
import documentremote.DocumentsServiceFactory;
import documentrepository.DocumentsRepositoryFactory;
import documents.DocumentsFactory;
import documentusecases.DocumentDetailsUseCaseFactory;
import documentusecases.DocumentListUseCaseFactory;
import features.FeatureModule;
import app.ui.FlagViewModel;
import flags.FlagViewModelFactory;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.Cache;
import interceptorfactories.InterceptorBindingFactory;
import logging.LoggingModule;
import materials.MaterialsUseCaseFactory;
import messages.thread.MessagesThreadRepository;
import messagethreads.MessageThreadRepositoryFactory;
import modules.ActivityModule;
import modules.DataModule;
import netbindings.NetworkBindingFactory;
import network.NetworkModule;
import networkbindings.ApiClientFactory;
import networkbindings.ApiRestClientFactory;
import networkbindings.AuthClientFactory;
import networkbindings.ClientBindingFactory;
import networkbindings.ConfigBindingFactory;
import networkbindings.MessagingClientFactory;
import networkbindings.MonitoredClientFactory;
import networkbindings.NetworkMonitorFactory;
import networkbindings.UrlBindingFactory;
import notificationfactories.NotificationsRepositoryFactory;
import notifications.NotificationsMapperFactory;
import notifications.NotificationsRepository;
import notifications.NotificationsApi;
import organizationremote.OrganizationApi;
import organization.OrganizationRepository;
import organizations.OrganizationRepositoryFactory;
import persistence.PersistenceBindingFactory;
import remoteservices.RemoteServiceFactory;
import retrofit2.Retrofit;
import rooms.RoomsApi;
import rooms.RoomsInfoRepository;
import roomsmapping.RoomsMapper;
import roomsmapping.RoomsMapperFactory;
import schedule.ScheduleRepository;
import schedule.ScheduleRepositoryFactory;
import scheduleremote.ScheduleApi;
import app.schoolapp.SchoolAppRepository;
import schoolapps.SchoolAppRepositoryFactory;
import schoolappsremote.SchoolAppApi;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import session.SessionBindingFactory;
import session.SessionManager;
import session.SessionRepository;
import sessionfactories.SessionManagerFactory;
import app.data.resource.FlagManager;
import storage.FlagManagerFactory;
import app.data.local.SharedPreferencesManager;
import storagebindings.StorageBindingFactory;
import threadslocal.ThreadsDao;
import tokens.TokenRefresherFactory;
import tokenstore.TokenStoreFactory;
import tracking.TrackingMapperFactory;
import usecases.UseCaseFactory;

import dagger.android.DispatchingAndroidInjector;

import java.util.Collections;
import java.util.Map;

public final class AppComponent {
    /**
     * Both self-references are this component, so a reader holding either name reaches the same
     * provider fields.
     */
    public final AppComponent selfComponent = this;
    public final AppComponent appComponent = this;

    /**
     * These five injector providers are made during field initialization, before the constructor
     * body sets any Provider field below. Each receives this component, so it must read those
     * fields when it is called, not when it is built. They are the values of the class-keyed map
     * behind androidInjector().
     */
    public AppContextProvider firebaseServiceInjector = new AppContextProvider(this);
    public NavigatorProvider mainActivityInjector = new NavigatorProvider(this);
    public ImageEditorFactoryProvider imageEditorInjector = new ImageEditorFactoryProvider(this);
    public LoggerProvider messageThreadWorkerInjector = new LoggerProvider(this);
    public AppServiceProvider2 assignmentWorkerInjector = new AppServiceProvider2(this);
    /**
     * Each Provider field stays null until its assignment in the constructor has run, so reading
     * one earlier yields null.
     */
    public Provider<AppConfig> appConfigProvider;
    public Provider<String> headerValueProvider;
    public Provider<AuthTokenInterceptor> authInterceptorProvider;
    public Provider<Cache> httpCacheProvider;
    public Provider<Integer> retryCountProvider;
    public Provider<Application> applicationHolder;
    public Provider<SharedPreferencesManager> contextProvider;
    public Provider<String> baseUrlProvider;
    public Provider<GsonConverterFactory> converterFactoryProvider;
    public Provider<Interceptor> httpInterceptorProvider;
    public Provider<Retrofit> authRestClientProvider;
    public Provider<AuthApi> authApiProvider;
    public Provider<AuthMapper> authMapperProvider;
    public Provider<AuthRepository> dataSourceProvider;
    public Provider<TokenAuthenticator> tokenAuthenticatorProvider;
    public Provider<OkHttpClient> authHttpClientProvider;
    public Provider<ViewStateHolder> networkMonitorProvider;
    public Provider<OkHttpClient> monitoredHttpClientProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<TaskDispatcher> okHttpProvider;
    public Provider<AppScope> connectivityProvider;
    public Provider<AnalyticsTracker> fileStoreProvider;
    public Provider<String> appLabelProvider;
    public Provider<String> apiBaseUrlProvider;
    public Provider<NetworkChecker> networkCheckerProvider;
    public Provider<OkHttpClient> apiHttpClientProvider;
    public Provider<Retrofit> apiRestClientProvider;
    public Provider<OrganizationApi> organizationApiProvider;
    public Provider<BlackHatDb> databaseProvider;
    public Provider<OrganizationDao> organizationDaoProvider;
    public Provider<OrganizationRepository> syncProvider;
    public Provider<OkHttpClient> messagingHttpClientProvider;
    public Provider<Retrofit> messagingRestClientProvider;
    public Provider<RoomsApi> roomsApiProvider;
    public Provider<RoomsMapper> roomsMapperProvider;
    public Provider<RoomsInfoRepository> chatProvider;
    /**
     * This factory is kept as it is rather than passed through DoubleCheck, so this component adds
     * no caching to it. The classes repository binding takes it as its data-source factory.
     */
    public DataSourceFactory classesDataSourceFactory;
    public Provider<FlagManager> flagManagerProvider;
    public Provider<ClassesRepository> assignmentsProvider;
    public Provider<SchoolAppApi> schoolAppApiProvider;
    public Provider<SchoolAppDao> schoolAppDaoProvider;
    public Provider<Long> refreshIntervalProvider;
    public Provider<SchoolAppRepository> uploadProvider;
    public Provider<ScheduleApi> scheduleApiProvider;
    public Provider<ScheduleDao> scheduleDaoProvider;
    public Provider<ScheduleRepository> cursorProvider;
    public Provider<String> storedTokenProvider;
    public Provider<OkHttpClient> sessionHttpClientProvider;
    public Provider<SessionManager> sessionManagerProvider;
    public Provider<SessionRepository> sessionRepositoryProvider;
    public Provider<FlagViewModel> themeProvider;
    public Provider<ContentApi> contentApiProvider;
    public Provider<ContentRepository> contentRepositoryProvider;
    public Provider<String> localeProvider;
    public Provider<String> documentsBaseUrlProvider;
    public Provider<Retrofit> documentsRestClientProvider;
    public Provider<DocumentsApi> documentsApiProvider;
    public Provider<DocumentsService> documentsServiceProvider;
    /**
     * The document and classes use-case factories are stored as plain factories, not DoubleCheck
     * wrappers. The document details fragment subcomponent reads the first three directly to build
     * its view models.
     */
    public DocumentListUseCaseFactory handlerProvider;
    public MaterialsUseCaseFactory stateProvider;
    public DocumentDetailsUseCaseFactory factoryHolder;
    public UseCaseFactory classesUseCaseFactory;
    public Provider<NotificationsApi> notificationsApiProvider;
    public Provider<NotificationsRepository> notificationsRepositoryProvider;
    public Provider<String> chatBaseUrlProvider;
    public Provider<Retrofit> chatRestClientProvider;
    public Provider<ChatApi> chatApiProvider;
    public Provider<MessagesListDB> messagesDbProvider;
    public Provider<MessagesDao> messagesDaoProvider;
    public Provider<ThreadsDao> threadsDaoProvider;
    public Provider<String> attachmentsUrlProvider;
    /**
     * This is a plain factory over the attachments URL and the monitored HTTP client. It is handed
     * to the message thread repository and is also published as userSessionFactory.
     */
    public RemoteServiceFactory uploadServiceFactory;
    public Provider<MessagesThreadRepository> workerMembers;
    public ConfigValueFactory chatServiceFactory;
    public PersistenceBindingFactory chatApiFactory;
    // Bindings that readers outside this class need and nothing above makes, and the names
    // readers use for bindings declared above.
    public Provider<network.NetworkMonitor> connectionMonitorProvider;
    public Provider<manager.ManagerFunctions> managerFunctionsProvider;
    public Provider<String> tokenProvider;
    public Provider<badges.BadgesNotifier> uriProvider;
    public Provider<NotificationsRepository> cursorManagerProvider;
    public Provider<AuthRepository> authRepositoryProvider;
    public Provider<FlagViewModel> flagViewModelProvider;
    public Provider<OrganizationRepository> schoolRepositoryProvider;
    public Provider<Retrofit> roomRepositoryProvider;
    public Provider<Retrofit> messagesRepositoryProvider;
    public Provider<Retrofit> documentFactory;
    public Provider<Application> applicationFactory;
    public Provider<Application> attachmentStorageProvider;
    public Provider<FlagManager> fileProvider;
    public Provider<String> settingsProvider;
    public Provider<OkHttpClient> httpClientProvider;
    public Provider<ResourceConverter> jsonApiConverterProvider;
    public Provider<ResourceConverter> serializerProvider;
    public Provider<ResourceConverter> jsonFormatProvider;
    public Provider<Retrofit> apiClientProvider;
    public Provider<MessagesThreadRepository> assignmentsRepositoryProvider;
    public Provider<StreamApi> imageLoaderProvider;
    public Provider<StreamApi> classworkApiProvider;
    public Provider<Retrofit> analyticsProvider;
    public Provider<SchoolAppRepository> feedPreferencesProvider;
    public Provider<AnalyticsTracker> eventTrackerProvider;
    public Provider<ChatApi> chatRemoteSourceFactory;
    public Provider<ThreadsDao> chatLocalSourceProvider;
    public RemoteServiceFactory userSessionFactory;
    public Provider<SharedPreferencesManager> preferencesProvider;
    public Provider<FlagManager> applicationInterface;

    // Bindings are created in dependency order: each one only uses bindings set up above it.
    public AppComponent(CoreModule coreModule, NetworkModule networkModule, LoggingModule loggingModule,
            androidx.activity.p_2 databaseModule, ApiModule schoolAppsApiModule, FeatureModule scheduleModule,
            ApiModule contentApiModule, ApiModule chatApiModule, androidx.activity.p_2 chatModule,
            ActivityModule activityModule, DataModule authDataModule, FeatureModule sessionModule,
            FeatureModule classesModule, ApiModule roomsApiModule, DataModule configModule,
            androidx.activity.p_2 notificationsModule, DataModule documentsModule, DataModule analyticsModule,
            Application application) {
        // Config is built first because the header value, retry count, app label, API base URL and
        // refresh interval bindings all derive from it.
        appConfigProvider = DoubleCheck.provider(new ConfigBindingFactory(configModule, AppConfigFactory.InstanceHolder.INSTANCE, 2));
        // The header value feeds both the auth interceptor and the messaging Retrofit client.
        // Because of DoubleCheck, both receive the same String.
        headerValueProvider = DoubleCheck.provider(new ScopedValueFactory(networkModule, appConfigProvider, 1));
        // The auth Retrofit client, the auth repository and every HTTP client built on the auth
        // client share this one interceptor instance.
        authInterceptorProvider = DoubleCheck.provider(new AuthBindingFactory(headerValueProvider, 0));
        // The lambda reads applicationHolder when it is called, not when it is built, so it sees
        // the value assigned a few steps below even though that field is still null here. A get()
        // on this cache before that assignment would fail.
        httpCacheProvider = DoubleCheck.provider(new DocumentsFactory(3, (Provider<Application>) () -> applicationHolder.get()));
        retryCountProvider = DoubleCheck.provider(new RetryCountFactory(coreModule, appConfigProvider, 0));
        // This throws early, so no binding below is built around a missing Application.
        // InstanceFactory then returns that same object on every get().
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        }
        applicationHolder = InstanceFactory.create(application);
        // The preferences manager is a hub for later bindings: the auth base URL, the stored
        // token, the chat and attachments URLs, and the auth, school-app and message-thread
        // repositories all read it.
        contextProvider = DoubleCheck.provider(new AuthBindingFactory(applicationHolder, 1));
        baseUrlProvider = DoubleCheck.provider(new UrlBindingFactory(authDataModule, contextProvider, 2));
        converterFactoryProvider = DoubleCheck.provider(new ContentBindingFactory(2, networkModule));
        httpInterceptorProvider = DoubleCheck.provider(new InterceptorBindingFactory(1, loggingModule));
        // The auth Retrofit client uses the interceptor and cache but not the token authenticator.
        // The authenticator is built from the auth repository, which needs this client's API, so
        // adding it here would make a dependency cycle.
        authRestClientProvider = DoubleCheck.provider(new AuthRestClientFactory(authDataModule, baseUrlProvider,
                converterFactoryProvider, authInterceptorProvider, httpCacheProvider, httpInterceptorProvider));
        authApiProvider = DoubleCheck.provider(new ApiServiceFactory(authDataModule, authRestClientProvider, 1));
        authMapperProvider = DoubleCheck.provider(AuthMapperFactory.InstanceHolder.INSTANCE);
        // This repository is published again as authRepositoryProvider. The token authenticator,
        // the session HTTP client's use case, the token refresher, the session manager and the
        // message thread repository are all built on it.
        dataSourceProvider = DoubleCheck.provider(new RepositoryFactory(retryCountProvider, authApiProvider,
                authMapperProvider, authInterceptorProvider, contextProvider, 0));
        tokenAuthenticatorProvider = DoubleCheck.provider(new NetworkBindingFactory(1, dataSourceProvider));
        // This client adds the token authenticator on top of the interceptor. The monitored, API
        // and messaging HTTP clients and the documents Retrofit client all take it as their base.
        authHttpClientProvider = DoubleCheck.provider(new AuthClientFactory(networkModule, authInterceptorProvider,
                httpCacheProvider, tokenAuthenticatorProvider, httpInterceptorProvider));
        networkMonitorProvider = DoubleCheck.provider(new NetworkMonitorFactory(networkModule));
        // The monitored client layers the network monitor over the auth client. The attachment
        // upload service factory is built on it.
        monitoredHttpClientProvider = DoubleCheck.provider(new MonitoredClientFactory(networkModule, authHttpClientProvider,
                networkMonitorProvider, httpCacheProvider, httpInterceptorProvider));
        deviceInfoProvider = DoubleCheck.provider(new ConfigBindingFactory(networkModule, applicationHolder, 0));
        okHttpProvider = DoubleCheck.provider(new DispatcherBindingFactory(3, coreModule));
        connectivityProvider = DoubleCheck.provider(new ScopedValueFactory(coreModule, okHttpProvider, 0));
        fileStoreProvider = DoubleCheck.provider(new AnalyticsFactory(analyticsModule, applicationHolder,
                connectivityProvider, TrackingMapperFactory.InstanceHolder.INSTANCE, 0));
        appLabelProvider = DoubleCheck.provider(new ModuleValueFactory(coreModule, appConfigProvider, 0));
        // The API base URL comes from config, whereas the auth base URL comes from stored
        // preferences through the auth data module.
        apiBaseUrlProvider = DoubleCheck.provider(new UrlBindingFactory(networkModule, appConfigProvider, 1));
        // This is one of the fields published for outside readers. It is built here because the
        // network checker on the next step needs it.
        connectionMonitorProvider = DoubleCheck.provider(new ConfigBindingFactory(networkModule, applicationHolder, 1));
        networkCheckerProvider = DoubleCheck.provider(new NetworkBindingFactory(3, connectionMonitorProvider));
        apiHttpClientProvider = DoubleCheck.provider(new ApiClientFactory(networkModule, networkCheckerProvider,
                httpCacheProvider, httpInterceptorProvider, authHttpClientProvider));
        // This is the main API Retrofit client. The organization, school-app, schedule and content
        // APIs and the documents service are built on it.
        apiRestClientProvider = DoubleCheck.provider(new ApiRestClientFactory(networkModule, converterFactoryProvider,
                apiBaseUrlProvider, apiHttpClientProvider, 0));
        organizationApiProvider = DoubleCheck.provider(new ApiServiceFactory(coreModule, apiRestClientProvider, 0));
        // One database binding backs the organization, school-app and schedule DAOs, so all three
        // draw on a single BlackHatDb instance.
        databaseProvider = DoubleCheck.provider(new StorageBindingFactory(databaseModule, applicationHolder, 2));
        organizationDaoProvider = DoubleCheck.provider(new ModuleValueFactory(databaseModule, databaseProvider, 3));
        syncProvider = DoubleCheck.provider(new OrganizationRepositoryFactory(organizationApiProvider,
                organizationDaoProvider, applicationHolder, connectivityProvider));
        messagingHttpClientProvider = DoubleCheck.provider(new MessagingClientFactory(networkModule, networkMonitorProvider,
                httpCacheProvider, httpInterceptorProvider, authHttpClientProvider));
        // The messaging Retrofit client backs the rooms, classes, notifications and stream APIs
        // and the chat service factory. It is also published under three more names below.
        messagingRestClientProvider = DoubleCheck.provider(new ClientBindingFactory(networkModule, converterFactoryProvider,
                headerValueProvider, messagingHttpClientProvider, 0));
        roomsApiProvider = DoubleCheck.provider(new ApiFactory(roomsApiModule, messagingRestClientProvider, 4));
        roomsMapperProvider = DoubleCheck.provider(RoomsMapperFactory.InstanceHolder.INSTANCE);
        // RepositoryFactory is also used for the auth repository; the arguments passed decide what
        // it builds, and here the result is the rooms info repository.
        chatProvider = DoubleCheck.provider(new RepositoryFactory(retryCountProvider, roomsApiProvider,
                roomsMapperProvider, networkMonitorProvider, applicationHolder, 2));
        // No DoubleCheck is used here. ClassesRepositoryFactory receives the raw factory and
        // decides when to call it.
        classesDataSourceFactory = new DataSourceFactory(classesModule, messagingRestClientProvider, 4);
        flagManagerProvider = DoubleCheck.provider(new FlagManagerFactory(applicationHolder));
        // The classes repository is shared by the document use cases, the login and settings view
        // models, and the document view models.
        assignmentsProvider = DoubleCheck.provider(new ClassesRepositoryFactory(networkMonitorProvider,
                classesDataSourceFactory, connectivityProvider, flagManagerProvider));
        schoolAppApiProvider = DoubleCheck.provider(new ApiFactory(schoolAppsApiModule, apiRestClientProvider, 3));
        schoolAppDaoProvider = DoubleCheck.provider(new DataSourceFactory(databaseModule, databaseProvider, 2));
        // The refresh interval is read from config and fed to the schedule repository.
        refreshIntervalProvider = DoubleCheck.provider(new ConfigValueFactory(coreModule, appConfigProvider, 0));
        uploadProvider = DoubleCheck.provider(new SchoolAppRepositoryFactory(schoolAppApiProvider, schoolAppDaoProvider,
                contextProvider, connectivityProvider));
        scheduleApiProvider = DoubleCheck.provider(new DataSourceFactory(scheduleModule, apiRestClientProvider, 0));
        scheduleDaoProvider = DoubleCheck.provider(new PersistenceBindingFactory(databaseModule, databaseProvider, 3));
        cursorProvider = DoubleCheck.provider(new ScheduleRepositoryFactory(scheduleApiProvider, scheduleDaoProvider,
                refreshIntervalProvider));
        storedTokenProvider = DoubleCheck.provider(new ModuleValueFactory(sessionModule, contextProvider, 1));
        // This factory is a local variable because only the session HTTP client, built on the next
        // step, uses it.
        UseCaseFactory authUseCaseFactory = new UseCaseFactory(dataSourceProvider, 0);
        sessionHttpClientProvider = DoubleCheck.provider(new ClientBindingFactory(sessionModule, authUseCaseFactory,
                httpCacheProvider, httpInterceptorProvider, 1));
        // Both token helpers are plain factories passed straight into the session manager, so this
        // component keeps no cached instance of them.
        TokenRefresherFactory tokenRefresherFactory = new TokenRefresherFactory(storedTokenProvider,
                sessionHttpClientProvider, dataSourceProvider, 1);
        TokenStoreFactory tokenStoreFactory = new TokenStoreFactory(storedTokenProvider, sessionHttpClientProvider, 1);
        sessionManagerProvider = DoubleCheck.provider(new SessionManagerFactory(sessionModule, tokenRefresherFactory,
                dataSourceProvider, retryCountProvider, tokenStoreFactory));
        sessionRepositoryProvider = DoubleCheck.provider(new SessionBindingFactory(0, sessionManagerProvider));
        themeProvider = DoubleCheck.provider(FlagViewModelFactory.InstanceHolder.INSTANCE);
        contentApiProvider = DoubleCheck.provider(new ApiFactory(contentApiModule, apiRestClientProvider, 1));
        contentRepositoryProvider = DoubleCheck.provider(new ContentBindingFactory(0, contentApiProvider));
        // The settings fragment reads this binding as its version string. Because of DoubleCheck,
        // the value is computed once.
        localeProvider = DoubleCheck.provider(new VersionNameProvider(new appinfo.AppInfoModule()));
        documentsBaseUrlProvider = DoubleCheck.provider(new SessionBindingFactory(2, documentsModule));
        documentsRestClientProvider = DoubleCheck.provider(new AnalyticsFactory(documentsModule, documentsBaseUrlProvider,
                converterFactoryProvider, authHttpClientProvider, 1));
        documentsApiProvider = DoubleCheck.provider(new RemoteServiceFactory(documentsModule, documentsRestClientProvider));
        documentsServiceProvider = DoubleCheck.provider(new DocumentsServiceFactory(documentsModule, apiRestClientProvider, 0));
        // This repository factory is kept local and shared by the three document use-case
        // factories below, none of which are wrapped in DoubleCheck.
        DocumentsRepositoryFactory documentsRepositoryFactory = new DocumentsRepositoryFactory(documentsApiProvider,
                documentsServiceProvider, 1);
        handlerProvider = new DocumentListUseCaseFactory(assignmentsProvider, documentsRepositoryFactory);
        stateProvider = new MaterialsUseCaseFactory(assignmentsProvider, documentsRepositoryFactory,
                DocumentUiMapperFactory.InstanceHolder.INSTANCE, 1);
        factoryHolder = new DocumentDetailsUseCaseFactory(documentsRepositoryFactory,
                DocumentUiMapperFactory.InstanceHolder.INSTANCE, 0);
        classesUseCaseFactory = new UseCaseFactory(assignmentsProvider, 2);
        // The notifications API sits on the messaging client. Its repository is published again as
        // cursorManagerProvider.
        notificationsApiProvider = DoubleCheck.provider(new StorageBindingFactory(notificationsModule,
                messagingRestClientProvider, 4));
        notificationsRepositoryProvider = DoubleCheck.provider(new NotificationsRepositoryFactory(notificationsApiProvider,
                NotificationsMapperFactory.InstanceHolder.INSTANCE, 2));
        // Chat gets its own base URL, read from preferences, and its own Retrofit client on the
        // messaging HTTP client.
        chatBaseUrlProvider = DoubleCheck.provider(new ScopedValueFactory(chatModule, contextProvider, 3));
        chatRestClientProvider = DoubleCheck.provider(new ChatRestClientFactory(chatModule, converterFactoryProvider,
                chatBaseUrlProvider, messagingHttpClientProvider));
        chatApiProvider = DoubleCheck.provider(new ApiFactory(chatApiModule, chatRestClientProvider, 2));
        // The messages and threads DAOs are built from one cached messages database instance.
        messagesDbProvider = DoubleCheck.provider(new ModuleValueFactory(chatModule, applicationHolder, 2));
        messagesDaoProvider = DoubleCheck.provider(new ApiServiceFactory(chatModule, messagesDbProvider, 2));
        threadsDaoProvider = DoubleCheck.provider(new DataSourceFactory(chatModule, messagesDbProvider, 1));
        attachmentsUrlProvider = DoubleCheck.provider(new UrlBindingFactory(networkModule, contextProvider, 0));
        uploadServiceFactory = new RemoteServiceFactory(attachmentsUrlProvider, monitoredHttpClientProvider, 0);
        // The message thread repository is injected into each MessageThreadWorker and also
        // published as assignmentsRepositoryProvider, so all of its users get one instance.
        workerMembers = DoubleCheck.provider(new MessageThreadRepositoryFactory(chatApiProvider, messagesDaoProvider,
                threadsDaoProvider, uploadServiceFactory, dataSourceProvider, chatProvider, contextProvider));
        // Both factories are published as plain factories, so no caching is added here.
        chatServiceFactory = new ConfigValueFactory(activityModule, messagingRestClientProvider, 1);
        chatApiFactory = new PersistenceBindingFactory(chatModule, chatRestClientProvider, 2);
        // These three are built only for outside readers. tokenProvider is derived from
        // managerFunctionsProvider, so the latter must be set first.
        managerFunctionsProvider = DoubleCheck.provider(new DispatcherBindingFactory(2, coreModule));
        tokenProvider = DoubleCheck.provider(new ModuleValueFactory(coreModule, managerFunctionsProvider, 4));
        uriProvider = DoubleCheck.provider(new DispatcherBindingFactory(0, coreModule));
        // The main view model's notifications (push groups) repository.
        cursorManagerProvider = notificationsRepositoryProvider;
        // From here on, each assignment gives an existing provider a second name. Both names
        // return one cached instance; for example, authRepositoryProvider.get() and
        // dataSourceProvider.get() yield the same AuthRepository.
        authRepositoryProvider = dataSourceProvider;
        flagViewModelProvider = themeProvider;
        schoolRepositoryProvider = syncProvider;
        roomRepositoryProvider = apiRestClientProvider;
        messagesRepositoryProvider = messagingRestClientProvider;
        // The forms v2 and sections services read JSON:API documents of these types.
        jsonApiConverterProvider = DoubleCheck.provider(() -> new ResourceConverter(FormsResponseDTO.class,
                FormIconDTO.class, FormElementDTO.class, ElementChoiceDTO.class));
        // The stream API of the current class, on the rooms (messaging) rest client.
        imageLoaderProvider = (Provider) DoubleCheck.provider(new ServiceFactory(coreModule, (Provider) messagingRestClientProvider, 4));
        classworkApiProvider = imageLoaderProvider;
        documentFactory = messagingRestClientProvider;
        applicationFactory = applicationHolder;
        attachmentStorageProvider = applicationHolder;
        fileProvider = flagManagerProvider;
        settingsProvider = apiBaseUrlProvider;
        httpClientProvider = apiHttpClientProvider;
        serializerProvider = jsonApiConverterProvider;
        jsonFormatProvider = jsonApiConverterProvider;
        apiClientProvider = messagingRestClientProvider;
        assignmentsRepositoryProvider = workerMembers;
        analyticsProvider = apiRestClientProvider;
        feedPreferencesProvider = uploadProvider;
        eventTrackerProvider = fileStoreProvider;
        chatRemoteSourceFactory = chatApiProvider;
        chatLocalSourceProvider = threadsDaoProvider;
        // The live messages socket (RemoteServiceFactory kind 0).
        userSessionFactory = uploadServiceFactory;
        preferencesProvider = contextProvider;
        applicationInterface = flagManagerProvider;
    }

    // Injector factory providers keyed by the class they inject.
    private Map getMapOfClassOfAndProviderOfValue() {
        // The expected size of five matches the five entries put in below.
        Map newValue = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        newValue.put(BlackHatFirebaseMessagingService.class, firebaseServiceInjector);
        newValue.put(MainActivity.class, mainActivityInjector);
        newValue.put(ImageEditorActivity.class, imageEditorInjector);
        newValue.put(MessageThreadWorker.class, messageThreadWorkerInjector);
        newValue.put(AssignmentMessageThreadWorker.class, assignmentWorkerInjector);
        // With five entries the map is never empty, so the unmodifiable branch is the one taken.
        return newValue.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(newValue);
    }

    /**
     * Each call builds a new map and a new dispatching injector. The empty second map means no
     * injectors are registered by string key, so a class missing from the first map has no
     * injector.
     */
    public final DispatchingAndroidInjector<Object> androidInjector() {
        Map emptyMap = Collections.emptyMap();
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfValue(), emptyMap);
    }
}
