/*
 * Holds the login_fragment layout's views as final fields. inflate inflates the layout and hands
 * its root to bind, which builds a LoginBindingImpl; that class finds each view by id and passes
 * them to the protected constructor. The binding has no variables, so its views are driven
 * directly by the screen.
 */
package auth;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;

/**
 * Login screen (layout login_fragment): the form slides out for the progress layout while signing
 * in. No bound variables.
 */
public abstract class LoginBinding extends ViewDataBinding {
    public final LinearLayout loginLayout;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final Button resetPasswordButton;
    public final FrameLayout progressLayout;
    public final ProgressBar progressIndicator;
    public final WebView loginWebView;

    protected LoginBinding(Object bindingComponent, View root, LinearLayout loginLayout, EditText emailInput,
                           EditText passwordInput, Button loginButton, Button resetPasswordButton,
                           FrameLayout progressLayout, ProgressBar progressIndicator,
                           WebView loginWebView) {
        // The zero is the count of observed local fields: the layout binds no observable values,
        // so there is nothing to listen to.
        super(bindingComponent, root, 0);
        this.loginLayout = loginLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.resetPasswordButton = resetPasswordButton;
        this.progressLayout = progressLayout;
        this.progressIndicator = progressIndicator;
        this.loginWebView = loginWebView;
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent rather than the inflated
     * layout, and that parent is what bind receives.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.login_fragment, parent, attachToParent));
    }

    public static LoginBinding bind(View root) {
        // A null binding component means no custom binding adapters are supplied.
        return new LoginBindingImpl(null, root);
    }
}
