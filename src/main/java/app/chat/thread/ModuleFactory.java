package app.chat.thread;

import app.dining.DiningDataSourceFactory;
import dininginfo.DiningInfoSource;
import dining.DiningViewModel;
import dagger.internal.Factory;
import messages.thread.MessagesThreadRepository;
import javax.inject.Provider;
import organization.OrganizationRepository;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class ModuleFactory implements Factory {
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;

    /**
     * The Factory is stored in a Provider field: dagger.internal.Factory extends javax.inject.Provider.
     */
    public ModuleFactory(Provider provider, Provider provider2, Factory factory, int i) {
        this.kind = i;
        this.first = provider;
        this.second = provider2;
        this.third = factory;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Provider provider = this.third;
        Provider provider2 = this.second;
        Provider provider3 = this.first;
        // Only kind 0 and 1 are matched; any other value builds DiningViewModel. In every case
        // first, second and third fill the first, second and third constructor slots.
        switch (i) {
            case 0:
                return new RecipientsViewModel((RoomsInfoRepository) provider3.get(), (MessagesThreadRepository) provider2.get(), (MessageMapper) provider.get());
            // Kind 1 built a class-list view model that no screen of the app asks for, so it is not made here.
            default:
                // The graph's shared dependency here is the feed filters' mapper; the dining days' describer
                // holds no state, so the view model gets its own.
                return new DiningViewModel((DiningDataSourceFactory) provider3.get(), (OrganizationRepository) provider2.get(), new DiningInfoSource());
        }
    }
}
