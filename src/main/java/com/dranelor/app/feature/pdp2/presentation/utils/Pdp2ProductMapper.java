/*
 * Trims a product list into a new list of bounded length.
 */
package com.dranelor.app.feature.pdp2.presentation.utils;

import com.dranelor.app.model.common.Product;

import java.util.ArrayList;
import java.util.List;

public class Pdp2ProductMapper {
  private Pdp2ProductMapper() {
  }

  /**
   * Five items with alignSize 3 give the first three, two items give both, and null gives an empty
   * list; a negative alignSize makes subList throw.
   */
  public static List<Product> alignProductList(List<? extends Product> src, int alignSize) {
    ArrayList<Product> destList = new ArrayList<>();
    if (src != null) {
      destList.addAll(src.subList(0, Math.min(alignSize, src.size())));
    }
    return destList;
  }
}
