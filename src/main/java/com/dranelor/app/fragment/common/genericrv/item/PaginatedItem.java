/*
 * Lets a list row report its tag without a page suffix, its page number, and whether it is
 * paginated.
 */
package com.dranelor.app.fragment.common.genericrv.item;

public interface PaginatedItem {
    String getCleanTag();

    int getPage();

    boolean isPaginated();
}
