/*
 * Wrapper around the notice parameters read from notice_params. The setter and withNoticeParams
 * both replace the same field; withNoticeParams also returns this so calls can be chained.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialNotices {
    @Expose
    @SerializedName("notice_params")
    private NoticeParams noticeParams;

    public NoticeParams getNoticeParams() {
        return noticeParams;
    }

    public void setNoticeParams(NoticeParams noticeParams) {
        this.noticeParams = noticeParams;
    }

    public SpecialNotices withNoticeParams(NoticeParams noticeParams) {
        this.noticeParams = noticeParams;
        return this;
    }

}
