/*
 * Marker item with no fields; under @Data every instance equals every other.
 */
package com.dranelor.app.feature.cart.presentation.model;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import lombok.Data;

@Data
public class SpecialEventItem implements DisplayableItem {
}
