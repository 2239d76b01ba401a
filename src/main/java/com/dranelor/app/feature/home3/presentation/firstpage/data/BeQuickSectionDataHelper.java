/*
 * Swaps one slot of the host's component list between a quick-access section and a placeholder
 * marker, depending on whether the presenter reports a returning user. init subscribes to the
 * presenter's home content stream, and each result goes to refreshData. refreshData skips repeats
 * by hash, finds the tagged slot, replaces the item in place and notifies the adapter of one
 * changed position. The subscription is kept in the host's composite disposable.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3BeQuickSection;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

@SuppressWarnings("unused")
public class BeQuickSectionDataHelper implements Home2DataHelper {

    public static final String BE_QUICK_SECTION_TAG = "be_quick_section_tag";

    private final Home3FirstPageFragmentView host;

    /**
     * Hash of the last result acted on; it starts at 0, so a first result whose hashCode is 0 is
     * ignored as a repeat.
     */
    private int hashcode;

    public BeQuickSectionDataHelper(@NonNull Home3FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult data) {
        if (!host.isAlive() || hashcode == data.hashCode()) {
            return;
        }

        // Recorded before any swap, so the same result arriving again does nothing even when this
        // pass made no change.
        hashcode = data.hashCode();

        final Range range = ContentUtils.seekTargetRange(host.getComponents(), BE_QUICK_SECTION_TAG);

        int index;
        int adapterIndex;

        // A negative lower bound means no tagged component was found, so slot 0 is used. Otherwise
        // the tagged item's slot is checked.
        if (range.getComponentLower() >= 0) {
            index = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        } else {
            index = 0;
            adapterIndex = 0;
        }

        if (getPresenter().isReturningUser()) {
            // Only a marker is replaced, so a slot that already holds the section is left alone
            // and no change is notified.
            if (host.getComponents().get(index) instanceof GenericPositionMarker) {
                host.getComponents().remove(index);
                host.getComponents().add(index, new Home3BeQuickSection());
                host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
            }
        } else {
            // For a new user the section is put back as a marker built with this tag; a slot
            // holding anything else is left unchanged.
            if (host.getComponents().get(index) instanceof Home3BeQuickSection) {
                host.getComponents().remove(index);
                host.getComponents().add(index, new GenericPositionMarker(BE_QUICK_SECTION_TAG));
                host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
            }
        }
    }

    private Home3FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        if (getPresenter() != null) {
            Disposable disposable = getPresenter().getHome2Content()
                    .compose(RxUtils.applyObservableSchedulersIO())
                    .subscribe(
                            this::refreshData,
                            throwable -> Timber.e(throwable, "Something went wrong with %s", BE_QUICK_SECTION_TAG)
                    );

            // The disposable is handed to the host's composite disposable rather than stored in
            // this helper.
            host.getCompositeDisposable().add(disposable);
        }
    }
}
