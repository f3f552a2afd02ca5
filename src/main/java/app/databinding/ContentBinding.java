/*
 * Abstract data binding for the settings screen layout. It holds typed references to the toolbar,
 * six cards, action button and text views, so callers can reach them without looking them up. A
 * subclass implements the setters for title and viewModel. Most views come in through the
 * constructor, and two are looked up by id from the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import settings.SettingsViewModel;

public abstract class ContentBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final MaterialCardView firstCard;
    public final MaterialCardView fifthCard;
    public final MaterialCardView fourthCard;
    public final MaterialTextView primaryText;
    public final MaterialTextView quaternaryText;
    public final MaterialCardView secondCard;
    public final MaterialTextView secondaryText;
    public final MaterialCardView sixthCard;
    public final MaterialTextView subtitleText;
    public final MaterialTextView tertiaryText;
    public final MaterialToolbar toolbar;
    public String title;
    public SettingsViewModel viewModel;
    public final TextView valueText;
    /** The push-groups card's subtitle and the language card's selected value, found by id. */
    public final TextView notificationGroupsText;
    public final TextView tvSelectedValue;
    public final MaterialCardView thirdCard;

    /**
     * Cards arrive first to fifth, then the button, the sixth card, the toolbar, five material
     * text views and a plain TextView, and the caller must pass them in that order.
     */
    public ContentBinding(Object obj, View view, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, MaterialCardView materialCardView4, MaterialCardView materialCardView5, MaterialButton materialButton, MaterialCardView materialCardView6, MaterialToolbar materialToolbar, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5, TextView textView) {
        // The 5 is the number of locally observed fields that ViewDataBinding tracks for this
        // binding.
        super(obj, view, 5);
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.thirdCard = materialCardView3;
        this.fourthCard = materialCardView4;
        this.fifthCard = materialCardView5;
        this.actionButton = materialButton;
        this.sixthCard = materialCardView6;
        this.toolbar = materialToolbar;
        this.primaryText = materialTextView;
        this.secondaryText = materialTextView2;
        this.tertiaryText = materialTextView3;
        this.quaternaryText = materialTextView4;
        this.subtitleText = materialTextView5;
        this.valueText = textView;
        // findViewById returns null when the layout lacks that id, so these two fields may be
        // null.
        this.notificationGroupsText = view.findViewById(R.id.notificationGroupsText);
        this.tvSelectedValue = view.findViewById(R.id.tvSelectedValue);
    }

    public abstract void setTitle(String str);

    public abstract void setViewModel(SettingsViewModel settingsViewModel);
}
