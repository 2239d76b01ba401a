/*
 * Shows a special-notice item, or an empty tagged marker, in the host's component list depending
 * on whether the app configuration service reports special notices, then notifies one changed
 * position. All the work runs synchronously when init is called.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.SpecialNoticeBanner;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;

public class SpecialNoticeDataHelper implements Home2DataHelper {

    public static final String SPECIAL_NOTICE_TAG = "special_notice_tag";
    private final Home2FirstPageFragmentView host;

    public SpecialNoticeDataHelper(Home2FirstPageFragmentView host) {
        this.host = host;
    }

    /**
     * Skipped when there is no host or the host is not alive. The item found by the tag is
     * replaced at its own index. When the tag is missing, nothing is removed and the new item is
     * inserted at index 0, with adapter position 0 reported as changed.
     */
    protected void refreshData() {
        if (host != null && host.isAlive()) {
            final Range range = ContentUtils.seekTargetRange(host.getComponents(), SPECIAL_NOTICE_TAG);
            int componentPosition = 0;
            int adapterPosition = 0;
            if (range.getComponentLower() >= 0) {
                host.getComponents().remove(range.getComponentLower());
                componentPosition = range.getComponentLower();
                adapterPosition = range.getAdapterLowerMeanIndex();
            }
            if (needBanner()) {
                host.getComponents().add(componentPosition, new SpecialNoticeBanner());
            } else {
                host.getComponents().add(componentPosition, new GenericPositionMarker(SPECIAL_NOTICE_TAG));
            }
            host.notifyChanged(ChangeRange.singleChanged(adapterPosition));
        }
    }

    @Override
    public void init() {
        refreshData();
    }

    /**
     * Reads the flag from the global app component on every call without caching it, so each
     * refresh sees the current configuration.
     */
    private boolean needBanner() {
        return DranelorApp.getAppComponent()
                .getAppConfigurationService()
                .hasSpecialNotices();
    }
}
