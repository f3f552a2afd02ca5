/*
 * The concrete login binding: the constructor finds the eight views by id, tags the root and marks
 * itself dirty. Since there are no variables, executeBindings only clears the dirty flag.
 */
package auth;

import android.view.View;

import com.branelor.minidokaid.R;

public final class LoginBindingImpl extends LoginBinding {
    /**
     * Starts at -1 (every bit set), so the binding reports pending bindings until its first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public LoginBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.loginLayout),
                root.findViewById(R.id.emailInput),
                root.findViewById(R.id.passwordInput),
                root.findViewById(R.id.loginButton),
                root.findViewById(R.id.resetPasswordButton),
                root.findViewById(R.id.progressLayout),
                root.findViewById(R.id.progressIndicator),
                root.findViewById(R.id.loginWebView));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // This schedules a later executeBindings rather than running it at once, so the flag stays
        // set until then.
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
