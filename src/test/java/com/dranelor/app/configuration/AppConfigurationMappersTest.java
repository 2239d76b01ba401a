/*
 * Parses version 1 JSON for a store list, a store config and store info with the app's Gson
 * instance, then maps each to its domain model and checks the fields the app reads.
 */
package com.dranelor.app.configuration;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.dranelor.app.configuration.data.network.AppConfigurationMappersKt;
import com.dranelor.app.configuration.data.network.dto.LocalizedStoreListResponse;
import com.dranelor.app.configuration.data.network.dto.StoreConfigResponse;
import com.dranelor.app.configuration.data.network.dto.StoreInfoResponse;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.configuration.domain.model.StoreConfig;
import com.dranelor.app.configuration.domain.model.StoreInfo;
import com.dranelor.app.gson.GsonInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationMappersTest {

    @Test
    public void v1StoreListConfigAndInfoMapToTheModelsTheAppReads() {
        Gson gson = GsonInitializer.getInstance();

        LocalizedStoreListResponse list = gson.fromJson("{\"data\":[{\"storeId\":10,\"storeCode\":\"com\","
                + "\"locale\":\"en_GB\",\"localeTitle\":\"International\",\"countryCodeIsoAlpha2\":\"GB\"}]}",
                LocalizedStoreListResponse.class);
        // The expected Store lists id, code, title, country and locale in that order, unlike the
        // JSON's field order.
        assertEquals(Collections.singletonList(new Store(10, "com", "International", "GB", "en_GB")),
                AppConfigurationMappersKt.toModel(list));

        // The fields that are not asserted below still have to parse without error.
        StoreConfigResponse config = gson.fromJson("{\"data\":{\"imageCdnUrl\":\"https://img.test/\","
                + "\"imageCdnUrlDeprecated\":\"https://old.test/\",\"webBaseUrl\":\"https://shop.test\","
                + "\"shippingConfigMinPriceForFreeShipping\":\"49.9\",\"shippingConfigShippingRate\":\"4.95\","
                + "\"checkoutShippingSurcharge\":2,\"recommendationsMapping\":\"_uk\",\"paymentMethods\":{},"
                + "\"customerPrefixOptions\":[],\"contactFormTopics\":[],"
                + "\"contactPhoneHours\":\"9-17\",\"contactPhoneNoteEnabled\":\"0\",\"contactPhoneNoteText\":\"\","
                + "\"contactPhoneNoteTitle\":\"\",\"contactPhoneNumber\":\"+44 1\",\"retailUrl\":\"https://retail.test\","
                + "\"specialTheme\":[{\"theme\":\"xmas\",\"enabled_from\":\"2019-12-01\",\"enabled_to\":\"2019-12-24\"}]}}",
                StoreConfigResponse.class);
        // Config and info are mapped from their inner data objects, while the list is mapped from
        // the whole response.
        StoreConfig storeConfig = AppConfigurationMappersKt.toModel(config.getData());
        assertEquals("https://img.test/", storeConfig.getBaseImageUrl());
        assertEquals("https://old.test/", storeConfig.getBaseLegacyImageUrl());
        assertEquals("https://shop.test", storeConfig.getWebUrl());
        // The price comes as the string "49.9" and must become exactly the float 49.9f, as the
        // delta is 0.
        assertEquals(49.9f, storeConfig.getShippingMinPriceForFree(), 0f);
        // A JSON number becomes a boxed Integer, so the expected value is boxed too.
        assertEquals(Integer.valueOf(2), storeConfig.getShippingSurcharge());
        // The recommendations mapping field is read back through the recommendation suffix getter.
        assertEquals("_uk", storeConfig.getEmarsysRecommendationSuffix());

        StoreInfoResponse info = gson.fromJson("{\"data\":{\"id\":10,\"code\":\"com\","
                + "\"termsAndConditionsLink\":\"terms\",\"privacyPolicyLink\":\"privacy\","
                + "\"revocationPolicyLink\":\"revocation\",\"frequentlyAskedQuestionsLink\":\"faq\"}}",
                StoreInfoResponse.class);
        // Compared whole, so every field counts, as judged by StoreInfo's equals.
        assertEquals(new StoreInfo(10, "com", "terms", "privacy", "revocation", "faq"),
                AppConfigurationMappersKt.toModel(info.getData()));
    }
}
