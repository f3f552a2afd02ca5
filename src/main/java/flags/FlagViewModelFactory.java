package flags;

import app.ui.FlagViewModel;
import dagger.internal.Factory;

/** Dagger-style factory of the flag view model (no inputs, so one shared factory). */
public final class FlagViewModelFactory implements Factory<FlagViewModel> {
    @Override
    public FlagViewModel get() {
        return new FlagViewModel();
    }

    public static final class InstanceHolder {
        public static final FlagViewModelFactory INSTANCE = new FlagViewModelFactory();
    }
}
