/*
 * Holds one visibility value that is fixed at 0 for every instance.
 */
package com.dranelor.app.feature.home3.block.progress.presentation.model

class ProgressPresentation {

    val visibility: Int = 0
}
