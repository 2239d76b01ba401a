/*
 * Loads home content while observers are active and posts a Home3ContentResult for readiness or
 * each kind of failure. onActive starts the load and onInactive disposes it, both through the
 * disposable field, which also stops a second load from starting. The repository call is raced
 * against reloads fed through networkThrottler and retried through RxUtils before processError
 * maps any final error. Using postValue lets results be posted from any thread.
 */
package com.dranelor.app.feature.home3.domain.model

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.utils.RetrofitUtils
import com.dranelor.app.utils.RxUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException
import timber.log.Timber

class Home3LiveData(val repository: Home3Repository) : MutableLiveData<Home3ContentResult>() {
    /**
     * Null or disposed means no load is running; doFinally and onInactive both reset it.
     */
    private var disposable: Disposable? = null
    private val networkThrottler: PublishSubject<Boolean> = PublishSubject.create()

    override fun onActive() {
        super.onActive()
        initContent()
    }

    override fun onInactive() {
        super.onInactive()
        invalidate()
    }

    private fun invalidate() {
        disposable?.dispose()
        disposable = null
    }

    private fun initContent() {
        // Returns early while a load is still live, so repeated activation never stacks
        // subscriptions.
        disposable?.let { if (!it.isDisposed) return }

        // The initial load races against reloads triggered through the throttler
        val networkObservable = repository.initHomeContent()
                .ambWith(networkThrottler
                        .toFlowable(BackpressureStrategy.LATEST)
                        .buffer(1)
                        .flatMapCompletable {
                            // Each buffered reload signal starts a fresh repository load.
                            repository.initHomeContent()
                        })
                .compose(RxUtils.applyCompletableSchedulersIO())
                .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                .compose(RxUtils.applyCompletableSchedulersIO())

        // doFinally clears the field after completion, error or disposal, so the next onActive
        // starts over.
        disposable = networkObservable
                .doFinally {
                    invalidate()
                }
                .subscribe(
                        Action { showHomeContentReady() },
                        Consumer { processError(it) })
    }

    private fun showServerError(err: String) {
        postValue(Home3ContentResult(err, ErrorType.SERVER_ERROR, false, false))
    }

    private fun showUnexpectedResult() {
        postValue(Home3ContentResult("", ErrorType.UNEXPECTED_RESULT, false, false))
    }

    private fun showUnknownError() {
        postValue(Home3ContentResult("", ErrorType.UNKNOWN_ERROR, false, false))
    }

    private fun showNoConnectivity() {
        postValue(Home3ContentResult("", ErrorType.NONE, true, false))
    }

    private fun showHomeContentReady() {
        postValue(Home3ContentResult("", ErrorType.NONE, false, true))
    }

    /**
     * Connectivity is checked first. An HttpException whose parsed message is missing or empty is
     * logged and reported as UNKNOWN_ERROR.
     */
    private fun processError(error: Throwable) {
        when {
            RetrofitUtils.isConnectivityError(error) -> showNoConnectivity()
            error is HttpException -> {
                val e = RetrofitUtils.parseHttpException(error)
                if (e != null && !TextUtils.isEmpty(e.anyMessage)) {
                    showServerError(e.anyMessage)
                } else {
                    Timber.e(error, "Unknown server error on home")
                    showUnknownError()
                }
            }
            else -> {
                Timber.e(error, "Unexpected result on home")
                showUnexpectedResult()
            }
        }
    }
}
