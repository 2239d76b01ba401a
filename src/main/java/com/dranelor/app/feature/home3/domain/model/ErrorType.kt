/*
 * Error categories for home content; NONE marks a result without error.
 */
package com.dranelor.app.feature.home3.domain.model

enum class ErrorType {
    NONE,
    SERVER_ERROR,
    UNEXPECTED_RESULT,
    UNKNOWN_ERROR
}
