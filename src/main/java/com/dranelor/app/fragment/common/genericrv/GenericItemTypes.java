/*
 * Names the kinds of item a generic list section can represent.
 */
package com.dranelor.app.fragment.common.genericrv;

public enum GenericItemTypes {
    ITEM_TYPE,
    PROGRESS_TYPE,
    HEADER_TYPE,
    LEGAL_NOTICE,
    POSITION_MARKER,
    HEADER_CLICKABLE,
    PRODUCT_LIST2;
}
