/*
 * Cart icon badge that mirrors the cart item count. Each attach to a window subscribes to the
 * repository's item count on the main thread, and each detach disposes that subscription. Counts
 * above zero show the number and mark the view selected; otherwise the badge is hidden and the
 * view unselected.
 */
package com.dranelor.app.feature.pdp2.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class CartBadgeView extends RelativeLayout {
  private CartRepository cartRepository;
  private TextView cartBadge;
  private Disposable disposable;

  public CartBadgeView(Context context) {
    super(context);
    init();
  }

  public CartBadgeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Errors are only logged at debug level through Timber, and the badge keeps its last state.
    disposable = cartRepository.itemCount()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(itemCount -> updateCartIcon((int) itemCount), Timber::d);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The null check covers a detach that had no subscription from an attach.
    if (disposable != null) {
      disposable.dispose();
    }
  }

  private void init() {
    cartRepository = DranelorApp.getAppComponent().getCartRepository();

    View view = inflate(getContext(), R.layout.cart_badge_view, this);
    view.setClickable(true);
    cartBadge = view.findViewById(R.id.pdp_cart_badge);
  }

  private void updateCartIcon(int itemCount) {
    if (itemCount > 0) {
      cartBadge.setText(String.valueOf(itemCount));
      cartBadge.setVisibility(VISIBLE);
      // ViewGroup passes the selected state to its children, so selector drawables in the layout
      // switch with the count.
      setSelected(true);
    } else {
      cartBadge.setVisibility(GONE);
      setSelected(false);
    }
  }

}
