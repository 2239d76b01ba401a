/*
 * Contract for loading a Christmas category by id as a single SpecialCategory result.
 */
package com.dranelor.app.feature.christmas.domain.service;

import com.dranelor.app.feature.christmas.domain.model.SpecialCategory;

import io.reactivex.Single;

public interface ChristmasShopService {
    Single<SpecialCategory> getSpecialCategory(String categoryId);
}
