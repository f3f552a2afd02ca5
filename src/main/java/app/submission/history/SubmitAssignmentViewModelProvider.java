/*
 * Each get resolves all nine providers anew and passes their values positionally to the
 * SubmitAssignmentViewModel constructor, so nothing is cached and every call yields a fresh view
 * model. The static create takes the same arguments in the same order and only calls the
 * constructor. The result is typed as the base ViewModel, so a caller that needs the
 * submit-assignment members must cast it.
 */
package app.submission.history;

import android.app.Application;
import assignments.AssignmentsRepository;
import attachments.AttachmentsRepository;
import auth.AuthRepository;
import com.branelor.data.repository.SubmitAssignmentRepository;
import javax.inject.Provider;
import messages.thread.MessagesThreadRepository;
import rooms.RoomsInfoRepository;
import rooms.classes.ClassesRepository;

/** Builds the submit-assignment view model from its nine providers, in its constructor's order. */
public final class SubmitAssignmentViewModelProvider implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {
    /**
     * The providers are only stored here; none is asked for a value until get runs, so building
     * this factory builds no repositories.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<SubmitAssignmentRepository> submitAssignmentRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<MessagesThreadRepository> messagesThreadRepositoryProvider;
    public final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;
    /**
     * Supplies the SubmissionMapper, the seventh constructor argument; whether it is shared or new
     * on each call depends on the provider given.
     */
    public final Provider<SubmissionMapper> mapperProvider;
    public final Provider<AttachmentsRepository> attachmentsRepositoryProvider;
    public final Provider<AssignmentsRepository> assignmentsRepositoryProvider;

    /**
     * The constructor does no checking; a null provider fails only later, with a
     * NullPointerException in get.
     */
    public SubmitAssignmentViewModelProvider(Provider<Application> applicationProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<SubmitAssignmentRepository> submitAssignmentRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<MessagesThreadRepository> messagesThreadRepositoryProvider,
            Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
            Provider<SubmissionMapper> mapperProvider,
            Provider<AttachmentsRepository> attachmentsRepositoryProvider,
            Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.submitAssignmentRepositoryProvider = submitAssignmentRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.messagesThreadRepositoryProvider = messagesThreadRepositoryProvider;
        this.roomsInfoRepositoryProvider = roomsInfoRepositoryProvider;
        this.mapperProvider = mapperProvider;
        this.attachmentsRepositoryProvider = attachmentsRepositoryProvider;
        this.assignmentsRepositoryProvider = assignmentsRepositoryProvider;
    }

    /**
     * Returns a new factory on each call; nothing is shared between them.
     */
    public static SubmitAssignmentViewModelProvider create(Provider<Application> applicationProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<SubmitAssignmentRepository> submitAssignmentRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<MessagesThreadRepository> messagesThreadRepositoryProvider,
            Provider<RoomsInfoRepository> roomsInfoRepositoryProvider,
            Provider<SubmissionMapper> mapperProvider,
            Provider<AttachmentsRepository> attachmentsRepositoryProvider,
            Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
        return new SubmitAssignmentViewModelProvider(applicationProvider, authRepositoryProvider,
                submitAssignmentRepositoryProvider, classesRepositoryProvider, messagesThreadRepositoryProvider,
                roomsInfoRepositoryProvider, mapperProvider, attachmentsRepositoryProvider, assignmentsRepositoryProvider);
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // All nine parameter types differ, so arguments passed in the wrong order fail to compile
        // rather than wiring the wrong dependency; the get calls run left to right in the order
        // listed.
        return new SubmitAssignmentViewModel(applicationProvider.get(), authRepositoryProvider.get(),
                submitAssignmentRepositoryProvider.get(), classesRepositoryProvider.get(),
                messagesThreadRepositoryProvider.get(), roomsInfoRepositoryProvider.get(), mapperProvider.get(),
                attachmentsRepositoryProvider.get(), assignmentsRepositoryProvider.get());
    }
}
