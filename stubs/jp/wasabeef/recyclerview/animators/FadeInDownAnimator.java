// Stand-in for recyclerview-animators' FadeInDownAnimator (the served 1.x does not run with
// recyclerview 28): the support library's DefaultItemAnimator, whose items fade in and out.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInDownAnimator extends DefaultItemAnimator {
}
