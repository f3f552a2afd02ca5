/*
 * Implements the schools menu binding, which has no variables and observes no data, so its only
 * state is a dirty flag. The constructor tags the root so the binding can be found from the view,
 * then marks everything dirty. Executing the bindings only clears that flag, because there is
 * nothing to write into the views.
 */
package d4;

import android.view.View;

import com.branelor.minidokaid.R;


public final class FragmentSchoolsMenuBindingImpl extends FragmentSchoolsMenuBinding {
    private long dirtyFlags = -1L;

    public FragmentSchoolsMenuBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.tvOnboardingTap),
                root.findViewById(R.id.schoolsList),
                root.findViewById(R.id.subscribeButton),
                root.findViewById(R.id.backButton));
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

    /**
     * Returns false for every variable id because this layout declares none.
     */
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
