/*
 * Shows the product's primary and secondary option pickers and keeps their labels in step with the
 * options chosen in the host's view model. accept stores a new product result, and initPickers
 * sets each picker's icon, arrow and visibility from the view model's option codes before filling
 * the labels. On attach, initUi fills the labels again, binds picker clicks that open the host's
 * spinner dialog for that picker's code, and subscribes to the view model's option stream so that
 * each change rewrites the matching label.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.OptionChangeResult;
import com.dranelor.app.feature.pdp2.presentation.utils.OptionUtils;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.model.product.ProductDetailResult;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class Pdp2OptionsItemView extends BasePdp2ItemView {

  private TextView primaryPickerLab;
  private View primaryPicker;
  private TextView secondaryPickerLab;
  private View secondaryPicker;
  private View pickerDivider;

  /**
   * Last result from accept; initClickables binds picker clicks only when this is set and
   * isAvailable holds for it, so clicks depend on accept having run before the view is attached.
   */
  private ProductDetailResult data;

  public Pdp2OptionsItemView(@NonNull Context context) {
    super(context);
  }

  public Pdp2OptionsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Pdp2OptionsItemView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    initUi();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  private void initUi() {
    initOptions();
    initClickables();
    initPickerListener();
  }

  /**
   * Chosen option ids win over codes: for each picker a chosen id shows that option's text from
   * the product's configurable attributes, otherwise a non-null code shows the generic label for
   * that code, and with neither the label keeps its current text. Nothing changes until the host
   * has a product result.
   */
  private void initOptions() {
    if (getHost() != null && getHost().getProductDetailResult() != null) {
      Pdp2ViewModel viewModel = getHost().getViewModel();
      if (viewModel.getChosenPrimaryOptionId() != null) {
        primaryPickerLab.setText(Pdp2ViewModelUtilsKt.getOptionTextById(
            viewModel.getChosenPrimaryOptionId(),
            getHost().getProductDetailResult().getAttributesConfigurable()));
      } else if (viewModel.getPrimaryCode() != null) {
        primaryPickerLab.setText(OptionUtils.getLabByOption(viewModel.getPrimaryCode()));
      }
      if (viewModel.getChosenSecondaryOptionId() != null) {
        secondaryPickerLab.setText(Pdp2ViewModelUtilsKt.getOptionTextById(
            viewModel.getChosenSecondaryOptionId(),
            getHost().getProductDetailResult().getAttributesConfigurable()));
      } else if (viewModel.getSecondaryCode() != null) {
        secondaryPickerLab.setText(OptionUtils.getLabByOption(viewModel.getSecondaryCode()));
      }
    }
  }

  private void initClickables() {
    // Without an accepted result, or when isAvailable is false for it, neither picker gets a
    // listener, so taps do nothing.
    if (data == null || !Pdp2ViewModelUtilsKt.isAvailable(data)) {
      return;
    }
    if (primaryPicker != null) {
      primaryPicker.setOnClickListener(v -> goPrimary());
    }
    if (secondaryPicker != null) {
      secondaryPicker.setOnClickListener(v -> goSecondary());
    }
  }

  private void goPrimary() {
    if (getHost() == null) {
      return;
    }
    // An empty or null code opens no dialog, matching initPickers, which hides a picker whose code
    // is empty.
    if (TextUtils.isEmpty(getHost().getViewModel().getPrimaryCode())) {
      return;
    }
    getHost().presentSpinnerDialog(getHost().getViewModel().getPrimaryCode());
  }

  private void goSecondary() {
    if (getHost() == null) {
      return;
    }
    if (TextUtils.isEmpty(getHost().getViewModel().getSecondaryCode())) {
      return;
    }
    getHost().presentSpinnerDialog(getHost().getViewModel().getSecondaryCode());
  }

  private void initPickerListener() {
    if (getHost() == null) {
      return;
    }
    // Each emission carries the code of the option kind that changed and the chosen option id;
    // errors are only logged, which under RxJava also ends this subscription. The disposable goes
    // into the pool from getCommonDisposablePool.
    Disposable disposable = getHost().getViewModel().getOptionPublishSubject()
        .subscribe(this::goOptionChanged, e -> Timber.e(e, "Something went wrong with option"));
    getCommonDisposablePool().add(disposable);
  }

  private void goOptionChanged(@NonNull OptionChangeResult result) {
    if (getHost() == null) {
      return;
    }
    String optionId = result.getOptionId();
    String code = result.getCode();
    // A result without a code cannot be matched to either picker, so it is dropped.
    if (TextUtils.isEmpty(code)) {
      return;
    }
    // Option texts are looked up in the product's configurable attributes, so nothing can be shown
    // before the host holds a result.
    if (getHost().getProductDetailResult() == null) {
      return;
    }

    String primaryCode = getHost().getViewModel().getPrimaryCode();
    String secondaryCode = getHost().getViewModel().getSecondaryCode();

    // A result whose code equals the primary code updates the primary label: a null option id
    // restores the generic label for that code, and any other id shows that option's text. A code
    // matching neither picker is ignored, and if both codes are equal only the primary label
    // changes.
    if (code.equals(primaryCode)) {
      if (optionId == null) {
        primaryPickerLab.setText(OptionUtils.getLabByOption(code));
      } else {
        primaryPickerLab.setText(Pdp2ViewModelUtilsKt.getOptionTextById(optionId,
            getHost().getProductDetailResult().getAttributesConfigurable()));
      }
    } else if (code.equals(secondaryCode)) {
      if (optionId == null) {
        secondaryPickerLab.setText(OptionUtils.getLabByOption(code));
      } else {
        secondaryPickerLab.setText(Pdp2ViewModelUtilsKt.getOptionTextById(optionId,
            getHost().getProductDetailResult().getAttributesConfigurable()));
      }
    }
  }

  @Override
  protected void inflateView() {
    findViews(inflate(getContext(), R.layout.pdp2_options_layout, this));
  }

  private void findViews(@NonNull View view) {
    primaryPicker = view.findViewById(R.id.pdp_primary_picker);
    primaryPickerLab = view.findViewById(R.id.pdp_primary_picker_lab);
    secondaryPicker = view.findViewById(R.id.pdp_secondary_picker);
    secondaryPickerLab = view.findViewById(R.id.pdp_secondary_picker_lab);
    pickerDivider = view.findViewById(R.id.pdp_pickers_pickers_divider);
  }

  private void initPickers() {
    // setCompoundDrawables draws a drawable only within its own bounds, so each icon and the arrow
    // get bounds equal to their intrinsic size; without this they would be zero-sized and not
    // drawn. The one arrow instance is placed on both labels.
    Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.arrow_down);
    if (arrow != null) {
      arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
    }

    if (getHost() == null) {
      return;
    }
    String primaryCode = getHost().getViewModel().getPrimaryCode();
    String secondaryCode = getHost().getViewModel().getSecondaryCode();
    // An empty code hides the picker with INVISIBLE, so it keeps its layout space; an empty
    // secondary code also hides the divider between the two pickers.
    if (TextUtils.isEmpty(primaryCode)) {
      primaryPicker.setVisibility(INVISIBLE);
    } else {
      Drawable primaryDrawable = ContextCompat.getDrawable(getContext(),
          OptionUtils.getDrawableByOption(primaryCode));
      if (primaryDrawable != null) {
        primaryDrawable.setBounds(0,
            0,
            primaryDrawable.getIntrinsicWidth(),
            primaryDrawable.getIntrinsicHeight());
      }
      primaryPickerLab.setCompoundDrawables(primaryDrawable, null, arrow, null);
      primaryPicker.setVisibility(VISIBLE);
    }
    if (TextUtils.isEmpty(secondaryCode)) {
      pickerDivider.setVisibility(INVISIBLE);
      secondaryPicker.setVisibility(INVISIBLE);
    } else {
      Drawable secondaryDrawable = ContextCompat.getDrawable(getContext(),
          OptionUtils.getDrawableByOption(secondaryCode));
      if (secondaryDrawable != null) {
        secondaryDrawable.setBounds(0,
            0,
            secondaryDrawable.getIntrinsicWidth(),
            secondaryDrawable.getIntrinsicHeight());
      }
      secondaryPickerLab.setCompoundDrawables(secondaryDrawable, null, arrow, null);
      pickerDivider.setVisibility(VISIBLE);
      secondaryPicker.setVisibility(VISIBLE);
    }
    // Labels are filled last, after icons and visibility, using the same chosen-id-over-code rule
    // as on attach.
    initOptions();
  }

  @Override
  public void accept(ProductDetailResult data) {
    // Identity comparison: re-sending the same instance does not rebuild the pickers, and null
    // keeps the current state.
    if (data != null && data != this.data) {
      this.data = data;
      initPickers();
    }
  }
}
