package com.branelor.minidokaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;

/**
 * Terms of use screen (layout terms_of_use_fragment): the terms in a web view, accept and decline.
 */
public abstract class TermsOfUseBinding extends ViewDataBinding {
    public final WebView termsWebView;
    public final Button acceptButton;
    public final Button declineButton;

    protected TermsOfUseBinding(Object bindingComponent, View root, WebView termsWebView, Button acceptButton,
                                Button declineButton) {
        super(bindingComponent, root, 0);
        this.termsWebView = termsWebView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
    }

    public static TermsOfUseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.terms_of_use_fragment, parent, attachToParent));
    }

    public static TermsOfUseBinding bind(View root) {
        return new TermsOfUseBindingImpl(null, root);
    }

    /** The terms page's web view, under the name the dispatchers use. */
    public WebView getWebView() {
        return termsWebView;
    }
}
