/*
 * Declares an empty marker interface that model types can implement to share one displayable type.
 */
package com.dranelor.app.feature.common.presentation.model;

public interface DisplayableItem {
}
