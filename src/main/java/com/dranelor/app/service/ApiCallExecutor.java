/*
 * Turns queued API call messages into request objects on a dedicated looper thread, then hands
 * each request to one of two executors, where it is started. A caller takes the handler from
 * getTaskHandler and sends a message with three fields: what holds a CallType ordinal, arg1 holds
 * an ExecutionMode ordinal, and obj holds a Pair of the request's Param object and its
 * ResultListener. handleMessage decodes these fields and builds the matching BaseRequest subclass.
 * runOnExecutorThread then submits a task that calls start() on that request. Any Throwable from
 * start() travels back to the same handler as a message with what -1 and is only logged, so
 * decoding, construction and error logging all happen in order on the one handler thread.
 */
package com.dranelor.app.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Pair;

import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.checkout.AdyenSuccess;
import com.dranelor.app.model.checkout.CancelOrderResult;
import com.dranelor.app.model.checkout.GetAddressByIdResult;
import com.dranelor.app.model.checkout.GetCheckoutAddressResult;
import com.dranelor.app.model.checkout.GetCheckoutPaymentResult;
import com.dranelor.app.model.checkout.GetCheckoutReviewResult;
import com.dranelor.app.model.checkout.GetCheckstatusResult;
import com.dranelor.app.model.checkout.PostAddressResult;
import com.dranelor.app.model.checkout.PostAdyen3dSecureResult;
import com.dranelor.app.model.checkout.PostPaymentResult;
import com.dranelor.app.model.checkout.SaveOrderResult;
import com.dranelor.app.model.checkout.SecureCheckResult;
import com.dranelor.app.model.common.LinkResult;
import com.dranelor.app.model.coupon.DeleteCouponResult;
import com.dranelor.app.model.coupon.PostCouponResult;
import com.dranelor.app.model.home.HomeContentRequestResult;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.model.provisioning.LogOut;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.net.api.category.GetListCategoriesRequest;
import com.dranelor.app.net.api.checkout.Get3dSecureCheckRequest;
import com.dranelor.app.net.api.checkout.GetAdyenSuccessRequest;
import com.dranelor.app.net.api.checkout.GetCancelOrderRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutAddressRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutPaymentRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutReviewRequest;
import com.dranelor.app.net.api.checkout.GetCheckstatusRequest;
import com.dranelor.app.net.api.checkout.PostAddressRequest;
import com.dranelor.app.net.api.checkout.PostAdyen3dSecureRequest;
import com.dranelor.app.net.api.checkout.PostGetAddressByIdRequest;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.net.api.checkout.PostSaveOrderRequest;
import com.dranelor.app.net.api.coupon.DeleteCouponRequest;
import com.dranelor.app.net.api.coupon.PostCouponRequest;
import com.dranelor.app.net.api.home.GetHomeContentRequest;
import com.dranelor.app.net.api.home2.GetHome2ContentRequest;
import com.dranelor.app.net.api.home2.cacheable.GetNewfemaleRequest;
import com.dranelor.app.net.api.home2.cacheable.GetNewmaleRequest;
import com.dranelor.app.net.api.home2.cacheable.GetReturningfemaleRequest;
import com.dranelor.app.net.api.home2.cacheable.GetReturningmaleRequest;
import com.dranelor.app.net.api.provisioning.DeleteUserSessionRequest;
import com.dranelor.app.net.api.provisioning.GetLinkRequest;
import com.dranelor.app.net.api.provisioning.PostAnonUserRequest;
import com.dranelor.app.net.api.provisioning.PostFacebookLoginRequest;
import com.dranelor.app.net.api.provisioning.PostRegisterNewUserRequest;
import com.dranelor.app.net.api.provisioning.PostUserLoginRequest;
import com.dranelor.app.net.api.search.GetSearchRequest;
import com.dranelor.app.net.api.suggest.GetSuggestionsRequest;
import com.dranelor.app.net.api.user.GetUserRequest;
import com.dranelor.app.net.api.user.PostPushChannelRequest;
import com.dranelor.app.net.api.user.PostResetPasswordRequest;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Assert;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * A HandlerThread whose looper acts as a serial dispatch queue. Messages are handled one after
 * another on this thread, while each request's start() runs on an executor thread, so a slow
 * start() does not hold up decoding of the next message.
 */
public class ApiCallExecutor extends HandlerThread {

