// Stand-in for android.viewbinding.ViewBinding of com.android.databinding:viewbinding 9.5.0, which no
// registry serves: the data-binding runtime's ViewDataBinding implements this one interface.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
