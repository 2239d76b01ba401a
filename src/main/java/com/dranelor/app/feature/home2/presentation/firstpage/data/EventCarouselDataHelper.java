/*
 * Keeps the event carousel slot of the first-page list in step with the presenter's home content
 * stream. Each new result replaces the component tagged EVENT_CAROUSEL_TAG in the host's component
 * list with a carousel or with a tag marker. The host is then told which adapter position changed.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2EventCarousel;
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
    private final Home2FirstPageFragmentView host;

    /**
     * Hash of the last applied result, starting at 0; an emission with the same hash is ignored,
     * so repeated content does not redraw.
     */
    private int hashcode;

    public EventCarouselDataHelper(@NonNull Home2FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (host.isAlive() && hashcode != result.hashCode()) {
            hashcode = result.hashCode();

            Range target = ContentUtils.seekTargetRange(host.getComponents(), EVENT_CAROUSEL_TAG);

            int index = 0;
            int start = 0;
            // A negative lower bound means no tagged component exists yet, so the new one goes in
            // at index 0 and position 0 is reported. If the slot sits at component 2 and adapter
            // position 5, it is removed and refilled at 2, and position 5 is notified.
            if (target.getComponentLower() >= 0) {
                host.getComponents().remove(target.getComponentLower());
                index = target.getComponentLower();
                start = target.getAdapterLowerMeanIndex();
            }
            if (result.getAdvancedBanners() != null && result.getAdvancedBanners().size() > 0) {
                host.getComponents().add(index, new Home2EventCarousel(result));
            } else {
                // With no banners a marker keeps the tag in the list, so the next result can still
                // find and replace this slot.
                host.getComponents().add(index, new GenericPositionMarker(EVENT_CAROUSEL_TAG));
            }

            host.notifyChanged(ChangeRange.singleChanged(start));
        }
    }

    private Home2FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        if (getPresenter() != null) {
            Disposable disposable = getPresenter().getHome2Content()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(
                            this::refreshData,
                            e -> Timber.e(e, "Something went wrong with %s", EVENT_CAROUSEL_TAG)
                    );
            host.getCompositeDisposable().add(disposable);
        }
    }
}
