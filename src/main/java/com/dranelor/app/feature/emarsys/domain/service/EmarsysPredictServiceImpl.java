/*
 * Wraps the Emarsys Predict Session's callback API in RxJava types and builds the recommendation
 * transactions the app sends. Most fetches first read the current cart and the cached wishlist and
 * merge them into CartItems. Those items go on a new Transaction with a viewed product, a search
 * term or nothing, plus one RecommendationRequest per logic name, and results come back through
 * per-request callbacks. The fetch…Products methods put several logics in one transaction, block
 * on a latch until the session answers, and wrap a map keyed by logic in a response class.
 * home3Recommendations keeps pending transactions in a shared map, so several callers can add
 * requests until a terminal one sends them and each caller gets its result through an
 * AsyncSubject.
 */
package com.dranelor.app.feature.emarsys.domain.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.emarsys.predict.CartItem;
import com.emarsys.predict.RecommendationRequest;
import com.emarsys.predict.RecommendationResult;
import com.emarsys.predict.Session;
import com.emarsys.predict.Transaction;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.common.utils.CollectionsUtils;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.emarsys.domain.model.ProductUtils;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.data.utils.ProductListUtils;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository.PageLoadResult;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.model.category.CategoryInfoRequest;
import com.dranelor.app.model.common.Product;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class EmarsysPredictServiceImpl implements EmarsysPredictService {

    /**
     * Logic names sent with each RecommendationRequest; they are also the keys under which batched
     * results are stored and read back by the response classes.
     */
    private static final String HOME_LOGIC = "HOME";
    private static final String PERSONAL_LOGIC = "PERSONAL";
    private static final String CART_LOGIC = "CART";
    private static final String SEARCH_LOGIC = "SEARCH";
    private static final String RELATED_LOGIC = "RELATED";
    private static final String ALSO_BOUGHT_LOGIC = "ALSO_BOUGHT";
    private static final String POPULAR_LOGIC = "POPULAR";
    private final Session session;
    private final CartRepository cartRepository;
    private final WishlistRepository wishlistRepository;
    /**
     * Pending tag-grouped transactions, keyed by tags with the markers removed. An entry lives
     * from the first request of its group until the terminal send succeeds or fails. It is then
     * removed, so the next call with those tags starts a fresh transaction.
     */
    private final HashMap<String, Pair<Transaction, ArrayList<HomeObserver>>> deferredTransactions = new HashMap<>();
    /**
     * Used here only for the category lookup on the home result's topic during the product-page
     * fetch.
     */
    private ProductService productService;

    @Inject
    public EmarsysPredictServiceImpl(Session session, CartRepository cartRepository,
                                     WishlistRepository wishlistRepository, ProductService productService) {
        this.session = session;
        this.cartRepository = cartRepository;
        this.wishlistRepository = wishlistRepository;
        this.productService = productService;
    }


    // Requests with the same tags share one transaction, which is sent once a request carries the terminal tag
    @Override
    public Single<EmarsysRecommendations> home3Recommendations(int limit, @NonNull String logic, @NonNull String tags) {
        // Example: tags "home:terminal:hidden" become "home:hidden" and then "home", so that call
        // joins the group started by a plain "home" call.
        String rawTags = tags.replaceAll(EmarsysPredictService.TERMINAL_TAG, "")
                .replaceAll(EmarsysPredictService.HIDDEN_TAG, "");
        ensureDeferredTransactionMapExists(rawTags);
        Transaction transaction = deferredTransactions.get(rawTags).first;
        ArrayList<HomeObserver> observers = deferredTransactions.get(rawTags).second;
        // Each call gets its own observer; the recommendation callback added in registerObserver
        // finds it again by logic name.
        HomeObserver observer = new HomeObserver(logic);


        if (observers != null && transaction != null) {
            registerObserver(observer, transaction, observers, limit, logic);
        }

        // Only the terminal call starts the send. Earlier calls return Singles that stay pending
        // until that send delivers their result or error.
        if (tags.contains(EmarsysPredictService.TERMINAL_TAG)) {
            if (transaction != null && observers != null) {
                return wrapIntoCartAndSendTransaction(observer, transaction, observers, rawTags);
            }
        }

        // AsyncSubject emits only on completion, so lastOrError yields the value pushed by the
        // recommendation callback, or the error pushed when the send fails.
        return observer.subject.lastOrError();
    }

    /**
     * Creates the group's empty transaction and observer list on first use, so the lookups right
     * after it in home3Recommendations find an entry.
     */
    private void ensureDeferredTransactionMapExists(String strippedTag) {
        if (deferredTransactions.get(strippedTag) == null) {
            ArrayList<HomeObserver> observers = new ArrayList<>();
            Transaction transaction = new Transaction();
            deferredTransactions.put(strippedTag, new Pair<>(transaction, observers));
        }
    }

    /**
     * Adds the observer and one request to the shared transaction. When a result arrives, the
     * callback gives it to the first still-alive observer with the same logic, in registration
     * order. So two calls with logic HOME in one group get one result each, in order.
     */
    private void registerObserver(@NonNull HomeObserver observer, @NonNull Transaction transaction,
                                  @NonNull ArrayList<HomeObserver> observers, int limit, @NonNull String logic) {
        observers.add(observer);
        RecommendationRequest request = new RecommendationRequest(logic);
        request.setLimit(limit);
        transaction.recommend(request, recommendationResult -> {
            for (HomeObserver rObserver : observers) {
                if (TextUtils.equals(rObserver.logic, logic) && rObserver.isAlive()) {
                    rObserver.subject.onNext(new EmarsysRecommendations(recommendationResult));
                    rObserver.subject.onComplete();
                    // Nulling the subject marks the observer as served. isAlive then turns false,
                    // so the error sweeps and later callbacks skip it.
                    rObserver.subject = null;
                    break;
                }
            }
        });
    }

    /**
     * Sends the group's transaction and then yields the terminal caller's own result. The send
     * sits inside Completable.create, so it happens only when the returned Single is subscribed.
     * observer.subject.lastOrError() is evaluated while the chain is built, while the subject is
     * still non-null, so nulling it in the callback does not break the terminal caller's Single.
     */
    private Single<EmarsysRecommendations> wrapIntoCartAndSendTransaction(@NonNull HomeObserver observer,
                                                                          @NonNull Transaction transaction,
                                                                          @NonNull ArrayList<HomeObserver> observers,
                                                                          @NonNull String strippedTag) {
        return getCartAndWishList().flatMapCompletable(cartItems -> Completable.create(completableEmitter -> {
            // The cart is attached at send time, so it reflects the cart read when the terminal
            // Single is subscribed, not when the earlier requests joined.
            transaction.cart(cartItems);
            try {
                session.sendTransaction(transaction, exception -> {
                    // On send failure, every observer in the group still waiting gets the error,
                    // and the group is dropped so a retry starts fresh.
                    for (HomeObserver rObserver : observers) {
                        if (rObserver.isAlive()) {
                            rObserver.subject.onError(exception);
                            rObserver.subject = null;
                        }
                    }
                    deferredTransactions.remove(strippedTag);
                    if (completableEmitter != null && !completableEmitter.isDisposed()) {
                        completableEmitter.onError(exception);
                    }
                }, responseDictionary -> {
                    // On success only the map entry is cleared; results reach the observers
                    // through the recommendation callbacks registered in registerObserver.
                    deferredTransactions.remove(strippedTag);
                    if (completableEmitter != null && !completableEmitter.isDisposed()) {
                        completableEmitter.onComplete();
                    }
                });
            } catch (Exception e) {
                if (completableEmitter != null && !completableEmitter.isDisposed()) {
                    completableEmitter.onError(e);
                }
            }
        })).doOnError(throwable -> {
            // Runs for any upstream error, including a failed cart or wishlist read. It fails the
            // waiting callers in the group and clears the group. Observers already failed by the
            // send callback are skipped because their subjects are null.
            for (HomeObserver rObserver : observers) {
                if (rObserver.isAlive()) {
                    rObserver.subject.onError(throwable);
                    rObserver.subject = null;
                }
            }
            deferredTransactions.remove(strippedTag);
        }).andThen(observer.subject.lastOrError());
    }

    @Override
    public void setMerchantId(String merchantId) {
        session.setMerchantId(merchantId);
    }

    @Override
    public void setUser(@Nullable String customerId, @Nullable String email, @NotNull String phone) {
        // Both identifiers are cleared first so a previous user's email or id does not stay on the
        // session. Then exactly one is set: email first, then customer id, then phone. Example:
        // email null and customerId "42" sets customer id "42"; both empty sets the phone as the
        // customer id.
        session.setCustomerEmail(null);
        session.setCustomerId(null);
        if (!TextUtils.isEmpty(email)) {
            session.setCustomerEmail(email);
        } else if (!TextUtils.isEmpty(customerId)) {
            session.setCustomerId(customerId);
        } else {
            session.setCustomerId(phone);
        }
    }

    @Override
    public Single<EmarsysRecommendations> homeRecommendations(int limit) {
        return fetchRecommendations(null, limit, HOME_LOGIC);
    }

    @Override
    public Single<EmarsysRecommendations> personalRecommendations(int limit) {
        return fetchRecommendations(null, limit, PERSONAL_LOGIC);
    }

    @Override
    public Single<EmarsysRecommendations> cartRecommendations(int limit) {
        return fetchRecommendations(null, limit, CART_LOGIC);
    }

    @Override
    public Single<EmarsysRecommendations> searchRecommendations(String query, int limit) {
        // Passes null cart items, so the search request goes out without the cart and wishlist;
        // addCartToTransaction skips the null list.
        return fetchRecommendationsEmarsys(null, limit, SEARCH_LOGIC, null, query, null);
    }


    @Override
    public Single<EmarsysRecommendations> alsoBoughtRecommendations(String productCode, int limit) {
        return fetchRecommendations(productCode, limit, ALSO_BOUGHT_LOGIC);
    }

    @Override
    public Single<EmarsysRecommendations> relatedRecommendations(String productCode, int limit) {
        return fetchRecommendations(productCode, limit, RELATED_LOGIC);
    }

    @Override
    public Single<EmarsysRecommendations> getPopular(int limit) {
        return fetchRecommendations(null, limit, POPULAR_LOGIC);
    }

    @Override
    public Completable pushTransaction(Transaction transaction) {
        // Attaches the merged cart and wishlist to the caller's transaction, changing that object,
        // and completes when the session reports success.
        return getCartAndWishList()
                .map(cartItems -> {
                    transaction.cart(cartItems);
                    return transaction;
                }).flatMapCompletable(transaction1 -> createCompletablePush(transaction1));

    }

    /**
     * The null check lets searchRecommendations pass no cart items.
     */
    private void addCartToTransaction(Transaction transaction, List<CartItem> cartItems) {
        if (cartItems != null) {
            transaction.cart(cartItems);
        }
    }

    /**
     * Bridges the session's error and success callbacks to a Completable. The isDisposed checks
     * keep callbacks that arrive after unsubscription from signalling.
     */
    private Completable createCompletablePush(Transaction transaction) {
        return Completable.create(completableEmitter
                -> session.sendTransaction(transaction, exception -> {
            if (!completableEmitter.isDisposed()) {
                completableEmitter.onError(exception);
            }
        }, responseDictionary -> {
            if (!completableEmitter.isDisposed()) {
                completableEmitter.onComplete();
            }
        }));
    }

    /**
     * Takes the first cart emission and the cached wishlist and merges them with unionCartItems.
     * zip waits for both and fails if either fails. firstOrError fails if the cart observable
     * completes without emitting.
     */
    private Single<List<CartItem>> getCartAndWishList() {
        Single<List<CartItem>> wishListItems = wishlistRepository.getItemsCachedOnly()
                .map(ProductUtils::emarsysCartItemsFromWishlist);
        return Single.zip(cartRepository.getCartObservable().firstOrError()
                        .map(CartEntity::getItems)
                        .map(ProductUtils::emarsysCartItemsFromCart),
                wishListItems, ProductUtils::unionCartItems);
    }

    /**
     * Reads cart and wishlist first, then sends one transaction carrying only this logic's
     * request, optionally tied to a viewed product.
     */
    private Single<EmarsysRecommendations> fetchRecommendations(String productId, int limit, @NonNull String logic) {
        return getCartAndWishList()
                .flatMap(cartItems -> fetchRecommendationsEmarsys(productId,
                        limit, logic, null, null, cartItems));
    }

    private Single<EmarsysRecommendations> fetchRecommendationsEmarsys(String productId, int limit,
                                                                       @NonNull String logic,
                                                                       @Nullable String categoryId,
                                                                       @Nullable String query,
                                                                       List<CartItem> cartItems) {
        // defer plus create make each subscription build and send a new Transaction, so
        // subscribing again sends a new request.
        return Observable.defer(() -> Observable.create((ObservableEmitter<RecommendationResult> emitter) -> {
            Transaction transaction = new Transaction();
            // Null or empty product id, category or query are left off the transaction, because
            // TextUtils.isEmpty treats null as empty.
            if (!TextUtils.isEmpty(productId)) {
                transaction.view(productId);
            }
            if (!TextUtils.isEmpty(categoryId)) {
                transaction.category(categoryId);
            }
            if (!TextUtils.isEmpty(query)) {
                transaction.searchTerm(query);
            }

            addCartToTransaction(transaction, cartItems);
            RecommendationRequest request = new RecommendationRequest(logic);
            request.setLimit(limit);
            transaction.recommend(request, recommendationResult -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(recommendationResult);
                }
            });

            // A send error fails the stream and a send success completes it. single() then yields
            // the emitted result, or EmarsysRecommendations(null) if the stream completed with no
            // item.
            session.sendTransaction(transaction, exception -> {
                if (!emitter.isDisposed()) {
                    emitter.onError(exception);
                }
            }, responseDictionary -> {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            });

        })).map(EmarsysRecommendations::new).single(new EmarsysRecommendations(null));
    }

    //Updates category banner if HOME is successful
    private Single<EmarsysComplexTransactionResponse> updateCategoryInfo(EmarsysComplexTransactionResponse
                                                                                 complexTransactionResponse) {
        // Returns the response unchanged when there is no home result or no products, or when the
        // home result has no topic; otherwise it looks up category info for that topic.
        if (complexTransactionResponse.getHome() == null
                || complexTransactionResponse.getHome().getRecommendedProducts() == null) {
            return Single.just(complexTransactionResponse);
        }

        String topic = complexTransactionResponse.getHome().getRecommendationResult().getTopic();
        if (TextUtils.isEmpty(topic)) {
            return Single.just(complexTransactionResponse);
        }

        CategoryInfoRequest categoryInfoRequest = new CategoryInfoRequest(topic);
        // The lookup runs on the io scheduler, and a banner is set only when both id and name are
        // present. Any lookup error returns the response without a banner, so a failed lookup does
        // not fail the product-page load.
        return productService.getCategoryInfo(categoryInfoRequest)
                .subscribeOn(Schedulers.io())
                .map(categoryInfoRequestResult -> {
                    if (categoryInfoRequestResult.getCategoryId() != null && categoryInfoRequestResult.getName() != null) {
                        complexTransactionResponse.setCategoryBanner(categoryInfoRequestResult.getCategoryId(),
                                categoryInfoRequestResult.getName());
                    }
                    return complexTransactionResponse;
                })
                .onErrorReturnItem(complexTransactionResponse);
    }

    @Override
    public Single<EmarsysComplexTransactionResponse> fetchPdpProducts(@NonNull String productId) {
        // Product-page pipeline: merged cart and wishlist, then one batched transaction for
        // also-bought, related, personal and home, then the optional banner from the home topic.
        return getCartAndWishList()
                .flatMap(cartItems ->
                        fetchPdpProductsMultipleAsync(productId, cartItems))
                .flatMap(this::updateCategoryInfo);
    }

    @Override
    public Single<EmarsysHomeTransactionResponse> fetchHomeProducts() {
        // Batches personal, home and cart logics into one transaction with the merged cart and
        // wishlist.
        return getCartAndWishList()
                .flatMap(this::fetchHomeProductsMultipleAsync);
    }

    @Override
    public Single<EmarsysSearchTransactionResponse> fetchSearchProducts(@NonNull String query) {
        // Batches personal and search logics with the search term and the merged cart and
        // wishlist.
        return getCartAndWishList()
                .flatMap(cartItems ->
                        fetchSearchProductsMultipleAsync(query, cartItems));

    }

    /**
     * No scheduler is applied here, so the blocking batch runs on whichever thread subscribes,
     * once per subscription.
     */
    private Single<EmarsysHomeTransactionResponse> fetchHomeProductsMultipleAsync(@NonNull List<CartItem> cartItems) {
        return Single.defer(() -> Single.fromCallable(() -> fetchHomeProductsMultiple(Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM,
                CollectionsUtils.listOf(PERSONAL_LOGIC, HOME_LOGIC, CART_LOGIC), cartItems)));
    }

    private Single<EmarsysComplexTransactionResponse> fetchPdpProductsMultipleAsync(@NonNull String productId,
                                                                                    @NonNull List<CartItem> cartItems) {
        return Single.defer(() -> Single.fromCallable(() -> fetchPdpProductsMultiple(productId, Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM,
                CollectionsUtils.listOf(ALSO_BOUGHT_LOGIC, RELATED_LOGIC, PERSONAL_LOGIC, HOME_LOGIC), cartItems)));
    }

    private Single<EmarsysSearchTransactionResponse> fetchSearchProductsMultipleAsync(@NonNull String query,
                                                                                      @NonNull List<CartItem> cartItems) {
        return Single.defer(() -> Single.fromCallable(() -> fetchSearchProductsMultiple(query, Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM,
                CollectionsUtils.listOf(PERSONAL_LOGIC, SEARCH_LOGIC), cartItems)));
    }


    /**
     * Sends one transaction with the search term, the cart and one request per logic, then blocks
     * for the session's answer. Each result callback stores that logic's recommendations, using
     * EmarsysRecommendations(null) for a null result. Logics with no callback by the time the wait
     * ends are absent from the map; the search response getters replace them with empty results.
     */
    private EmarsysSearchTransactionResponse fetchSearchProductsMultiple(@NonNull String query,
                                                                         int limit, @NonNull List<String> logics,
                                                                         @NonNull List<CartItem> cartItems) throws Exception {
        Map<String, EmarsysRecommendations> cleaningMap = new HashMap<>();
        Transaction transaction = new Transaction();
        transaction.searchTerm(query);
        addCartToTransaction(transaction, cartItems);
        for (String logic : logics) {
            RecommendationRequest request = new RecommendationRequest(logic);
            request.setLimit(limit);
            transaction.recommend(request, result -> {
                if (result != null) {
                    cleaningMap.put(logic, new EmarsysRecommendations(result));
                } else {
                    cleaningMap.put(logic, new EmarsysRecommendations(null));
                }
            });
        }
        // Either the error or the success callback releases the latch. The await result is not
        // checked, so after 60 seconds the method returns whatever results have been stored.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        session.sendTransaction(transaction,
                error -> {
                    Timber.d(error, "Failed to get emarsys products");
                    countDownLatch.countDown();
                },
                response -> {
                    Timber.d("Emarsys products received");
                    countDownLatch.countDown();
                });
        countDownLatch.await(60, TimeUnit.SECONDS);
        return new EmarsysSearchTransactionResponse(cleaningMap);
    }


    /**
     * Like the search batch, but keyed on a viewed product and storing mixed value types. HOME
     * stays an EmarsysRecommendations so updateCategoryInfo can read its topic. Every other logic
     * becomes a single-page PageLoadResult titled with the result's topic, or an empty page when
     * the result is null. The response getters cast by key, so each logic's stored type must match
     * its getter.
     */
    private EmarsysComplexTransactionResponse fetchPdpProductsMultiple(@NonNull String productCode,
                                                                       int limit, @NonNull List<String> logics,
                                                                       @NonNull List<CartItem> cartItems) throws Exception {
        Map<String, Object> cleaningMap = new HashMap<>();
        Transaction transaction = new Transaction();
        transaction.view(productCode);
        addCartToTransaction(transaction, cartItems);
        for (String logic : logics) {
            RecommendationRequest request = new RecommendationRequest(logic);
            request.setLimit(limit);
            transaction.recommend(request, result -> {
                if (logic.equals(HOME_LOGIC)) {
                    cleaningMap.put(logic, new EmarsysRecommendations(result));
                    return;
                }
                List<ProductEntity> entities = new ArrayList<>();
                if (result != null) {
                    EmarsysRecommendations recommendations = new EmarsysRecommendations(result);
                    Product[] products = recommendations.getProducts().toArray(new Product[0]);
                    List<ProductEntity> productEntities = ProductListUtils.toProductEntityList(products);
                    cleaningMap.put(logic, ProductRepository.PageLoadResult.createSinglePageWithTitle(productEntities,
                            result.getTopic()));
                } else {
                    cleaningMap.put(logic, ProductRepository.PageLoadResult.createSinglePage(entities));
                }
            });
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        session.sendTransaction(transaction,
                error -> {
                    Timber.d(error, "Failed to get emarsys products");
                    countDownLatch.countDown();
                },
                response -> {
                    Timber.d("Emarsys products received");
                    countDownLatch.countDown();
                });
        countDownLatch.await(60, TimeUnit.SECONDS);
        return new EmarsysComplexTransactionResponse(cleaningMap);
    }

    /**
     * Home batch: the transaction carries only the merged cart and wishlist plus one request each
     * for personal, home and cart.
     */
    private EmarsysHomeTransactionResponse fetchHomeProductsMultiple(int limit, @NonNull List<String> logics,
                                                                     @NonNull List<CartItem> cartItems) throws Exception {
        Map<String, EmarsysRecommendations> cleaningMap = new HashMap<>();
        Transaction transaction = new Transaction();
        addCartToTransaction(transaction, cartItems);
        for (String logic : logics) {
            RecommendationRequest request = new RecommendationRequest(logic);
            request.setLimit(limit);
            transaction.recommend(request, result -> {
                if (result != null) {
                    cleaningMap.put(logic, new EmarsysRecommendations(result));
                } else {
                    cleaningMap.put(logic, new EmarsysRecommendations(null));
                }
            });
        }
        // Same wait as the other batches: the subscribing thread is held until a callback fires or
        // 60 seconds pass.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        session.sendTransaction(transaction,
                error -> {
                    Timber.d(error, "Failed to get emarsys products");
                    countDownLatch.countDown();
                },
                response -> {
                    Timber.d("Emarsys products received");
                    countDownLatch.countDown();
                });
        countDownLatch.await(60, TimeUnit.SECONDS);
        return new EmarsysHomeTransactionResponse(cleaningMap);
    }

    /**
     * Per-caller slot for a tag-grouped request; the subject is replaced by null once the caller
     * has been given a result or an error.
     */
    private static class HomeObserver {

        private AsyncSubject<EmarsysRecommendations> subject = AsyncSubject.create();
        @NonNull
        private final String logic;

        private HomeObserver(@NonNull String logic) {
            this.logic = logic;
        }

        /**
         * False once the subject has been nulled or has completed, so each observer receives at
         * most one final signal.
         */
        boolean isAlive() {
            return subject != null && !subject.hasComplete();
        }
    }

    /**
     * Category id and title looked up for the home result's topic on the product page.
     */
    public static class EmarsysCategoryBanner {
        String categoryId;
        String categoryTitle;

        EmarsysCategoryBanner(@NonNull String categoryId, @NonNull String categoryTitle) {
            this.categoryId = categoryId;
            this.categoryTitle = categoryTitle;
        }

        @NonNull
        public String getCategoryId() {
            return categoryId;
        }

        @NonNull
        public String getCategoryTitle() {
            return categoryTitle;
        }
    }

    /**
     * Product-page results keyed by logic name. Also-bought, related and personal are stored as
     * PageLoadResult and fall back to an empty single page when missing. Home is stored as raw
     * recommendations and returned without a default. The banner stays null unless
     * updateCategoryInfo found category info.
     */
    public static class EmarsysComplexTransactionResponse {
        private final Map<String, Object> results;
        private EmarsysCategoryBanner banner;


        EmarsysComplexTransactionResponse(Map<String, Object> results) {
            this.results = results;
        }

        @NonNull
        public PageLoadResult getAlsoBought() {
            return wrapByDefaultValue((PageLoadResult) results.get(ALSO_BOUGHT_LOGIC));
        }

        @NonNull
        public PageLoadResult getRelated() {
            return wrapByDefaultValue((PageLoadResult) results.get(RELATED_LOGIC));
        }

        @NonNull
        public PageLoadResult getPersonal() {
            return wrapByDefaultValue((PageLoadResult) results.get(PERSONAL_LOGIC));
        }

        @NonNull
        public EmarsysRecommendations getHome() {
            return (EmarsysRecommendations) results.get(HOME_LOGIC);
        }

        void setCategoryBanner(@NonNull String categoryId, @NonNull String categoryTitle) {
            banner = new EmarsysCategoryBanner(categoryId, categoryTitle);
        }

        public EmarsysCategoryBanner getCategoryBanner() {
            return banner;
        }

        @NonNull
        private PageLoadResult wrapByDefaultValue(@Nullable PageLoadResult loadResult) {
            if (loadResult == null) {
                return PageLoadResult.createSinglePage(new ArrayList<ProductEntity>());
            } else {
                return loadResult;
            }
        }
    }

    /**
     * Home batch results; each getter returns null when its logic got no callback, for example
     * after a send error or when the wait timed out.
     */
    public static class EmarsysHomeTransactionResponse {
        private final Map<String, EmarsysRecommendations> results;


        EmarsysHomeTransactionResponse(Map<String, EmarsysRecommendations> results) {
            this.results = results;
        }

        @Nullable
        public EmarsysRecommendations getPersonal() {
            return results.get(PERSONAL_LOGIC);
        }

        @Nullable
        public EmarsysRecommendations getHome() {
            return results.get(HOME_LOGIC);
        }

        @Nullable
        public EmarsysRecommendations getCart() {
            return results.get(CART_LOGIC);
        }
    }

    /**
     * Search batch results; missing entries come back as EmarsysRecommendations(null) rather than
     * null.
     */
    public static class EmarsysSearchTransactionResponse {
        private final Map<String, EmarsysRecommendations> results;


        EmarsysSearchTransactionResponse(Map<String, EmarsysRecommendations> results) {
            this.results = results;
        }

        @NonNull
        public EmarsysRecommendations getPersonal() {
            EmarsysRecommendations recommendations = results.get(PERSONAL_LOGIC);
            return recommendations != null ? recommendations : new EmarsysRecommendations(null);
        }

        @NonNull
        public EmarsysRecommendations getSearch() {
            EmarsysRecommendations recommendations = results.get(SEARCH_LOGIC);
            return recommendations != null ? recommendations : new EmarsysRecommendations(null);
        }
    }
}