    /**
     * Message what code for a Throwable caught on an executor thread. It is negative, so it cannot
     * equal any enum ordinal, since ordinals start at zero, and handleMessage tests for it before
     * it reads what as a CallType.
     */
    private static final int TYPE_HANDLE_EXCEPTION_ON_EXECUTOR = -1;
    /**
     * Size of the fixed pool used for MULTI_THREAD requests. Up to ten requests run start() at
     * once; an eleventh submitted while all ten threads are busy waits in the pool's queue until
     * one of them finishes.
     */
    private static final int MODE_MULTI_THREAD_NUMBER = 10;
    /**
     * Pool for ExecutionMode.MULTI_THREAD, created in the constructor with
     * MODE_MULTI_THREAD_NUMBER threads and shared by every request sent in that mode.
     */
    private ExecutorService multiThread;
    /**
     * Executor for ExecutionMode.MAIN_THREAD. With a single worker, requests sent in this mode
     * start one at a time, in the order the handler submitted them, on that worker thread rather
     * than on the Android main thread.
     */
    private ExecutorService singleThread;
    /**
     * Handler bound to this thread's looper, assigned once in initHandler during construction. It
     * is both the entry point that getTaskHandler gives to callers and the target for exception
     * reports posted from the executor tasks.
     */
    private Handler taskHandler;

    /**
     * Package-private constructor that leaves the object fully wired: the thread is running, the
     * handler is bound and both executors exist, so a caller can use getTaskHandler as soon as
     * construction returns.
     */
    ApiCallExecutor() {
        super("ApiCallingThread", Process.THREAD_PRIORITY_FOREGROUND);
        // Must run before initHandler. HandlerThread.getLooper returns null for a thread that has
        // not been started, and once the thread is started it blocks until the looper is ready.
        start();
        // Binding the handler inside the constructor means a caller holding a constructed instance
        // never sees a null taskHandler.
        initHandler();
        // The executors are created after the handler. No message can reach handleMessage earlier,
        // because taskHandler is private and is only handed out through getTaskHandler once the
        // constructor has returned.
        multiThread = Executors.newFixedThreadPool(MODE_MULTI_THREAD_NUMBER);
        singleThread = Executors.newSingleThreadExecutor();
    }

    /**
     * Hands callers the handler to which they send call messages. handleMessage documents the
     * what, arg1 and obj layout it expects.
     */
    Handler getTaskHandler() {
        return taskHandler;
    }

    /**
     * Wraps an already built request in a task and submits it to the executor chosen by mode. Here
     * mode only picks the executor and type is used only for the log line; all parsing and
     * construction finished earlier on the handler thread.
     */
    private void runOnExecutorThread(ExecutionMode mode, BaseRequest<? extends RequestResult> request, CallType type) {
        // The task body runs on an executor thread, not on the handler thread, so start() and
        // anything it calls synchronously happen there.
        Runnable task = () -> {
            try {
                // Failures are caught as Throwable, which covers Error subclasses as well as
                // exceptions. Without this catch, a failure would be stored in the Future that
                // submit returns, and that Future is not kept here, so nothing would ever report
                // it.
                request.start();
            } catch (Throwable throwable) {
                // Sends the Throwable back to the handler thread as the message object with what
                // set to -1, so the logging happens in handleMessage's first branch rather than on
                // the pool thread.
                taskHandler.obtainMessage(TYPE_HANDLE_EXCEPTION_ON_EXECUTOR, throwable).sendToTarget();
            }
        };
        // Example: a message whose arg1 is 0 decodes to MAIN_THREAD and its request goes to
        // singleThread; an arg1 of 1 decodes to MULTI_THREAD and its request goes to the
        // ten-thread pool.
        switch (mode) {
            case MAIN_THREAD:
                Timber.d("CallType = %s, run on MAIN_THREAD", type);
                singleThread.submit(task);
                break;
            case MULTI_THREAD:
                Timber.d("CallType = %s, run on MULTI_THREAD", type);
                multiThread.submit(task);
                break;
            // Reached only if ExecutionMode gains a constant that has no case here. The request is
            // then never submitted, whatever the assertion helper does.
            default:
                Assert._assertDefault();
                break;
        }
    }

