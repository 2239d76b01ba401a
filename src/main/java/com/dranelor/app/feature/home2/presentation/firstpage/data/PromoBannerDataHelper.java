/*
 * Keeps one promo slot in the host's component list up to date, first from the presenter's voucher
 * stream and then, once that stream completes, from the home content stream. Each value replaces
 * whatever sits at the slot found by PROMO_BANNER_TAG with either a banner item or an empty tagged
 * marker, and the host is told that one adapter position changed. Both subscriptions do their work
 * on the io scheduler, deliver results on the main thread and are added to the host's composite
 * disposable.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2PromoBanner;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.home2.PromoBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class PromoBannerDataHelper implements Home2DataHelper {

    /**
     * Key passed to ContentUtils.seekTargetRange to locate the promo slot, and also given to the
     * placeholder marker when there is nothing to show.
     */
    public static final String PROMO_BANNER_TAG = "promo_banner_tag";
    private final Home2FirstPageFragmentView host;

    public PromoBannerDataHelper(@NonNull Home2FirstPageFragmentView host) {
        this.host = host;
    }

    /**
     * Only the first banner is shown: a list of three banners displays index 0 and ignores the
     * rest. A null or empty list puts the tagged marker in the slot instead.
     */
    protected void refreshData(Home2ContentRequestResult result) {
        if (result.getPromoBanners() != null && result.getPromoBanners().size() > 0) {
            PromoBanner banner = result.getPromoBanners().get(0);
            applyComponent(new Home2PromoBanner(banner));
        } else {
            applyComponent(new GenericPositionMarker(PROMO_BANNER_TAG));
        }
    }

    /**
     * A voucher without a code counts as no voucher and leaves the marker in the slot.
     */
    protected void refreshData(Voucher voucher) {
        if (voucher != null && voucher.getCode() != null) {
            applyComponent(new Home2PromoBanner(voucher));
        } else {
            applyComponent(new GenericPositionMarker(PROMO_BANNER_TAG));
        }
    }

    /**
     * Does nothing once the host is no longer alive. When the tag is found, the old item is
     * removed and the new one is inserted at the same index, so the list length does not change.
     * When the tag is not found (lower bound below 0), nothing is removed, the item goes in at
     * index 0, and adapter position 0 is reported as a single change.
     */
    private void applyComponent(GenericRecycledViewAdapterDelegate delegate) {
        if (host.isAlive()) {
            final Range range = ContentUtils.seekTargetRange(host.getComponents(), PROMO_BANNER_TAG);
            int componentPosition = 0;
            int adapterPosition = 0;
            if (range.getComponentLower() >= 0) {
                host.getComponents().remove(range.getComponentLower());
                componentPosition = range.getComponentLower();
                adapterPosition = range.getAdapterLowerMeanIndex();
            }
            host.getComponents().add(componentPosition, delegate);
            host.notifyChanged(ChangeRange.singleChanged(adapterPosition));
        }
    }

    private Home2FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        // Does nothing without a presenter. The completion callback is checkBanner, so the home
        // content request starts only after the voucher stream completes. Its result always calls
        // applyComponent, so a banner or marker from home content replaces whatever the voucher
        // put in the slot.
        if (getPresenter() != null) {
            Disposable disposable = getPresenter().getVoucher()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshData, e -> Timber.e(e, "Something went wrong with %s", PROMO_BANNER_TAG),
                            this::checkBanner);
            host.getCompositeDisposable().add(disposable);
        }
    }

    private void checkBanner() {
        // The presenter is not null-checked here because this runs only as init's completion
        // callback, which init subscribes only after it has seen a non-null presenter.
        Disposable disposable = getPresenter().getHome2Content()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshData, e -> Timber.e(e, "Something went wrong with %s", PROMO_BANNER_TAG));
        host.getCompositeDisposable().add(disposable);
    }
}
