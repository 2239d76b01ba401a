/*
 * Maps a delegate tag to the flat position where that delegate's items start.
 */
package com.dranelor.app.feature.pdp2.presentation.utils;

import android.text.TextUtils;

import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;

import java.util.ArrayList;

public class AdapterUtils {
  private AdapterUtils() {
  }


  /**
   * Sums the item counts of the delegates before the first one whose tag matches; counts 3 and 2
   * before it give 5. No match or a null list gives -1, and a null tag matches a delegate whose
   * tag is null.
   */
  public static int findFirstPositionForTag(ArrayList<GenericRecycledViewAdapterDelegate> adapters, String tag) {
    boolean hasTag = false;

    int sum = 0;
    if (adapters != null) {
      for (GenericRecycledViewAdapterDelegate adapter : adapters) {
        if (TextUtils.equals(adapter.getTag(), tag)) {
          hasTag = true;
          break;
        }
        sum += adapter.getItemCount();
      }
    }

    if (hasTag) {
      return sum;
    } else {
      return -1;
    }
  }
}
