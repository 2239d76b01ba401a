/*
 * Section kinds for the product detail list. Delegates return ordinal() as their view type, so the
 * order of these constants defines the numeric type ids.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

public enum Pdp2ItemTypes {
  ITEM_TYPE,
  PROGRESS_TYPE,
  HEADER_TYPE,
  LEGAL_NOTICE,
  POSITION_MARKER,
  HEADER_CLICKABLE,
  CAROUSEL,
  PRODUCT_INFO,
  EXPANDABLE,
  OPTIONS,
  NAVIGATION_TO_PDD,
  ADD_TO_CART,
  EXTRA_HEADER,
  PRODUCT_LIST2,
  CATEGORY_BANNER
}
