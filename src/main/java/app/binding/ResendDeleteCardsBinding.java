/*
 * Declares the resend and delete cards of the failed-message sheet, inflated from
 * message_failed_bottom_sheet_dialog. Callers reach the two cards through the final fields set in
 * the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ResendDeleteCardsBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  /**
   * Stored once in the constructor and never replaced.
   */
  public final MaterialCardView resendCard;

  public final MaterialCardView deleteCard;

  public ResendDeleteCardsBinding(Object _bindingComponent, View _root,
      MaterialCardView resendCard, MaterialCardView deleteCard) {
    // Passes 0 observed local fields, since no data is bound to this sheet.
    super(_bindingComponent, _root, 0);
    this.resendCard = resendCard;
    this.deleteCard = deleteCard;
  }

    /**
     * DataBindingUtil builds the binding for this layout id.
     */
    public static ResendDeleteCardsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.message_failed_bottom_sheet_dialog, root, attachToRoot);
    }
}
