// Stand-in for flexbox's JustifyContent (flexbox is served only for androidx): main-axis alignment.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
