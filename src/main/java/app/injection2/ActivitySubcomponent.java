/*
 * Wires dependency injection for a MainActivity. The constructor stores the app component and the
 * activity, then initialize creates one injector-factory provider per fragment or dialog type and
 * a memoized MainActivityViewModel provider. inject casts its argument to MainActivity and fills
 * its fields, including a DispatchingAndroidInjector whose class-keyed map joins five app-level
 * injectors with this subcomponent's 48 factories. Every factory receives this subcomponent as a
 * back-reference. DiningFragmentSubcomponent, LiveFeedFragmentSubcomponent and
 * SelectSchoolsDialogFragmentSubcomponent read its viewModelFactoryProvider, so they all resolve
 * MainActivityViewModel to the single instance cached here.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.callbacks.MainActivityViewModelFactory;
import app.di.ServiceFactory;
import app.ui.FlagViewModel;
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService;
import com.branelor.app.tallera.ClassesMenuFragment;
import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.home.ui.HomeFragment;
import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.menu.schools.SchoolsMenuFragment;
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment;
import com.branelor.app.main.menu.sections.SectionsMenuFragment;
import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker;
import com.branelor.attachments.AttachmentViewerFragment;
import com.branelor.attachments.AttachmentsBottomSheetDialog;
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog;
import com.branelor.attachments.InsertLinkBottomSheetDialog;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.auth.login.ui.TermsOfUseFragment;
import com.branelor.chat.ui.MessagesListFragment;
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment;
import com.branelor.chat.ui.MessagesThreadFragment;
import com.branelor.chat.ui.MessagesThreadMembersFragment;
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog;
import com.branelor.chat.ui.ReportMessageFragment;
import com.branelor.chat.ui.worker.MessageThreadWorker;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.classwork.ui.ClassworkListFragment;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.materials.documents.ui.DocumentDetailsFragment;
import com.branelor.materials.documents.ui.DocumentPreviewFragment;
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog;
import com.branelor.materials.documents.ui.DocumentsFragment;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.notifications.ui.NotificationsFragment;
import com.branelor.media.pages.ui.PagesFragment;
import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.media.staff.ui.StaffFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.pbis.behavior.BehaviorActivityLogFragment;
import com.branelor.pbis.behavior.BehaviorFragment;
import com.branelor.pbis.behavior.StudentNotesFragment;
import com.branelor.pbis.behavior.StudentOverviewFragment;
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.streams.ui.StreamsFragment;
import dagger.android.AndroidInjector;
import javax.inject.Provider;
import lifecycle.LifecycleScopeUtils;
import dagger.internal.DoubleCheck;
import app.ui.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;

import java.util.Collections;
import java.util.Map;

/**
 * Holds activity-level providers and injects MainActivity. The other types it registers are
 * injected by the factories held in the fields below, not by this class.
 */
public final class ActivitySubcomponent implements AndroidInjector {
    /**
     * Parent component that supplies the app-wide providers. It must be assigned before
     * initialize, which dereferences it; a null value would throw NullPointerException there.
     */
    public final AppComponent appComponent;

    /**
     * Passed only to the ServiceFactory that feeds MainActivityViewModel.
     */
    public final androidx.activity.p_2 activity;

    /**
     * Self-reference set by a field initializer. Java runs field initializers before the
     * constructor body, so this is already non-null when initialize hands it to every injector
     * factory.
     */
    public final ActivitySubcomponent component = this;
    /**
     * A second alias of this; both names refer to the same object.
     */
    public final ActivitySubcomponent activitySubcomponent = this;

    /**
     * Each injector-factory field is a Provider whose get() returns a factory for one fragment or
     * dialog type. The type it serves is fixed by its key in dispatchingAndroidInjectorOfObject,
     * not by the field's type name; this one, for example, is keyed by LoginFragment.
     */
    public LeaveRequestProviderFactory loginFragmentInjectorFactory;

    public ObjectProviderNine termsOfUseFragmentInjectorFactory;

    public InstanceProviderFour sectionsMenuFragmentInjectorFactory;

    public SchoolsMenuFragmentInjectorFactory schoolsMenuFragmentInjectorFactory;

    public ObjectProviderTwo selectSchoolsDialogFragmentInjectorFactory;

    public ObjectProviderFour liveFeedFragmentInjectorFactory;

    public ObjectProviderSix newsFragmentInjectorFactory;

    public ObjectProviderEight athleticsFragmentInjectorFactory;

    public ObjectProviderTen notificationsFragmentInjectorFactory;

    public EventsSubcomponentFactoryProvider eventsFragmentInjectorFactory;

