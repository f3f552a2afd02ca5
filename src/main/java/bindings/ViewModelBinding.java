package bindings;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import app.api.SubmitAssignmentAPI;
import com.branelor.data.repository.SubmitAssignmentRepository;
import formsdata.FormsRepository;
import formsui.FormsViewModel;
import javax.inject.Provider;
import organization.OrganizationRepository;

/**
 * Builds a screen's view model from two providers; [kind] picks the screen. Kind 2: the forms (v1)
 * view model from the forms repository and the organisation repository; kind 3: the
 * submit-assignment repository on the submit-assignment API (the mapper provider is not read).
 */
public final class ViewModelBinding implements Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int kind;

    public ViewModelBinding(Provider firstProvider, Provider secondProvider, int kind) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 2:
                return new FormsViewModel((FormsRepository) firstProvider.get(), (OrganizationRepository) secondProvider.get());
            case 3:
                return new SubmitAssignmentRepository((SubmitAssignmentAPI) firstProvider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
