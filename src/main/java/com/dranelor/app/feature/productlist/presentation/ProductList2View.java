/*
 * Declares what the product list presenter calls on its screen: the loading, content and error
 * contract of MvpLceView with ProductList2Data, plus appending a page, opening sorting and filter
 * dialogs and starting another product list.
 */
package com.dranelor.app.feature.productlist.presentation;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.model.category.Filter;

import java.util.List;

public interface ProductList2View extends MvpLceView<ProductList2Data> {

  // paging related
  void addData(List<DisplayableItem> displayableItems);

  // sorting and filter
  void showSortingDialog(ProductRepository.Sorting sorting);

  /**
   * filter is the latest loaded one and defaultFilter the first one seen for the category.
   */
  void showFilteringDialog(ProductRepository.Sorting sorting, Filter filter,
                           Filter defaultFilter,
                           ProductRepository.UserFilter userFilter);

  // just launches new product list
  void startProductList(ProductListInfo.Category category);

}
