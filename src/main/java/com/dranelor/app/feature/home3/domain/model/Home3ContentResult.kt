/*
 * Home content status; defaults mean no error, no offline notice, content not ready.
 */
package com.dranelor.app.feature.home3.domain.model

data class Home3ContentResult(

    val error: String = "",

    val errorType: ErrorType = ErrorType.NONE,

    val showNoConnectivity: Boolean = false,

    val homeContentReady: Boolean = false

)