    public SettingsFragmentSubcomponentFactoryProvider settingsFragmentInjectorFactory;

    public StaffInjectorFactoryProvider staffFragmentInjectorFactory;

    public StaffDetailSheetInjectorFactoryProvider staffDetailBottomSheetInjectorFactory;

    public DocumentsInjectorFactoryProvider documentsFragmentInjectorFactory;

    public InstanceProviderOne documentDetailsFragmentInjectorFactory;

    public InstanceProviderThree documentsBottomSheetDialogInjectorFactory;

    public InstanceProviderFive documentPreviewFragmentInjectorFactory;

    public InstanceProviderSeven combinedFeedFragmentInjectorFactory;

    public ViewModelProviderFactory diningFragmentInjectorFactory;

    public PagesProviderFactory pagesFragmentInjectorFactory;

    public FormsFragmentInjectorFactory formsFragmentInjectorFactory;

    public HomeFragmentInjectorFactory homeFragmentInjectorFactory;

    public ClassInfoFragmentInjectorFactory classInfoFragmentInjectorFactory;

    public StreamsFragmentInjectorFactory streamsFragmentInjectorFactory;

    public ClassworkListFragmentInjectorFactory classworkListFragmentInjectorFactory;

    public ObjectProviderOne submitAssignmentFragmentInjectorFactory;

    public ObjectProviderThree viewAssignmentFragmentInjectorFactory;

    public ObjectProviderFive submitAssessmentFragmentInjectorFactory;

    public ObjectProviderSeven gradedAssessmentFragmentInjectorFactory;

    /**
     * Keyed by ClassSectionMenuFragment; its get() builds a new ClassSectionMenuComponentFactory
     * on every call.
     */
    public ActivityViewModelFactoryProvider classSectionMenuFragmentInjectorFactory;

    /**
     * Keyed by ClassesMenuFragment; like the field above, it caches nothing between calls.
     */
    public ActivityRepositoryFactoryProvider classesMenuFragmentInjectorFactory;

    public ViewModelFactoryProvider messagesListFragmentInjectorFactory;

    public ViewModelFactoryProvider2 formsV2ListFragmentInjectorFactory;

    public FormV2DetailsSubcomponentFactoryProvider formV2DetailsFragmentInjectorFactory;

    public MessagesThreadInjectorFactoryProvider messagesThreadFragmentInjectorFactory;

    public MessagesThreadMembersSubcomponentFactoryProvider messagesThreadMembersFragmentInjectorFactory;

    public AttachmentsBottomSheetSubcomponentFactoryProvider attachmentsBottomSheetDialogInjectorFactory;

    public AttachmentViewerInjectorFactoryProvider attachmentViewerFragmentInjectorFactory;

    public InstanceProviderTwo googleDriveLinkBottomSheetDialogInjectorFactory;

    public InstanceProviderSix insertLinkBottomSheetDialogInjectorFactory;

    public InstanceProviderEight messagesThreadAttachmentsFragmentInjectorFactory;

    public SubmissionHistoryProviderFactory submissionHistoryFragmentInjectorFactory;

    public ReportProviderFactory removeMessageFlagBottomSheetDialogInjectorFactory;

    public AttachmentProviderFactory reportMessageFragmentInjectorFactory;

    public BehaviorFragmentInjectorFactory behaviorFragmentInjectorFactory;

    public StudentOverviewFragmentInjectorFactory studentOverviewFragmentInjectorFactory;

    public StudentNotesFragmentInjectorFactory studentNotesFragmentInjectorFactory;

    public BehaviorActivityLogFragmentInjectorFactory behaviorActivityLogFragmentInjectorFactory;

    /**
     * Despite its name, this yields MainActivityViewModel itself. It is DoubleCheck-wrapped, so
     * the first get() creates the view model and every later get() returns that same instance.
     */
    public Provider<MainActivityViewModel> viewModelFactoryProvider;
    /**
     * Alias of viewModelFactoryProvider, assigned in initialize; both fields hand out the same
     * cached view model.
     */
    public Provider<MainActivityViewModel> mainActivityViewModelProvider;

    /**
     * Built from the constructor's mainActivityModule argument, which is that argument's only use.
     */
    public ApiServiceProvider clientProvider;

    /**
     * appComponent and activity must be stored before initialize runs, because initialize reads
     * both. The third argument is only forwarded to initialize.
     */
    public ActivitySubcomponent(AppComponent appComponent, androidx.activity.p_2 activity, LifecycleScopeUtils mainActivityModule) {
        this.appComponent = appComponent;
        this.activity = activity;


        // Called last so that every field it reads is already set. Once it returns, every injector
        // field and view-model provider holds a newly created object.
        initialize(mainActivityModule);
    }

