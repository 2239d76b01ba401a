/*
 * Names the distinct kinds of entries that the home first page can hold.
 */
package com.dranelor.app.feature.home2.presentation;

public enum Home2FirstPageTypes {
	ITEM_TYPE,
	PROGRESS_TYPE,
	HEADER_TYPE,
	LEGAL_NOTICE,
	POSITION_MARKER,
	HEADER_CLICKABLE,
	PROMO_BANNER,
	HERO_BANNER,
	SEARCH_ANCHOR,
	EVENT_CAROUSEL,
	MEN_WOMEN,
	LAST_ORDER,
	SPECIAL_NOTICE,
	BE_QUICK_SECTION,
	ITEM_TYPE_SMALL
}
