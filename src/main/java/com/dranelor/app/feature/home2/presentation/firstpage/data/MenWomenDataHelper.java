/*
 * Fills the men and women categories slot of the first-page list from the presenter's home content
 * stream. Each result with a new hash replaces the component tagged MEN_WOMEN_CATEGORIES_LIST_TAG
 * in place. The host is then notified of the one adapter position that changed.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2MenWomen;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class MenWomenDataHelper implements Home2DataHelper {

    public static final String MEN_WOMEN_CATEGORIES_LIST_TAG = "men_women_categories_list_tag";
    private final Home2FirstPageFragmentView host;

    /**
     * Hash of the result last shown, 0 before the first; comparing it skips re-emitted content
     * that would only redraw the same block.
     */
    private int hashcode;

    public MenWomenDataHelper(@NonNull Home2FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (host.isAlive() && hashcode != result.hashCode()) {
            hashcode = result.hashCode();

            Range target = ContentUtils.seekTargetRange(host.getComponents(), MEN_WOMEN_CATEGORIES_LIST_TAG);

            int index = 0;
            int start = 0;
            // The old component is removed first so that adding at its index keeps every other
            // block's position; when none is found, both index and start stay 0.
            if (target.getComponentLower() >= 0) {
                host.getComponents().remove(target.getComponentLower());
                index = target.getComponentLower();
                start = target.getAdapterLowerMeanIndex();
            }

            // The block is shown whenever the result has advanced banners; otherwise a marker
            // under the same tag takes its place, so a later result can fill it.
            if (result.getAdvancedBanners() != null && result.getAdvancedBanners().size() > 0) {
                host.getComponents().add(index, new Home2MenWomen(result));
            } else {
                host.getComponents().add(index, new GenericPositionMarker(MEN_WOMEN_CATEGORIES_LIST_TAG));
            }

            host.notifyChanged(ChangeRange.singleChanged(start));
        }
    }

    private Home2FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        // Subscribes only when the host has a presenter; the subscription is added to the host's
        // composite disposable.
        if (getPresenter() != null) {
            Disposable disposable = getPresenter().getHome2Content()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(
                            this::refreshData,
                            e -> Timber.e(e, "Something went wrong with %s", MEN_WOMEN_CATEGORIES_LIST_TAG)
                    );
            host.getCompositeDisposable().add(disposable);
        }
    }
}
