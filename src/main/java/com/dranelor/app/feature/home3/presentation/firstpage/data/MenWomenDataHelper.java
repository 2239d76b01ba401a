/*
 * Fills the men/women slot of the host's component list from the home content stream. init
 * subscribes through the presenter. Each result that passes refreshData's checks replaces the
 * entry found by the men/women tag, at the same index, with a men/women item or a tagged position
 * marker, and then one changed adapter position is reported. Results are skipped while the host is
 * not alive or when their hash equals that of the last applied result.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3MenWomen;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Use this class to process the men/women categories entry
 */
public class MenWomenDataHelper implements Home2DataHelper {
    public static final String MEN_WOMEN_CATEGORIES_LIST_TAG = "men_women_categories_list_tag";


    private final Home3FirstPageFragmentView host;
    /**
     * Hash of the last applied result; it is updated before the list is edited, so a result is
     * used at most once in a row.
     */
    private int hashcode;

    public MenWomenDataHelper(@NonNull Home3FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull Home2ContentRequestResult result) {
        if (!host.isAlive() || hashcode == result.hashCode()) return;
        hashcode = result.hashCode();

        Range range = ContentUtils.seekTargetRange(host.getComponents(), MEN_WOMEN_CATEGORIES_LIST_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // A negative lower bound means no slot carries the tag, so the new entry is inserted at
        // position 0 and adapter index 0 is reported as changed.
        if (range.getComponentLower() >= 0) {
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        // The men/women item is built when the result's advanced banner list is non-null and
        // non-empty; in every other case the marker keeps the tag in place for later results.
        if (result.getAdvancedBanners() != null && result.getAdvancedBanners().size() > 0) {
            host.getComponents().add(updatePosition, new Home3MenWomen(result));
        } else {
            host.getComponents().add(updatePosition, new GenericPositionMarker(MEN_WOMEN_CATEGORIES_LIST_TAG));
        }

        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    private Home3FirstPageFragmentPresenter getPresenter() {
        return host.getPresenter();
    }

    @Override
    public void init() {
        // Without a presenter there is nothing to subscribe to, so the section is left unset.
        if (getPresenter() == null) return;

        // Errors are logged with the tag and do not change the list.
        Disposable disposable = getPresenter().getHome2Content()
                                              .compose(RxUtils.applyObservableSchedulersIO())
                                              .subscribe(this::refreshData,
                                                      e -> Timber.e(e, "Something went wrong with %s", MEN_WOMEN_CATEGORIES_LIST_TAG));
        host.getCompositeDisposable().add(disposable);
    }

}
