package com.dranelor.app.feature.cart.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.jobs.ShopRun;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class CartPresenterTest {

    /** A fake of the interface: each call is answered by its method's name and arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.apply(method.getName(), args));
    }

    /**
     * The last line removed: the cached cart (still holding it) waits for its recommendations while the
     * fresh, empty cart is shown. The cached answer coming later must not reach the screen.
     */
    @Test
    public void cachedCartAnsweringAfterTheFreshCartIsDropped() throws Exception {
        CartEntity cached = CartEntity.builder().itemCount(1).items(Collections.singletonList(
                new CartProductEntity.Builder().itemId("40").productId("1004").qty(1).price("24.95").build())).build();
        CartRepository repository = fake(CartRepository.class, (method, args) -> method.equals("getCachedCart") ? cached
                : method.equals("getCart") ? Single.just(CartEntity.createEmpty()) : null);
        SingleSubject<EmarsysRecommendations> cachedRecommendations = SingleSubject.create();
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CartPresenter presenter = new CartPresenter(null, repository,
                fake(EmarsysPredictService.class, (method, args) -> cachedRecommendations),
                fake(AppEventService.class, (method, args) -> null), null);
        presenter.attachView(fake(CartView.class, (method, args) -> {
            calls.add(method + (method.equals("setData") ? ((List<?>) args[0]).size() : ""));
            return null;
        }));

        presenter.loadData(false);
        ShopRun.waitUntil("fresh cart shown", () -> calls.contains("showContent"));
        // The cached list's recommendations fail now: before, that cleared the screen and showed the error.
        cachedRecommendations.onError(new IOException("late"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("showLoading", "setData0", "showContent"), calls);
    }
}