    /**
     * The final steps depend on order: mainActivityViewModelProvider copies
     * viewModelFactoryProvider, so swapping those two assignments would leave the alias null.
     */
    private void initialize(final LifecycleScopeUtils mainActivityModule) {
        // Every factory receives component, which is this. The two provider classes shown only
        // store it, and read appComponent and component later, in get().
        this.loginFragmentInjectorFactory = new LeaveRequestProviderFactory(component);
        this.termsOfUseFragmentInjectorFactory = new ObjectProviderNine(component);
        this.sectionsMenuFragmentInjectorFactory = new InstanceProviderFour(component);
        this.schoolsMenuFragmentInjectorFactory = new SchoolsMenuFragmentInjectorFactory(component);
        this.selectSchoolsDialogFragmentInjectorFactory = new ObjectProviderTwo(component);
        this.liveFeedFragmentInjectorFactory = new ObjectProviderFour(component);
        this.newsFragmentInjectorFactory = new ObjectProviderSix(component);
        this.athleticsFragmentInjectorFactory = new ObjectProviderEight(component);
        this.notificationsFragmentInjectorFactory = new ObjectProviderTen(component);
        this.eventsFragmentInjectorFactory = new EventsSubcomponentFactoryProvider(component);
        this.settingsFragmentInjectorFactory = new SettingsFragmentSubcomponentFactoryProvider(component);
        this.staffFragmentInjectorFactory = new StaffInjectorFactoryProvider(component);
        this.staffDetailBottomSheetInjectorFactory = new StaffDetailSheetInjectorFactoryProvider(component);
        this.documentsFragmentInjectorFactory = new DocumentsInjectorFactoryProvider(component);
        this.documentDetailsFragmentInjectorFactory = new InstanceProviderOne(component);
        this.documentsBottomSheetDialogInjectorFactory = new InstanceProviderThree(component);
        this.documentPreviewFragmentInjectorFactory = new InstanceProviderFive(component);
        this.combinedFeedFragmentInjectorFactory = new InstanceProviderSeven(component);
        this.diningFragmentInjectorFactory = new ViewModelProviderFactory(component);
        this.pagesFragmentInjectorFactory = new PagesProviderFactory(component);
        this.formsFragmentInjectorFactory = new FormsFragmentInjectorFactory(component);
        this.homeFragmentInjectorFactory = new HomeFragmentInjectorFactory(component);
        this.classInfoFragmentInjectorFactory = new ClassInfoFragmentInjectorFactory(component);
        this.streamsFragmentInjectorFactory = new StreamsFragmentInjectorFactory(component);
        this.classworkListFragmentInjectorFactory = new ClassworkListFragmentInjectorFactory(component);
        this.submitAssignmentFragmentInjectorFactory = new ObjectProviderOne(component);
        this.viewAssignmentFragmentInjectorFactory = new ObjectProviderThree(component);
        this.submitAssessmentFragmentInjectorFactory = new ObjectProviderFive(component);
        this.gradedAssessmentFragmentInjectorFactory = new ObjectProviderSeven(component);
        this.classSectionMenuFragmentInjectorFactory = new ActivityViewModelFactoryProvider(component);
        this.classesMenuFragmentInjectorFactory = new ActivityRepositoryFactoryProvider(component);
        this.messagesListFragmentInjectorFactory = new ViewModelFactoryProvider(component);
        this.formsV2ListFragmentInjectorFactory = new ViewModelFactoryProvider2(component);
        this.formV2DetailsFragmentInjectorFactory = new FormV2DetailsSubcomponentFactoryProvider(component);
        this.messagesThreadFragmentInjectorFactory = new MessagesThreadInjectorFactoryProvider(component);
        this.messagesThreadMembersFragmentInjectorFactory = new MessagesThreadMembersSubcomponentFactoryProvider(component);
        this.attachmentsBottomSheetDialogInjectorFactory = new AttachmentsBottomSheetSubcomponentFactoryProvider(component);
        this.attachmentViewerFragmentInjectorFactory = new AttachmentViewerInjectorFactoryProvider(component);
        this.googleDriveLinkBottomSheetDialogInjectorFactory = new InstanceProviderTwo(component);
        this.insertLinkBottomSheetDialogInjectorFactory = new InstanceProviderSix(component);
        this.messagesThreadAttachmentsFragmentInjectorFactory = new InstanceProviderEight(component);
        this.submissionHistoryFragmentInjectorFactory = new SubmissionHistoryProviderFactory(component);
        this.removeMessageFlagBottomSheetDialogInjectorFactory = new ReportProviderFactory(component);
        this.reportMessageFragmentInjectorFactory = new AttachmentProviderFactory(component);
        this.behaviorFragmentInjectorFactory = new BehaviorFragmentInjectorFactory(component);
        this.studentOverviewFragmentInjectorFactory = new StudentOverviewFragmentInjectorFactory(component);
        this.studentNotesFragmentInjectorFactory = new StudentNotesFragmentInjectorFactory(component);
        this.behaviorActivityLogFragmentInjectorFactory = new BehaviorActivityLogFragmentInjectorFactory(component);
        // MainActivityViewModelFactory takes thirteen inputs: twelve app-level providers plus a
        // ServiceFactory built from this activity. DoubleCheck caches the result, so the activity
        // and every fragment view-model factory shown share one MainActivityViewModel.
        this.viewModelFactoryProvider = DoubleCheck.provider(new MainActivityViewModelFactory(appComponent.authRepositoryProvider, appComponent.chatProvider, appComponent.assignmentsProvider, appComponent.uploadProvider, appComponent.syncProvider, appComponent.contextProvider, appComponent.cursorManagerProvider, appComponent.retryCountProvider, appComponent.tokenProvider, new ServiceFactory(this.activity, appComponent.applicationHolder, 1), appComponent.uriProvider, appComponent.flagManagerProvider, appComponent.connectivityProvider));
        // Must follow the line above; copying the field any earlier would store null.
        this.mainActivityViewModelProvider = this.viewModelFactoryProvider;
        // Combines mainActivityModule with the app component's messagesRepositoryProvider.
        this.clientProvider = new ApiServiceProvider(mainActivityModule, appComponent.messagesRepositoryProvider, 3);
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException for anything other than a MainActivity, so this
        // injector serves that one type.
        injectMainActivity((MainActivity) instance);
    }

