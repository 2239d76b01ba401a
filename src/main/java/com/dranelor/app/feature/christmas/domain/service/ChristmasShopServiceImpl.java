/*
 * Loads a category through the network service, converts it with CategoryUtils, and reorders its
 * banners so the customer's gender banner takes the earlier of the female and male slots. The work
 * is subscribed on the io scheduler; callers choose where results are observed.
 */
package com.dranelor.app.feature.christmas.domain.service;

import com.dranelor.app.feature.christmas.data.network.ChristmasCategoryService;
import com.dranelor.app.feature.christmas.data.util.CategoryUtils;
import com.dranelor.app.feature.christmas.domain.model.BannerItem;
import com.dranelor.app.feature.christmas.domain.model.SpecialCategory;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.model.GenderUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ChristmasShopServiceImpl implements ChristmasShopService {


    private ChristmasCategoryService categoryService;

    public ChristmasShopServiceImpl(ChristmasCategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @Override
    public Single<SpecialCategory> getSpecialCategory(String categoryId) {
        // A null from specialCategoryFromData ends the Single with an error, because RxJava 2 map
        // does not emit null.
        return categoryService.getCategory(categoryId)
                .map(CategoryUtils::specialCategoryFromData)
                .map(this::orderBanner)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Acts only when both a FEMALE and a MALE banner exist, and swaps their first occurrences in
     * place. Example: [MALE, FEMALE] gives femalePosition 1, malePosition 0 and isMale true, so a
     * FEMALE customer gets [FEMALE, MALE]; other genders leave the list unchanged.
     */
    private SpecialCategory orderBanner(SpecialCategory data) {
        int femalePosition = getIndexFor(Gender.FEMALE, data.getBanners());
        int malePosition = getIndexFor(Gender.MALE, data.getBanners());
        if (femalePosition == -1 || malePosition == -1)
            return data;

        Gender gender = GenderUtils.getGenderFromCustomerData(Gender.FEMALE);
        boolean isMale = femalePosition > malePosition;
        boolean shouldSwap = (gender == Gender.FEMALE && isMale) || (gender == Gender.MALE && !isMale);
        if (shouldSwap) {
            Collections.swap(data.getBanners(), femalePosition, malePosition);
        }

        return data;
    }

    /**
     * Returns the first matching index, or -1 when no banner has that gender.
     */
    private int getIndexFor(Gender gender, List<BannerItem> banners) {
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getGender() == gender)
                return i;
        }
        return -1;
    }
}
