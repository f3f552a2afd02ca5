package app.navigation;

import android.os.Bundle;

/** A navigation action: the action's id and its arguments. */
public interface NavigationAction {
    Bundle getArguments();

    int getActionId();
}
