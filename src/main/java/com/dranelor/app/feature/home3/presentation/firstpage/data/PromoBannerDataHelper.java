/*
 * Puts one promo banner into the host's component list, using a voucher first and the home content
 * as a second source. init subscribes to the presenter's voucher stream on the IO scheduler and
 * handles results on the Android main thread. Completion of that stream starts checkBanner, which
 * subscribes to the home content stream in the same way. Both refreshData overloads build either a
 * banner or a tagged position marker and hand it to applyComponent, which replaces the tagged slot
 * at its current index and notifies the host.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3PromoBanner;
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

/**
 * Use this class to process the promo banner, taken from the voucher or the home content
 */
public class PromoBannerDataHelper implements Home2DataHelper {
    public static final String PROMO_BANNER_TAG = "promo_banner_tag";

    private final Home3FirstPageFragmentView host;


    public PromoBannerDataHelper(@NonNull Home3FirstPageFragmentView host) {
        this.host = host;
    }

    /**
     * Only the first promo banner of the result is shown; a null or empty list yields the marker.
     */
    protected void refreshData(Home2ContentRequestResult result) {

        if (result.getPromoBanners() != null && result.getPromoBanners().size() > 0) {
            PromoBanner promoBanner = result.getPromoBanners().get(0);
            applyComponent(new Home3PromoBanner(promoBanner));
        } else {
            applyComponent(new GenericPositionMarker(PROMO_BANNER_TAG));
        }
    }

    protected void refreshData(Voucher voucher) {
        // A voucher is used only when it and its code are non-null; otherwise the marker takes the
        // slot.
        if (voucher != null && voucher.getCode() != null) {
            applyComponent(new Home3PromoBanner(voucher));
        } else {
            applyComponent(new GenericPositionMarker(PROMO_BANNER_TAG));
        }
    }

    /**
     * Shared by both refresh paths, so whichever source reports last decides what the slot holds.
     * Unlike the other section helpers, no hash check is made, so every call rewrites the slot.
     */
    private void applyComponent(GenericRecycledViewAdapterDelegate delegate) {
        if (!host.isAlive()) return;

        Range range = ContentUtils.seekTargetRange(host.getComponents(), PROMO_BANNER_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // When the tag is found, the new delegate takes the removed entry's index; otherwise it is
        // inserted at position 0 and adapter index 0 is reported.
        if (range.getComponentLower() >= 0) {
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        host.getComponents().add(updatePosition, delegate);
        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    private Home3FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        if (getPresenter() == null) return;

        // Without a voucher, fall back to the promo banner from the home content
        Disposable disposable = getPresenter().getVoucher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshData,
                        e -> Timber.e(e, "Something went wrong with %s", PROMO_BANNER_TAG),
                        this::checkBanner);

        host.getCompositeDisposable().add(disposable);
    }

    /**
     * Runs only from init's completion callback, after the presenter null check has already
     * passed.
     */
    private void checkBanner() {
        Disposable disposable = getPresenter().getHome2Content()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshData,
                        e -> Timber.e(e, "Something went wrong with %s", PROMO_BANNER_TAG));

        host.getCompositeDisposable().add(disposable);
    }

}
