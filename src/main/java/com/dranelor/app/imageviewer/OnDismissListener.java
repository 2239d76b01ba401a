/*
 * Callback with no arguments for reporting that the image viewer was dismissed.
 */
package com.dranelor.app.imageviewer;

interface OnDismissListener {

    void onDismiss();
}
