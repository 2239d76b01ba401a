package com.dranelor.app.analytics.event;

/**
 * Event which indicates that user performs search by keywords.
 */

public class ProductSearchAppEvent implements AppEvent {

    private String keyword;

    /**
     * The keyword is stored as given, neither trimmed nor checked.
     */
    public ProductSearchAppEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
