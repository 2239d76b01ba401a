// Stand-in for flexbox's FlexDirection (flexbox is served only for androidx): the main axis.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
