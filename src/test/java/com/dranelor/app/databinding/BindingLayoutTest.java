/*
 * Inflates the home header layout through data binding with a view model whose title LiveData
 * holds a value, and checks that the title text view shows it.
 */
package com.dranelor.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dranelor.app.BR;
import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {

  @Test
  public void headerItemShowsTheTitleOfItsModel() {
    MutableLiveData<String> title = new MutableLiveData<>();
    title.setValue("Bestsellers");
    Home3HeaderViewModel vm = new Home3HeaderViewModel();
    vm.setData(title);

    ViewDataBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.home3_header_item, null, false);
    assertTrue(binding instanceof Home3HeaderItemBinding);
    // setVariable returns true only when the layout declares a variable with that id, so this also
    // checks that vm belongs to the layout.
    assertTrue(binding.setVariable(BR.vm, vm));
    // Bindings are applied later by default; this applies them now, so the text can be read at
    // once.
    binding.executePendingBindings();

    TextView titleView = binding.getRoot().findViewById(R.id.title_txt);
    assertEquals("Bestsellers", titleView.getText().toString());
  }
}
