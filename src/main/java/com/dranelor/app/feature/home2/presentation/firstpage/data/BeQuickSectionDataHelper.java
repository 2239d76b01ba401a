/*
 * Shows or hides the "be quick" section for each home content result by swapping one entry in the
 * host's component list. Returning users get a Home2BeQuickSection, and other users get a
 * GenericPositionMarker with the same tag that holds the slot. Unlike the other helpers, it works
 * directly against the view interface and subscribes in init.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2BeQuickSection;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class BeQuickSectionDataHelper implements Home2DataHelper {

    public static final String BE_QUICK_SECTION_TAG = "be_quick_section_tag";

    private final Home2FirstPageFragmentView host;
    /**
     * hashCode of the last processed result, starting at 0. A result equal to the previous one is
     * ignored, and so is a first result whose hashCode is 0.
     */
    private int hashcode;

    public BeQuickSectionDataHelper(@NonNull Home2FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        // The hashcode is stored only after the alive check passes, so a result that arrives while
        // the host is not alive is handled again if it is emitted later.
        if (!host.isAlive() || hashcode == result.hashCode()) {
            return;
        }
        hashcode = result.hashCode();

        Range range = ContentUtils.seekTargetRange(host.getComponents(), BE_QUICK_SECTION_TAG);
        int componentIndex = 0, adapterIndex = 0;
        // When no range is found for the tag, slot 0 is used for both the component index and the
        // adapter index.
        if (range.getComponentLower() >= 0) {
            componentIndex = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        if (getPresenter().isReturningUser()) {
            // Swaps only when the slot holds the other type, so repeated results for the same user
            // state cause no adapter notification.
            if (host.getComponents().get(componentIndex) instanceof GenericPositionMarker) {
                host.getComponents().remove(componentIndex);
                host.getComponents().add(componentIndex, new Home2BeQuickSection());
                // Remove followed by add at the same index keeps the list size, so a single-item
                // change notification is enough.
                host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
            }
        } else {
            if (host.getComponents().get(componentIndex) instanceof Home2BeQuickSection) {
                host.getComponents().remove(componentIndex);
                host.getComponents().add(componentIndex, new GenericPositionMarker(BE_QUICK_SECTION_TAG));
                host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
            }
        }
    }

    private Home2FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }


    @Override
    public void init() {
        // Without a presenter there is nothing to subscribe to, and the section stays as it is.
        if (getPresenter() == null) {
            return;
        }

        Disposable disposable = getPresenter().getHome2Content()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, e -> {
                    Timber.e(e, "Something went wrong with %s", BE_QUICK_SECTION_TAG);
                });
        // Adding the subscription to the host's composite ties its disposal to the host.
        host.getCompositeDisposable().add(disposable);
    }

}
