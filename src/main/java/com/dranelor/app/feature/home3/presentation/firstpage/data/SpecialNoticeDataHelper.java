/*
 * Shows or hides the special notice banner in the host's component list based on the app
 * configuration. init runs refreshData once, synchronously, and nothing subscribes to later
 * changes. refreshData replaces the slot found by the special notice tag, at its current index,
 * with a notice banner when the configuration service reports special notices, or with a tagged
 * position marker otherwise, and then notifies the host of one changed position.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.SpecialNotice3Banner;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;

/**
 * Use this class to process SpecialNotice entity
 */
public class SpecialNoticeDataHelper implements Home2DataHelper {
    public static final String SPECIAL_NOTICE_TAG = "special_notice_tag";


    private final Home3FirstPageFragmentView host;


    public SpecialNoticeDataHelper(Home3FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData() {
        // The constructor does not require a non-null host, so a null host is checked here along
        // with a host that is no longer alive.
        if (host == null || !host.isAlive()) return;

        Range range = ContentUtils.seekTargetRange(host.getComponents(), SPECIAL_NOTICE_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // A negative lower bound means the tag is missing; the entry is then inserted at position
        // 0 and adapter index 0 is reported.
        if(range.getComponentLower() >= 0){
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        if(needBanner()){
            host.getComponents().add(updatePosition, new SpecialNotice3Banner());
        } else {
            host.getComponents().add(updatePosition, new GenericPositionMarker(SPECIAL_NOTICE_TAG));
        }

        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    @Override
    public void init() {
        refreshData();
    }

    private boolean needBanner() {
        // Read on every refresh from the app component's configuration service rather than cached
        // in this helper.
        return DranelorApp.getAppComponent().getAppConfigurationService().hasSpecialNotices();
    }


}
