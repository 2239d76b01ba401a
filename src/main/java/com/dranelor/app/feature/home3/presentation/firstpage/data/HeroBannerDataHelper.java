/*
 * Keeps the hero banner slot of the host's component list in step with the home content stream.
 * init subscribes through the presenter, and every emitted result reaches refreshData. refreshData
 * removes the entry found by the hero banner tag and puts either a hero banner or a tagged
 * position marker at the same index, so the slot keeps its place among the other sections. It then
 * reports one changed adapter position.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3HeroBanner;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Use this class to process the hero banner entry
 */
public class HeroBannerDataHelper implements Home2DataHelper {
    public static final String HERO_BANNER_TAG = "hero_banner_tag";


    private final Home3FirstPageFragmentView host;
    /**
     * Hash of the result last applied, used to skip repeated emissions with an equal hash.
     */
    private int hashcode;

    public HeroBannerDataHelper(@NonNull Home3FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (!host.isAlive() || hashcode == result.hashCode()) return;
        hashcode = result.hashCode();

        Range range = ContentUtils.seekTargetRange(host.getComponents(), HERO_BANNER_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // Example: if the tag sits at component 3 and its lower adapter index is 5, the entry at 3
        // is removed, the new one is inserted at 3 and adapter index 5 is reported changed; when
        // the tag is missing, 0 is used for both.
        if (range.getComponentLower() >= 0) {
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        // The hero banner is chosen when the result lists at least one advanced banner; a null or
        // empty list falls through to the marker.
        if (result.getAdvancedBanners() != null && result.getAdvancedBanners().size() > 0) {
            host.getComponents().add(updatePosition, new Home3HeroBanner(result));
        } else {
            host.getComponents().add(updatePosition, new GenericPositionMarker(HERO_BANNER_TAG));
        }

        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    private Home3FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        // No presenter means no content source, so init does nothing.
        if (getPresenter() == null) return;

        Disposable disposable = getPresenter().getHome2Content()
                                              .compose(RxUtils.applyObservableSchedulersIO())
                                              .subscribe(this::refreshData,
                                                    e -> Timber.e(e, "Something went wrong with %s", HERO_BANNER_TAG));
        host.getCompositeDisposable().add(disposable);
    }

}
