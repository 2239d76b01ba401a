/*
 * RecyclerView adapter that binds BannerItem rows from an ObservableArrayList into one banner
 * layout and turns taps on each row's three buttons into BannerRoute events. Events go through a
 * PublishSubject exposed by whenRouteClicked, which reaches only current subscribers, so taps
 * while nobody listens are lost.
 */
package com.dranelor.app.feature.christmas.presentation.view;

import android.databinding.ObservableArrayList;
import android.support.v7.widget.RecyclerView;

import com.dranelor.app.R;
import com.dranelor.app.feature.christmas.domain.model.BannerItem;
import com.dranelor.app.feature.christmas.domain.model.BannerRoute;
import com.dranelor.app.mvvm.recyclerview.BindableAdapter;
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class BannerAdapter extends BindableAdapter<BannerItem> {

    private final Subject<BannerRoute> routeSubject = PublishSubject.create();

    BannerAdapter(ObservableArrayList<BannerItem> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Each bind replaces the three listeners, so they capture the item now at this position,
        // not one from a recycled row.
        BannerItem item = getModelForPosition(position);

        holder.itemView.findViewById(R.id.banner_button)
                .setOnClickListener(v -> routeSubject.onNext(item.getMainRoute()));
        holder.itemView.findViewById(R.id.banner_button_left)
                .setOnClickListener(v -> routeSubject.onNext(item.getLeftRoute()));
        holder.itemView.findViewById(R.id.banner_button_right)
                .setOnClickListener(v -> routeSubject.onNext(item.getRightRoute()));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Completion is final: later taps are ignored, and a later subscriber receives only
        // onComplete.
        routeSubject.onComplete();
    }

    Observable<BannerRoute> whenRouteClicked() {
        return routeSubject;
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return R.layout.christmas_banner_item;
    }
}
