/*
 * A one-row RecyclerView delegate that shows a header title whose whole wrapper can be tapped;
 * each tap is logged with the tag and then forwarded to an OnClickListener. The listener is held
 * only through a WeakReference, so the header never keeps it alive, and it can be swapped later
 * with setOnClickListenerWeak. The tag falls back to the title when none is given. It inflates the
 * same layout as GenericHeader but leaves the wrapper clickable.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import java.lang.ref.WeakReference;

public class GenericClickableHeader implements GenericRecycledViewAdapterDelegate {
    private final String title;
    private final String tag;

    /**
     * Weak, so if nothing else holds the listener (for example a lambda created inline at the call
     * site), it can be collected and taps then do nothing.
     */
    private WeakReference<View.OnClickListener> listenerRef;

    public GenericClickableHeader(String title, View.OnClickListener listener, String tag) {
        this.title = title;
        listenerRef = new WeakReference<View.OnClickListener>(listener);
        // A null or empty tag falls back to the title: ("Sale", l, "") gets the tag "Sale".
        if (TextUtils.isEmpty(tag)) {
            this.tag = title;
        } else {
            this.tag = tag;
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home2_header_item, parent, false);
        return new ClickableHeaderViewHolder(itemLayoutView);
    }

    /**
     * Replaces the listener, again weakly; because taps read listenerRef at click time, the new
     * listener takes effect without rebinding.
     */
    void setOnClickListenerWeak(View.OnClickListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return GenericItemTypes.HEADER_CLICKABLE.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof ClickableHeaderViewHolder) {
            ClickableHeaderViewHolder viewHolder = (ClickableHeaderViewHolder) holder;
            viewHolder.titleView.setText(title);
            // The click goes through followLink, so the current weak listener is looked up on each
            // tap rather than captured at bind time.
            viewHolder.wrapper.setOnClickListener(view -> followLink(view));
        } else {
            Assert._assert(holder instanceof ClickableHeaderViewHolder, "Wrong holder type for HEADER_CLICKABLE");
            Assert._assert(position == 0, "Wrong position for HEADER_CLICKABLE");
        }
    }

    private void followLink(View view) {
        Log.i("HOME2", "Click: " + getTag());
        // A listener that was never set or has been collected is skipped, leaving only the log
        // line.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onClick(view);
        }
    }

    @Override
    public void deinit() {

    }

    private static class ClickableHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View wrapper;

        ClickableHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_txt);
            wrapper = itemView.findViewById(R.id.item_wrapper);
            // Makes the wrapper take taps so followLink runs when the row is touched.
            wrapper.setClickable(true);
        }
    }
}
