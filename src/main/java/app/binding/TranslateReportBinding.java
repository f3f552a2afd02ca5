/*
 * Declares the report and translate buttons of the message-options sheet, inflated from
 * message_options_bottom_sheet_dialog. The two views are held in final fields set by the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TranslateReportBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final TextView reportButton;

  public final TextView translateButton;

  public TranslateReportBinding(Object _bindingComponent, View _root,
      TextView reportButton, TextView translateButton) {
    // Passes 0 observed local fields, since no data is bound to this sheet.
    super(_bindingComponent, _root, 0);
    this.reportButton = reportButton;
    this.translateButton = translateButton;
  }

    /**
     * DataBindingUtil builds the binding for this layout id.
     */
    public static TranslateReportBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.message_options_bottom_sheet_dialog, root, attachToRoot);
    }
}
