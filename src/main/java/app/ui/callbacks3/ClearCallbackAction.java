/*
 * Action that, when invoked, fires the onClear callback of the controller held by its host, doing
 * nothing if that controller is null; it returns null in both cases.
 */
package app.ui.callbacks3;

import controller.ScreenController;
import functions.Action;
import screen.ScreenHost;

public final class ClearCallbackAction implements Action {
    public ClearCallbackAction(Host host) {
        this.host = host;
    }

    
    public interface Host {
    }

    
    public final Host host;

    
    @Override 
    public final Object invoke() {
        // The host is cast to ScreenHost, so a host of any other type throws ClassCastException
        // here.
        ScreenController controller = ((ScreenHost) this.host).controller;
        if (controller != null) {
            controller.callbacks.onClear.invoke();
        }
        return null;
    }
}
