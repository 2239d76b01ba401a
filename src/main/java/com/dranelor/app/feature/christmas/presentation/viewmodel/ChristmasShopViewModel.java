/*
 * Exposes one special category's banner data to data binding. The stream is driven by
 * setCategoryId through the private categoryId field. Each new id is resolved by
 * ChristmasShopService, and the result is copied into the bindable title, image and banner fields
 * before being passed on to subscribers.
 */
package com.dranelor.app.feature.christmas.presentation.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.net.Uri;

import com.dranelor.app.feature.christmas.domain.model.BannerItem;
import com.dranelor.app.feature.christmas.domain.model.SpecialCategory;
import com.dranelor.app.feature.christmas.domain.service.ChristmasShopService;
import com.dranelor.app.mvvm.RxObservableField;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChristmasShopViewModel {

    private final RxObservableField<String> categoryId = new RxObservableField<>();

    public final Observable<SpecialCategory> whenCategoryChanges;

    public final ObservableField<String> bannerTitle = new ObservableField<>();
    public final ObservableField<Uri> bannerUrl = new ObservableField<>();
    public final ObservableArrayList<BannerItem> banners = new ObservableArrayList<>();

    public ChristmasShopViewModel(ChristmasShopService christmasShopService) {
        // switchMap drops the pending lookup for an older id when a newer id arrives, so only the
        // latest category's data reaches the fields. The field updates happen inside map, so they
        // run only while something is subscribed to this stream.
        whenCategoryChanges = categoryId.whenPropertyChanges()
                .switchMap(id -> christmasShopService.getSpecialCategory(id).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .map(specialCategory -> {
                    // observeOn comes before map, so the bound fields are written on the main
                    // thread.
                    bannerTitle.set(specialCategory.getTitle());
                    bannerUrl.set(specialCategory.getImageUrl());
                    // Clearing first makes the list hold exactly the new category's banners
                    // instead of appending to the previous ones.
                    banners.clear();
                    banners.addAll(specialCategory.getBanners());
                    return specialCategory;
                });
    }

    public void setCategoryId(String categoryId) {
        this.categoryId.set(categoryId);
    }
}