    /**
     * Creates the anonymous Handler whose handleMessage holds the whole dispatch table. The
     * constructor calls it only after start().
     */
    private void initHandler() {
        // Blocks until this thread's looper is ready, which is why start() has to come before this
        // call.
        Looper looper = getLooper();
        taskHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Exception reports from runOnExecutorThread are handled first and return early.
                // Their what value of -1 therefore never reaches CallType.fromOrdinal, and their
                // arg1, which obtainMessage leaves at 0, is never read as a mode.
                if (msg.what == TYPE_HANDLE_EXCEPTION_ON_EXECUTOR) {
                    // The object is the Throwable that the executor task caught around start().
                    Throwable throwable = (Throwable) msg.obj;
                    Timber.e(throwable, "Api executor throw exception");
                    return;
                }

                // arg1 is decoded before the call type is checked. A value of 0 gives MAIN_THREAD
                // and 1 gives MULTI_THREAD; any other value throws ArrayIndexOutOfBoundsException
                // on this thread, even for a message whose type would then be rejected.
                ExecutionMode mode = ExecutionMode.values()[msg.arg1];
                // Stays null unless a case below builds a request, and a null request at the end
                // means nothing is submitted.
                BaseRequest<? extends RequestResult> request = null;
                // what carries the CallType ordinal chosen by the sender. For example, a message
                // built with the ordinal of CallType.GET_USER decodes back to GET_USER here.
                CallType type = CallType.fromOrdinal(msg.what);
                // A message whose what maps to no call type is dropped silently: no request is
                // built and nothing is logged.
                if (type == null) {
                    return;
                }

                // Each case follows one pattern: cast obj to a Pair, check that first is that
                // request's Param and second is a ResultListener, then build the request. Because
                // generic type arguments are erased, the Pair cast is checked at run time only as
                // a raw Pair. An obj that is not a Pair throws ClassCastException here, while a
                // Pair with the wrong contents fails the instanceof tests. A null first or second
                // also fails instanceof and leaves request null.
                switch (type) {
                    // Builds a PostUserLoginRequest whose listener receives a UserSession, the
                    // same result type used by POST_USER_CREATE_ACCOUNT and POST_FACEBOOK_LOGIN
                    // below.
                    case POST_USER_LOGIN: {
                        Pair<PostUserLoginRequest.Param, ResultListener<UserSession>> pair = (Pair<PostUserLoginRequest.Param, ResultListener<UserSession>>)
                                msg.obj;
                        // These instanceof tests protect the casts that follow. A mismatched pair
                        // leaves request null, so the message is dropped without any log line.
                        if (pair.first instanceof PostUserLoginRequest.Param && pair.second instanceof ResultListener) {
                            PostUserLoginRequest.Param param = (PostUserLoginRequest.Param) pair.first;
                            ResultListener<UserSession> resultListener = (ResultListener<UserSession>) pair.second;
                            request = new PostUserLoginRequest(param, resultListener);
                        }
                    }
                    break;
                    // The listener's result type is GetUserRequest's own nested Result class
                    // rather than a separate model class. Search, suggestions, reset password and
                    // push channel below follow the same pattern.
                    case GET_USER: {
                        Pair<GetUserRequest.Param, ResultListener<GetUserRequest.Result>> pair = (Pair<GetUserRequest.Param, ResultListener<GetUserRequest.Result>>)
                                msg.obj;
                        if (pair.first instanceof GetUserRequest.Param && pair.second instanceof ResultListener) {
                            GetUserRequest.Param param = (GetUserRequest.Param) pair.first;
                            ResultListener<GetUserRequest.Result> resultListener = (ResultListener<GetUserRequest.Result>) pair.second;
                            request = new GetUserRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a Get3dSecureCheckRequest whose listener receives a
                    // SecureCheckResult.
                    case GET_3D_SECURE_CHECK: {
                        Pair<Get3dSecureCheckRequest.Param, ResultListener<SecureCheckResult>> pair = (Pair<Get3dSecureCheckRequest.Param, ResultListener<SecureCheckResult>>)
                                msg.obj;
                        if (pair.first instanceof Get3dSecureCheckRequest.Param && pair.second instanceof ResultListener) {
                            Get3dSecureCheckRequest.Param param = (Get3dSecureCheckRequest.Param) pair.first;
                            ResultListener<SecureCheckResult> resultListener = (ResultListener<SecureCheckResult>) pair.second;
                            request = new Get3dSecureCheckRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetCheckoutAddressRequest whose listener receives a
                    // GetCheckoutAddressResult; the request is only built if both halves of the
                    // pair pass their type tests.
                    case GET_CHECKOUT_ADDRESS: {
                        Pair<GetCheckoutAddressRequest.Param, ResultListener<GetCheckoutAddressResult>> pair = (Pair<GetCheckoutAddressRequest.Param, ResultListener<GetCheckoutAddressResult>>)
                                msg.obj;
                        if (pair.first instanceof GetCheckoutAddressRequest.Param && pair.second instanceof ResultListener) {

                            GetCheckoutAddressRequest.Param param = (GetCheckoutAddressRequest.Param) pair.first;
                            ResultListener<GetCheckoutAddressResult> resultListener = (ResultListener<GetCheckoutAddressResult>) pair.second;
                            request = new GetCheckoutAddressRequest(param, resultListener);
                        }
                    }

                    break;
                    // The generic Pair type is split across several lines here, but the checks and
                    // construction follow the same pattern as the other cases, with a
                    // PostAdyen3dSecureResult listener.
                    case POST_ADYEN_3D_SECURE_REQUEST: {
                        Pair<PostAdyen3dSecureRequest.Param,
                                ResultListener<PostAdyen3dSecureResult>> pair = (Pair<PostAdyen3dSecureRequest.Param,
                                ResultListener<PostAdyen3dSecureResult>>)
                                msg.obj;
                        if (pair.first instanceof PostAdyen3dSecureRequest.Param && pair.second instanceof ResultListener) {

                            PostAdyen3dSecureRequest.Param param = (PostAdyen3dSecureRequest.Param) pair.first;
                            ResultListener<PostAdyen3dSecureResult> resultListener = (ResultListener<PostAdyen3dSecureResult>) pair.second;
                            request = new PostAdyen3dSecureRequest(param, resultListener);
                        }
                    }
                    break;
                    // This case has no braces, so pairPostAddressById is scoped to the whole
                    // remaining switch block. It needs a name other than pair because Java rejects
                    // a nested local that shadows an enclosing one, and the later braced cases
                    // each declare their own pair.
                    case POST_GET_ADDRESS_BY_ID:
                        Pair<PostGetAddressByIdRequest.Param,
                                ResultListener<GetAddressByIdResult>>
                                pairPostAddressById =
                                (Pair<PostGetAddressByIdRequest.Param,
                                        ResultListener<GetAddressByIdResult>>)
                                        msg.obj;

                        // Same type tests as the other cases, applied to the differently named
                        // pair; the listener receives a GetAddressByIdResult.
                        if (pairPostAddressById.first instanceof PostGetAddressByIdRequest.Param &&
                                pairPostAddressById.second instanceof ResultListener) {
                            // param and resultListener are declared inside this if block, so they
                            // do not clash with the locals of the same names in the other cases.
                            PostGetAddressByIdRequest.Param param =
                                    (PostGetAddressByIdRequest.Param)
                                            pairPostAddressById.first;

                            ResultListener<GetAddressByIdResult> resultListener =
                                    (ResultListener<GetAddressByIdResult>)
                                            pairPostAddressById.second;

                            request = new PostGetAddressByIdRequest(param, resultListener);
                        }

                        break;
                    // Scoped by its own braces like most cases. It builds a GetAdyenSuccessRequest
                    // whose listener receives an AdyenSuccess.
                    case GET_ADYEN_SUCCESS: {
                        Pair<GetAdyenSuccessRequest.Param, ResultListener<AdyenSuccess>> pairAdyenSuccess = (Pair<GetAdyenSuccessRequest.Param, ResultListener<AdyenSuccess>>)
                                msg.obj;
                        if (pairAdyenSuccess.first instanceof GetAdyenSuccessRequest.Param && pairAdyenSuccess.second instanceof ResultListener) {
                            GetAdyenSuccessRequest.Param param = (GetAdyenSuccessRequest.Param) pairAdyenSuccess.first;
                            ResultListener<AdyenSuccess> resultListener = (ResultListener<AdyenSuccess>) pairAdyenSuccess.second;
                            request = new GetAdyenSuccessRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a PostAnonUserRequest whose listener receives an AnonUser.
                    case POST_ANON_USER: {
                        Pair<PostAnonUserRequest.Param, ResultListener<AnonUser>> pair = (Pair<PostAnonUserRequest.Param, ResultListener<AnonUser>>)
                                msg.obj;
                        if (pair.first instanceof PostAnonUserRequest.Param) {
                            PostAnonUserRequest.Param param = (PostAnonUserRequest.Param) pair.first;
                            ResultListener<AnonUser> resultListener = (ResultListener<AnonUser>) pair.second;
                            request = new PostAnonUserRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a PostRegisterNewUserRequest. Its listener also receives a
                    // UserSession, so one listener type can serve this call and the two login
                    // calls.
                    case POST_USER_CREATE_ACCOUNT: {
                        Pair<PostRegisterNewUserRequest.Param, ResultListener<UserSession>> pair = (Pair<PostRegisterNewUserRequest.Param, ResultListener<UserSession>>)
                                msg.obj;
                        if (pair.first instanceof PostRegisterNewUserRequest.Param && pair.second instanceof ResultListener) {
                            PostRegisterNewUserRequest.Param param = (PostRegisterNewUserRequest.Param) pair.first;
                            ResultListener<UserSession> resultListener = (ResultListener<UserSession>) pair.second;
                            request = new PostRegisterNewUserRequest(param, resultListener);
                        }
                    }
                    break;
                    // This case uses HomeContentRequestResult, while the home2 cases below all use
                    // Home2ContentRequestResult; the two listener types are not interchangeable.
                    case GET_HOME_CONTENT_REQUEST: {
                        Pair<GetHomeContentRequest.Param, ResultListener<HomeContentRequestResult>> pair = (Pair<GetHomeContentRequest.Param, ResultListener<HomeContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetHomeContentRequest.Param && pair.second instanceof ResultListener) {
                            GetHomeContentRequest.Param param = (GetHomeContentRequest.Param) pair.first;
                            ResultListener<HomeContentRequestResult> resultListener = (ResultListener<HomeContentRequestResult>) pair.second;
                            request = new GetHomeContentRequest(param, resultListener);
                        }
                    }
                    break;
                    // First of five call types whose listener receives Home2ContentRequestResult.
                    // They differ only in the request class that is built, so a single listener
                    // type can handle any of them.
                    case GET_HOME_2_CONTENT_REQUEST: {
                        Pair<GetHome2ContentRequest.Param, ResultListener<Home2ContentRequestResult>> pair = (Pair<GetHome2ContentRequest.Param, ResultListener<Home2ContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetHome2ContentRequest.Param && pair.second instanceof ResultListener) {
                            GetHome2ContentRequest.Param param = (GetHome2ContentRequest.Param) pair.first;
                            ResultListener<Home2ContentRequestResult> resultListener = (ResultListener<Home2ContentRequestResult>) pair.second;
                            request = new GetHome2ContentRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetNewfemaleRequest; its Param type must match exactly, since a
                    // Param from another home2 request fails the instanceof test and the message
                    // is dropped.
                    case GET_HOME_2_NEWFEMALE_CONTENT_REQUEST: {
                        Pair<GetNewfemaleRequest.Param, ResultListener<Home2ContentRequestResult>> pair = (Pair<GetNewfemaleRequest.Param, ResultListener<Home2ContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetNewfemaleRequest.Param && pair.second instanceof ResultListener) {
                            GetNewfemaleRequest.Param param = (GetNewfemaleRequest.Param) pair.first;
                            ResultListener<Home2ContentRequestResult> resultListener = (ResultListener<Home2ContentRequestResult>) pair.second;
                            request = new GetNewfemaleRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetNewmaleRequest with the shared Home2ContentRequestResult
                    // listener.
                    case GET_HOME_2_NEWMALE_CONTENT_REQUEST: {
                        Pair<GetNewmaleRequest.Param, ResultListener<Home2ContentRequestResult>> pair = (Pair<GetNewmaleRequest.Param, ResultListener<Home2ContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetNewmaleRequest.Param && pair.second instanceof ResultListener) {
                            GetNewmaleRequest.Param param = (GetNewmaleRequest.Param) pair.first;
                            ResultListener<Home2ContentRequestResult> resultListener = (ResultListener<Home2ContentRequestResult>) pair.second;
                            request = new GetNewmaleRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetReturningfemaleRequest with the shared Home2ContentRequestResult
                    // listener.
                    case GET_HOME_2_RETURNINGFEMALE_CONTENT_REQUEST: {
                        Pair<GetReturningfemaleRequest.Param, ResultListener<Home2ContentRequestResult>> pair = (Pair<GetReturningfemaleRequest.Param, ResultListener<Home2ContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetReturningfemaleRequest.Param && pair.second instanceof ResultListener) {
                            GetReturningfemaleRequest.Param param = (GetReturningfemaleRequest.Param) pair.first;
                            ResultListener<Home2ContentRequestResult> resultListener = (ResultListener<Home2ContentRequestResult>) pair.second;
                            request = new GetReturningfemaleRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetReturningmaleRequest with the shared Home2ContentRequestResult
                    // listener; it is the last of the five home2 variants.
                    case GET_HOME_2_RETURNINGMALE_CONTENT_REQUEST: {
                        Pair<GetReturningmaleRequest.Param, ResultListener<Home2ContentRequestResult>> pair = (Pair<GetReturningmaleRequest.Param, ResultListener<Home2ContentRequestResult>>)
                                msg.obj;
                        if (pair.first instanceof GetReturningmaleRequest.Param && pair.second instanceof ResultListener) {
                            GetReturningmaleRequest.Param param = (GetReturningmaleRequest.Param) pair.first;
                            ResultListener<Home2ContentRequestResult> resultListener = (ResultListener<Home2ContentRequestResult>) pair.second;
                            request = new GetReturningmaleRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetSearchRequest; as with GET_USER, the result type is the request
                    // class's nested Result.
                    case GET_SEARCH_REQUEST: {
                        Pair<GetSearchRequest.Param, ResultListener<GetSearchRequest.Result>> pair = (Pair<GetSearchRequest.Param, ResultListener<GetSearchRequest.Result>>)
                                msg.obj;
                        if (pair.first instanceof GetSearchRequest.Param && pair.second instanceof ResultListener) {
                            GetSearchRequest.Param param = (GetSearchRequest.Param) pair.first;
                            ResultListener<GetSearchRequest.Result> resultListener = (ResultListener<GetSearchRequest.Result>) pair.second;
                            request = new GetSearchRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetSuggestionsRequest whose listener receives
                    // GetSuggestionsRequest.Result.
                    case GET_SUGGESTIONS: {
                        Pair<GetSuggestionsRequest.Param, ResultListener<GetSuggestionsRequest.Result>> pair = (Pair<GetSuggestionsRequest.Param, ResultListener<GetSuggestionsRequest.Result>>)
                                msg.obj;
                        if (pair.first instanceof GetSuggestionsRequest.Param && pair.second instanceof ResultListener) {
                            GetSuggestionsRequest.Param param = (GetSuggestionsRequest.Param) pair.first;
                            ResultListener<GetSuggestionsRequest.Result> resultListener = (ResultListener<GetSuggestionsRequest.Result>) pair.second;
                            request = new GetSuggestionsRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetListCategoriesRequest whose listener receives a
                    // ListCategoriesResult.
                    case GET_LIST_CATEGORIES: {
                        Pair<GetListCategoriesRequest.Param, ResultListener<ListCategoriesResult>> pair = (Pair<GetListCategoriesRequest.Param, ResultListener<ListCategoriesResult>>)
                                msg.obj;
                        if (pair.first instanceof GetListCategoriesRequest.Param && pair.second instanceof ResultListener) {
                            GetListCategoriesRequest.Param param = (GetListCategoriesRequest.Param) pair.first;
                            ResultListener<ListCategoriesResult> resultListener = (ResultListener<ListCategoriesResult>) pair.second;
                            request = new GetListCategoriesRequest(param, resultListener);
                        }
                    }
                    break;
                    // Builds a GetLinkRequest whose listener receives a LinkResult.
                    case GET_LINK: {
                        Pair<GetLinkRequest.Param, ResultListener<LinkResult>> pair = (Pair<GetLinkRequest.Param, ResultListener<LinkResult>>)
                                msg.obj;
                        if (pair.first instanceof GetLinkRequest.Param && pair.second instanceof ResultListener) {
                            GetLinkRequest.Param param = (GetLinkRequest.Param) pair.first;
                            ResultListener<LinkResult> resultListener = (ResultListener<LinkResult>) pair.second;
                            request = new GetLinkRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostFacebookLoginRequest whose listener receives a UserSession,
                    // like the other two session-producing calls.
                    case POST_FACEBOOK_LOGIN: {
                        Pair<PostFacebookLoginRequest.Param, ResultListener<UserSession>> pair = (Pair<PostFacebookLoginRequest.Param, ResultListener<UserSession>>)
                                msg.obj;
                        if (pair.first instanceof PostFacebookLoginRequest.Param && pair.second instanceof ResultListener) {
                            PostFacebookLoginRequest.Param param = (PostFacebookLoginRequest.Param) pair.first;
                            ResultListener<UserSession> resultListener = (ResultListener<UserSession>) pair.second;
                            request = new PostFacebookLoginRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostResetPasswordRequest whose listener receives that class's
                    // nested Result.
                    case POST_RESET_PASSWORD: {
                        Pair<PostResetPasswordRequest.Param, ResultListener<PostResetPasswordRequest.Result>> pair = (Pair<PostResetPasswordRequest.Param, ResultListener<PostResetPasswordRequest.Result>>)
                                msg.obj;
                        if (pair.first instanceof PostResetPasswordRequest.Param && pair.second instanceof ResultListener) {
                            PostResetPasswordRequest.Param param = (PostResetPasswordRequest.Param) pair.first;
                            ResultListener<PostResetPasswordRequest.Result> resultListener = (ResultListener<PostResetPasswordRequest.Result>) pair.second;
                            request = new PostResetPasswordRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostSaveOrderRequest whose listener receives a SaveOrderResult.
                    case POST_SAVE_ORDER: {
                        Pair<PostSaveOrderRequest.Param, ResultListener<SaveOrderResult>> pair = (Pair<PostSaveOrderRequest.Param, ResultListener<SaveOrderResult>>)
                                msg.obj;
                        if (pair.first instanceof PostSaveOrderRequest.Param && pair.second instanceof ResultListener) {
                            PostSaveOrderRequest.Param param = (PostSaveOrderRequest.Param) pair.first;
                            ResultListener<SaveOrderResult> resultListener = (ResultListener<SaveOrderResult>) pair.second;
                            request = new PostSaveOrderRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostPaymentRequest whose listener receives a PostPaymentResult.
                    case POST_PAYMENT: {
                        Pair<PostPaymentRequest.Param, ResultListener<PostPaymentResult>> pair = (Pair<PostPaymentRequest.Param, ResultListener<PostPaymentResult>>)
                                msg.obj;
                        if (pair.first instanceof PostPaymentRequest.Param && pair.second instanceof ResultListener) {
                            PostPaymentRequest.Param param = (PostPaymentRequest.Param) pair.first;
                            ResultListener<PostPaymentResult> resultListener = (ResultListener<PostPaymentResult>) pair.second;
                            request = new PostPaymentRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostAddressRequest whose listener receives a PostAddressResult,
                    // which is a different type from the GetAddressByIdResult used by
                    // POST_GET_ADDRESS_BY_ID.
                    case POST_ADDRESS: {
                        Pair<PostAddressRequest.Param, ResultListener<PostAddressResult>> pair = (Pair<PostAddressRequest.Param, ResultListener<PostAddressResult>>)
                                msg.obj;
                        if (pair.first instanceof PostAddressRequest.Param && pair.second instanceof ResultListener) {
                            PostAddressRequest.Param param = (PostAddressRequest.Param) pair.first;
                            ResultListener<PostAddressResult> resultListener = (ResultListener<PostAddressResult>) pair.second;
                            request = new PostAddressRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostPushChannelRequest whose listener receives that class's nested
                    // Result.
                    case POST_PUSH_CHANNEL: {
                        Pair<PostPushChannelRequest.Param, ResultListener<PostPushChannelRequest.Result>> pair = (Pair<PostPushChannelRequest.Param, ResultListener<PostPushChannelRequest.Result>>)
                                msg.obj;
                        if (pair.first instanceof PostPushChannelRequest.Param && pair.second instanceof ResultListener) {
                            PostPushChannelRequest.Param param = (PostPushChannelRequest.Param) pair.first;
                            ResultListener<PostPushChannelRequest.Result> resultListener = (ResultListener<PostPushChannelRequest.Result>) pair.second;
                            request = new PostPushChannelRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a PostCouponRequest whose listener receives a PostCouponResult.
                    case POST_COUPON: {
                        Pair<PostCouponRequest.Param, ResultListener<PostCouponResult>> pair = (Pair<PostCouponRequest.Param, ResultListener<PostCouponResult>>)
                                msg.obj;
                        if (pair.first instanceof PostCouponRequest.Param && pair.second instanceof ResultListener) {
                            PostCouponRequest.Param param = (PostCouponRequest.Param) pair.first;
                            ResultListener<PostCouponResult> resultListener = (ResultListener<PostCouponResult>) pair.second;
                            request = new PostCouponRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a DeleteCouponRequest whose listener receives a DeleteCouponResult.
                    case DELETE_COUPON: {
                        Pair<DeleteCouponRequest.Param, ResultListener<DeleteCouponResult>> pair = (Pair<DeleteCouponRequest.Param, ResultListener<DeleteCouponResult>>)
                                msg.obj;
                        if (pair.first instanceof DeleteCouponRequest.Param && pair.second instanceof ResultListener) {
                            DeleteCouponRequest.Param param = (DeleteCouponRequest.Param) pair.first;
                            ResultListener<DeleteCouponResult> resultListener = (ResultListener<DeleteCouponResult>) pair.second;
                            request = new DeleteCouponRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a DeleteUserSessionRequest whose listener receives a LogOut.
                    case DELETE_USER_SESSION: {
                        Pair<DeleteUserSessionRequest.Param, ResultListener<LogOut>> pair = (Pair<DeleteUserSessionRequest.Param, ResultListener<LogOut>>)
                                msg.obj;
                        if (pair.first instanceof DeleteUserSessionRequest.Param && pair.second instanceof ResultListener) {
                            DeleteUserSessionRequest.Param param = (DeleteUserSessionRequest.Param) pair.first;
                            ResultListener<LogOut> resultListener = (ResultListener<LogOut>) pair.second;
                            request = new DeleteUserSessionRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a GetCheckstatusRequest whose listener receives a
                    // GetCheckstatusResult.
                    case GET_CHECKSTATUS: {
                        Pair<GetCheckstatusRequest.Param, ResultListener<GetCheckstatusResult>> pair = (Pair<GetCheckstatusRequest.Param, ResultListener<GetCheckstatusResult>>)
                                msg.obj;
                        if (pair.first instanceof GetCheckstatusRequest.Param && pair.second instanceof ResultListener) {
                            GetCheckstatusRequest.Param param = (GetCheckstatusRequest.Param) pair.first;
                            ResultListener<GetCheckstatusResult> resultListener = (ResultListener<GetCheckstatusResult>) pair.second;
                            request = new GetCheckstatusRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a GetCheckoutPaymentRequest whose listener receives a
                    // GetCheckoutPaymentResult.
                    case GET_CHECKOUT_PAYMENT: {
                        Pair<GetCheckoutPaymentRequest.Param, ResultListener<GetCheckoutPaymentResult>> pair = (Pair<GetCheckoutPaymentRequest.Param, ResultListener<GetCheckoutPaymentResult>>)
                                msg.obj;
                        if (pair.first instanceof GetCheckoutPaymentRequest.Param && pair.second instanceof ResultListener) {
                            GetCheckoutPaymentRequest.Param param = (GetCheckoutPaymentRequest.Param) pair.first;
                            ResultListener<GetCheckoutPaymentResult> resultListener = (ResultListener<GetCheckoutPaymentResult>) pair.second;
                            request = new GetCheckoutPaymentRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a GetCheckoutReviewRequest whose listener receives a
                    // GetCheckoutReviewResult.
                    case GET_CHECKOUT_REVIEW: {
                        Pair<GetCheckoutReviewRequest.Param, ResultListener<GetCheckoutReviewResult>> pair = (Pair<GetCheckoutReviewRequest.Param, ResultListener<GetCheckoutReviewResult>>)
                                msg.obj;
                        if (pair.first instanceof GetCheckoutReviewRequest.Param && pair.second instanceof ResultListener) {
                            GetCheckoutReviewRequest.Param param = (GetCheckoutReviewRequest.Param) pair.first;
                            ResultListener<GetCheckoutReviewResult> resultListener = (ResultListener<GetCheckoutReviewResult>) pair.second;
                            request = new GetCheckoutReviewRequest(param, resultListener);
                        }
                    }
                    break;

                    // Builds a GetCancelOrderRequest whose listener receives a CancelOrderResult.
                    case GET_CANCEL_ORDER: {
                        Pair<GetCancelOrderRequest.Param, ResultListener<CancelOrderResult>> pair = (Pair<GetCancelOrderRequest.Param, ResultListener<CancelOrderResult>>)
                                msg.obj;
                        if (pair.first instanceof GetCancelOrderRequest.Param && pair.second instanceof ResultListener) {
                            GetCancelOrderRequest.Param param = (GetCancelOrderRequest.Param) pair.first;
                            ResultListener<CancelOrderResult> resultListener = (ResultListener<CancelOrderResult>) pair.second;
                            request = new GetCancelOrderRequest(param, resultListener);
                        }
                    }
                    break;
                    // Reached for any CallType that has no case above. request stays null, so a
                    // call type of that kind is never submitted, whatever the assertion helper
                    // does.
                    default:
                        Assert._assertDefault();
                        break;
                }

                // Only a request that passed its case's checks is submitted. The log line marks
                // the submission, not the start: the task may still be waiting in its executor's
                // queue at that point.
                if (request != null) {
                    runOnExecutorThread(mode, request, type);
                    Timber.d("Request started");
                }
            }
        };
    }


    /**
     * Chooses the executor in runOnExecutorThread. Senders put its ordinal in arg1, so reordering
     * these constants changes how existing arg1 values decode.
     */
    public enum ExecutionMode {
        /**
         * Requests in this mode run on singleThread, one at a time in submission order, on that
         * executor's worker thread rather than the Android main thread.
         */
        MAIN_THREAD,
        /**
         * Requests in this mode run on the ten-thread pool, where they may start concurrently and
         * finish in any order.
         */
        MULTI_THREAD
    }

}
