package com.dranelor.app.model.trendproducts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class TrendProductsRequestResultTest {

    /** The counts of a trend page may be missing: such a page is the last one, and holds no products. */
    @Test
    public void aPageWithoutItsCountsIsTheLastOne() {
        TrendProductsRequestResult page = new Gson().fromJson(
                "{\"trend_products\":{\"current_page\":\"1\",\"products\":[]}}", TrendProductsRequestResult.class);
        assertTrue(page.isLast());
        assertEquals(0, page.getNumberProducts());
    }
}
