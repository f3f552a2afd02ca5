/*
 * Abstract binding that exposes one MaterialButton from its layout. Its inflate helper inflates
 * the remove-message-flag bottom-sheet layout through DataBindingUtil, which returns the concrete
 * subclass instance.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SingleButtonBinding extends ViewDataBinding {

    public final MaterialButton button;

    public SingleButtonBinding(Object component, View view, MaterialButton Button){
        super(component, view, 0);
        button = Button;
    }

    public static final int NO_FLAG = 0;

    public static SingleButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.fragment_remove_message_flag_bottom_sheet_dialog, root, attachToRoot);
    }
}
