/*
 * A base binding that adds no views or variables to ViewDataBinding and observes zero local
 * fields.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {

  public PlainBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public static final int NO_ID = 0;

  
}
