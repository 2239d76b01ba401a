package com.dranelor.app.model.provisioning;

/**
 * Parameters of a special notice in SpecialNotices. No caller reads its fields yet, so none are
 * mapped.
 */
public class NoticeParams {
}
