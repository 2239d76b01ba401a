/*
 * Callback contract with one method that receives an Int page number.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3

interface Paginator {
    fun consumePage(page: Int)
}
