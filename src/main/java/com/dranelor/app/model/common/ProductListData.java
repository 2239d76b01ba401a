/*
 * Contract for a paged product list: page position, page count, products, filter, total, and the
 * list's id and name.
 */
package com.dranelor.app.model.common;

import com.dranelor.app.model.category.Filter;

public interface ProductListData {
	int getCurrentPage();
	int getNumberPages();
	ProductAdapter[] getProducts();
	Filter getFilter();
	int getNumberProducts();
	String getId();
	String getName();
}
