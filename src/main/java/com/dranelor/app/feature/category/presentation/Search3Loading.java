/*
 * Shows a static progress layout for the INITIALIZATION state. init inflates the progress layout
 * into this view, and refreshData ignores every state because nothing shown depends on data.
 */
package com.dranelor.app.feature.category.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;

public class Search3Loading extends BaseSearch3View {


  public Search3Loading(@NonNull Context context) {
    super(context);
  }

  public Search3Loading(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Search3Loading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void init() {
    super.init();
    inflateView();
  }

  /**
   * Reporting INITIALIZATION is what ties this view to that state type.
   */
  @NonNull
  @Override
  protected Search3StateType getType() {
    return Search3StateType.INITIALIZATION;
  }

  /**
   * The layout is attached to this view as its root and no child references are kept.
   */
  private void inflateView() {
    inflate(getContext(), R.layout.product_list_progress_item, this);
  }

  @Override
  protected void refreshData(@NonNull Search3State state) {
    // this view is static, there is nothing to refresh
  }

}