    /**
     * Each call builds a new dispatching injector and a new view-model factory. The providers
     * inside them are the long-lived ones from initialize and the app component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        // The activity receives a dispatcher that covers all 53 registered types.
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        instance.viewModelFactory = daggerViewModelFactory();
        // A new androidx.activity.o_2 is created on each injection rather than taken from a
        // provider.
        instance.permissionsManager = new androidx.activity.o_2();
        // These two values are whatever the app component's uriProvider and fileStoreProvider
        // return at injection time. The field names and provider names differ, so go by the
        // provider used.
        instance.badgesNotifier = appComponent.uriProvider.get();
        instance.analyticsTracker = appComponent.fileStoreProvider.get();
        return instance;
    }

    /**
     * Builds the class-keyed injector table. The first five entries come from appComponent and the
     * remaining 48 are this subcomponent's own factories, so a type added here needs both a field
     * set in initialize and a put below.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
            ) {
        // 53 equals the number of put calls below. It is only a capacity hint: adding an entry
        // without raising it still works, but the map may resize. The LinkedHashMap keeps
        // insertion order.
        Map injectors = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(53);
        // Entries taken from appComponent, including MainActivity's own injector.
        injectors.put(BlackHatFirebaseMessagingService.class, appComponent.firebaseServiceInjector);
        injectors.put(MainActivity.class, appComponent.mainActivityInjector);
        injectors.put(ImageEditorActivity.class, appComponent.imageEditorInjector);
        injectors.put(MessageThreadWorker.class, appComponent.messageThreadWorkerInjector);
        injectors.put(AssignmentMessageThreadWorker.class, appComponent.assignmentWorkerInjector);
        // From here on the values are this subcomponent's factory fields. All are assigned in
        // initialize, which the constructor runs before inject can be reached.
        injectors.put(LoginFragment.class, loginFragmentInjectorFactory);
        injectors.put(TermsOfUseFragment.class, termsOfUseFragmentInjectorFactory);
        injectors.put(SectionsMenuFragment.class, sectionsMenuFragmentInjectorFactory);
        injectors.put(SchoolsMenuFragment.class, schoolsMenuFragmentInjectorFactory);
        injectors.put(SelectSchoolsDialogFragment.class, selectSchoolsDialogFragmentInjectorFactory);
        injectors.put(LiveFeedFragment.class, liveFeedFragmentInjectorFactory);
        injectors.put(NewsFragment.class, newsFragmentInjectorFactory);
        injectors.put(AthleticsFragment.class, athleticsFragmentInjectorFactory);
        injectors.put(NotificationsFragment.class, notificationsFragmentInjectorFactory);
        injectors.put(EventsFragment.class, eventsFragmentInjectorFactory);
        injectors.put(SettingsFragment.class, settingsFragmentInjectorFactory);
        injectors.put(StaffFragment.class, staffFragmentInjectorFactory);
        injectors.put(StaffDetailBottomSheet.class, staffDetailBottomSheetInjectorFactory);
        injectors.put(DocumentsFragment.class, documentsFragmentInjectorFactory);
        injectors.put(DocumentDetailsFragment.class, documentDetailsFragmentInjectorFactory);
        injectors.put(DocumentsBottomSheetDialog.class, documentsBottomSheetDialogInjectorFactory);
        injectors.put(DocumentPreviewFragment.class, documentPreviewFragmentInjectorFactory);
        injectors.put(CombinedFeedFragment.class, combinedFeedFragmentInjectorFactory);
        injectors.put(DiningFragment.class, diningFragmentInjectorFactory);
        injectors.put(PagesFragment.class, pagesFragmentInjectorFactory);
        injectors.put(FormsFragment.class, formsFragmentInjectorFactory);
        injectors.put(HomeFragment.class, homeFragmentInjectorFactory);
        injectors.put(ClassInfoFragment.class, classInfoFragmentInjectorFactory);
        injectors.put(StreamsFragment.class, streamsFragmentInjectorFactory);
        injectors.put(ClassworkListFragment.class, classworkListFragmentInjectorFactory);
        injectors.put(SubmitAssignmentFragment.class, submitAssignmentFragmentInjectorFactory);
        injectors.put(ViewAssignmentFragment.class, viewAssignmentFragmentInjectorFactory);
        injectors.put(SubmitAssessmentFragment.class, submitAssessmentFragmentInjectorFactory);
        injectors.put(GradedAssessmentFragment.class, gradedAssessmentFragmentInjectorFactory);
        injectors.put(ClassSectionMenuFragment.class, classSectionMenuFragmentInjectorFactory);
        injectors.put(ClassesMenuFragment.class, classesMenuFragmentInjectorFactory);
        injectors.put(MessagesListFragment.class, messagesListFragmentInjectorFactory);
        injectors.put(FormsV2ListFragment.class, formsV2ListFragmentInjectorFactory);
        injectors.put(FormV2DetailsFragment.class, formV2DetailsFragmentInjectorFactory);
        injectors.put(MessagesThreadFragment.class, messagesThreadFragmentInjectorFactory);
        injectors.put(MessagesThreadMembersFragment.class, messagesThreadMembersFragmentInjectorFactory);
        injectors.put(AttachmentsBottomSheetDialog.class, attachmentsBottomSheetDialogInjectorFactory);
        injectors.put(AttachmentViewerFragment.class, attachmentViewerFragmentInjectorFactory);
        injectors.put(GoogleDriveLinkBottomSheetDialog.class, googleDriveLinkBottomSheetDialogInjectorFactory);
        injectors.put(InsertLinkBottomSheetDialog.class, insertLinkBottomSheetDialogInjectorFactory);
        injectors.put(MessagesThreadAttachmentsFragment.class, messagesThreadAttachmentsFragmentInjectorFactory);
        injectors.put(SubmissionHistoryFragment.class, submissionHistoryFragmentInjectorFactory);
        injectors.put(RemoveMessageFlagBottomSheetDialog.class, removeMessageFlagBottomSheetDialogInjectorFactory);
        injectors.put(ReportMessageFragment.class, reportMessageFragmentInjectorFactory);
        injectors.put(BehaviorFragment.class, behaviorFragmentInjectorFactory);
        injectors.put(StudentOverviewFragment.class, studentOverviewFragmentInjectorFactory);
        injectors.put(StudentNotesFragment.class, studentNotesFragmentInjectorFactory);
        injectors.put(BehaviorActivityLogFragment.class, behaviorActivityLogFragmentInjectorFactory);
        // With 53 entries the map is never empty here, so the unmodifiable view is the branch
        // taken. That view stops the dispatcher's table from being changed through it afterwards.
        Map byClass = injectors.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(injectors);
        // No injectors are registered by class name, so lookup relies entirely on the class-keyed
        // map.
        Map byName = Collections.emptyMap();
        // Creates the dispatcher from both maps.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(byClass, byName);
    }

    /**
     * Gives MainActivity a factory that maps two view-model classes to providers. The fragment
     * subcomponents shown extend this same pair with one entry of their own.
     */
    private ViewModelFactory daggerViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(2);
        // The same memoized provider that the fragment subcomponents put under this key, so all of
        // them see one MainActivityViewModel.
        map.put(MainActivityViewModel.class, viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        // The map has two entries, so the unmodifiable branch is always taken.
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return new ViewModelFactory(viewModels);
    }
}
