/*
 * Drives a product review screen. Setting orderItemId loads that item's review questions, and the
 * response feeds the options text, the submit-enabled flag and the IDs used later. setRequest
 * combines those IDs with rating, recommendProduct and comment into a ReviewRequest. Posting that
 * request triggers the upload, whose success flag lands in reviewSent. If either network call
 * fails, error is set to true and a fallback value is emitted instead of ending the stream.
 */
package com.dranelor.app.feature.review.presentation

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.LiveDataReactiveStreams
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

import com.dranelor.app.DranelorApp
import com.dranelor.app.feature.review.data.network.ReviewApiService
import com.dranelor.app.feature.review.data.network.ReviewQuestionsResponse
import com.dranelor.app.feature.review.data.network.ReviewRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductReviewViewModel: ViewModel() {

    private val apiService: ReviewApiService = DranelorApp.getAppComponent().reviewApiService

    // input values
    var orderItemId = MutableLiveData<Int>()
    /**
     * Each new orderItemId starts a fresh fetch, and switchMap drops the previous request's
     * source.
     */
    val review = Transformations.switchMap(orderItemId, { getReview(it)})
    /**
     * Each option becomes one "label: value \n" line. With no data or no options the text is "".
     */
    val options = Transformations.map(review) { response -> response.data?.options?.let {
        var output = ""
        it.forEach {
            output += "${it.label}: ${it.value} \n"
        }
        output
    } ?: ""
    }
    val rating = MutableLiveData<Float>()
    val submitEnabled = MediatorLiveData<Boolean>()
    val recommendProduct = MutableLiveData<Boolean>()
    val comment = MutableLiveData<String>()
    val error = MutableLiveData<Boolean>()

    private val reviewRequest = MutableLiveData<ReviewRequest>()
    val reviewSent = Transformations.switchMap(reviewRequest) { publishReview(it) }

    init {
        // Defaults to recommending, so setRequest sends 1 unless the user clears it.
        recommendProduct.postValue(true)
        // Each source reads the other's current value, so submit turns true only once a valid
        // rating and a non-null orderId are both present, whichever arrives last.
        submitEnabled.addSource(rating) { value -> submitEnabled.postValue(
                isRatingValid(value) && isOrderIdValid(review.value?.data?.orderId)
        ) }
        submitEnabled.addSource(review) { value -> submitEnabled.postValue(
                isRatingValid(rating.value) && isOrderIdValid(value?.data?.orderId)
        ) }
    }

    private fun isOrderIdValid(orderId: String?): Boolean {
        return orderId != null
    }

    private fun isRatingValid(rating: Float?): Boolean {
        // The bounds are exclusive, so 0 through 5 pass, and so do fractions such as 5.5, while
        // 6.0 fails.
        return rating != null && rating > -1 && rating < 6
    }

    fun setRequest(answers: Map<String, Int>) {
        val recommend = if (recommendProduct.value == true) 1 else 0
        // toInt throws if orderId is not a numeric string.
        val orderId = review.value?.data?.orderId?.toInt()
        val orderItemId = review.value?.data?.orderItemId?.toInt()
        val productId = review.value?.data?.productId?.toInt()
        // The rating is truncated, so 4.7 is sent as 4.
        val rating = rating.value?.toInt()
        val comment = comment.value
        // A null comment is allowed, but any missing ID or rating flags an error and nothing is
        // sent.
        if (orderId == null
                || orderItemId == null
                || productId == null
                || rating == null) {
            error.postValue(true)
        } else {
            val request = ReviewRequest(
                    recommend,
                    comment,
                    orderId,
                    orderItemId,
                    productId,
                    rating,
                    answers)
            reviewRequest.postValue(request)
        }
    }

    private fun getReview(id: Int): LiveData<ReviewQuestionsResponse> {
        val reviewLiveData = apiService.getProductReviewQuestions(id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    error.postValue(true)
                }
                .onErrorReturn { ReviewQuestionsResponse(null, false) }
                .toFlowable()
        return LiveDataReactiveStreams.fromPublisher(reviewLiveData)
    }

    private fun publishReview(request: ReviewRequest): LiveData<Boolean> {
        val reviewSentLiveData = apiService.postProductReview(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.success }
                .doOnError {
                    error.postValue(true)
                }
                .onErrorReturn { false }
                .toFlowable()
        return LiveDataReactiveStreams.fromPublisher(reviewSentLiveData)
    }
}
