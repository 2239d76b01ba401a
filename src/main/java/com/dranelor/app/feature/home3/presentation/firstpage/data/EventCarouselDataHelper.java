/*
 * Keeps the event carousel slot of the host's component list in step with the home content stream.
 * init subscribes through the presenter and passes every emitted result to refreshData.
 * refreshData swaps the slot found by the event carousel tag for a carousel item when the result
 * has advanced banners, or for a position marker holding the tag otherwise, and then notifies the
 * host.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3EventCarousel;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class EventCarouselDataHelper implements Home2DataHelper {
    public static final String EVENT_CAROUSEL_TAG = "event_carousel_tag";

    private final Home3FirstPageFragmentView host;
    /**
     * Hash of the last result that was applied; a later result with the same hash leaves the list
     * untouched.
     */
    private int hashcode;

    public EventCarouselDataHelper(@NonNull Home3FirstPageFragmentView host) {this.host = host;}

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (!host.isAlive() || hashcode == result.hashCode()) return;
        hashcode = result.hashCode();

        Range range = ContentUtils.seekTargetRange(host.getComponents(), EVENT_CAROUSEL_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // A negative lower bound means the tag was not found, so the item goes in at list position
        // 0 and adapter index 0 is reported as changed.
        if (range.getComponentLower() >= 0) {
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        if (result.getAdvancedBanners() != null && result.getAdvancedBanners().size() > 0) {
            host.getComponents().add(updatePosition, new Home3EventCarousel(result));
        } else {
            // The marker carries the same tag, so the next result can find this slot again and
            // replace it.
            host.getComponents().add(updatePosition, new GenericPositionMarker(EVENT_CAROUSEL_TAG));
        }

        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    private Home3FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        // Without a presenter there is no content source, so nothing is subscribed and the slot
        // stays as it is.
        if (getPresenter() == null) return;

        Disposable disposable = getPresenter().getHome2Content().compose(RxUtils.applyObservableSchedulersIO()).subscribe(this::refreshData, e -> Timber.e(e, "Something went wrong with %s", EVENT_CAROUSEL_TAG));

        // Adding the subscription to the host's composite disposable lets the host end it together
        // with its other subscriptions.
        host.getCompositeDisposable().add(disposable);
    }
}
