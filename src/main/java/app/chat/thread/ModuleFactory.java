package app.chat.thread;

import app.dining.DiningDataSourceFactory;
import classcache.ClassCache;
import classdata.ClassDataSource;
import classlist.ClassListViewModel;
import dininginfo.DiningInfoSource;
import diningview.DiningViewModel;
import kp.b_2;
import messages.thread.MessagesThreadRepository;
import op.a_2;
import organization.OrganizationRepository;
import rooms.classes.ClassesRepository;
import rooms.RoomsInfoRepository;

public final class ModuleFactory implements b_2 {
    public final int kind;
    public final a_2 first;
    public final a_2 second;
    public final a_2 third;

    /**
     * The b_2 factory is stored in an a_2 field, so b_2 must be a subtype of a_2.
     */
    public ModuleFactory(a_2 provider, a_2 provider2, b_2 factory, int i) {
        this.kind = i;
        this.first = provider;
        this.second = provider2;
        this.third = factory;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        a_2 provider = this.third;
        a_2 provider2 = this.second;
        a_2 provider3 = this.first;
        // Only kind 0 and 1 are matched; any other value builds DiningViewModel. In every case
        // first, second and third fill the first, second and third constructor slots.
        switch (i) {
            case 0:
                return new RecipientsViewModel((RoomsInfoRepository) provider3.get(), (MessagesThreadRepository) provider2.get(), (MessageMapper) provider.get());
            case 1:
                return new ClassListViewModel((ClassesRepository) provider3.get(), (ClassDataSource) provider2.get(), (ClassCache) provider.get());
            default:
                return new DiningViewModel((DiningDataSourceFactory) provider3.get(), (OrganizationRepository) provider2.get(), (DiningInfoSource) provider.get());
        }
    }
}
