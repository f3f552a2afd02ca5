/*
 * Fills MainActivityBinding's view fields by id lookups on the inflated root and keeps a one-bit
 * dirty flag that binds nothing. The switch field takes the view with id switchView. invalidateAll
 * sets the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * it. These methods read and write the flag only under the object's lock.
 */
package databinding;

import android.view.View;

import com.branelor.minidokaid.R;

public final class MainActivityBindingImpl extends MainActivityBinding {
    /**
     * Starts with every bit set. The constructor's invalidateAll then sets it to 1, and only
     * executeBindings brings it to 0.
     */
    private long dirtyFlags = -1L;

    public MainActivityBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.mainLayout),
                root.findViewById(R.id.menuButton),
                root.findViewById(R.id.roomsMenuBadgeView),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.menuDrawer),
                root.findViewById(R.id.navSettings),
                root.findViewById(R.id.navLogout),
                root.findViewById(R.id.switchView),
                root.findViewById(R.id.contentContainer),
                root.findViewById(R.id.fl_main_activity_fragments_container),
                root.findViewById(R.id.bottomBar),
                root.findViewById(R.id.bottomNav),
                root.findViewById(R.id.splashOverlay),
                root.findViewById(R.id.splashView));
        // Tags the root view with this binding before the first rebind request.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
