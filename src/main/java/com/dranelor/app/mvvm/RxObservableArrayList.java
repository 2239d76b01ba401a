/*
 * An ObservableArrayList that also publishes its new size to an Rx stream after every change. Each
 * callback kind (full change, range changed, inserted, moved, removed) emits the current size, so
 * a subscriber can track the count without telling edits apart. Because the subject is a publish
 * subject, subscribers only see changes made after they subscribe.
 */
package com.dranelor.app.mvvm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxObservableArrayList<T> extends ObservableArrayList<T> {

  /**
   * Serialized, so that changes made on different threads reach subscribers one at a time.
   */
  private final Subject<Integer> countChanged = PublishSubject.<Integer>create().toSerialized();

  public RxObservableArrayList() {
    super();

    addOnListChangedCallback(new OnListChangedCallback<ObservableList<T>>() {
      @Override
      public void onChanged(ObservableList<T> ts) {
        countChanged.onNext(ts.size());
      }

      @Override
      public void onItemRangeChanged(ObservableList<T> ts, int i, int i1) {
        countChanged.onNext(ts.size());
      }

      @Override
      public void onItemRangeInserted(ObservableList<T> ts, int i, int i1) {
        countChanged.onNext(ts.size());
      }

      @Override
      public void onItemRangeMoved(ObservableList<T> ts, int i, int i1, int i2) {
        countChanged.onNext(ts.size());
      }

      @Override
      public void onItemRangeRemoved(ObservableList<T> ts, int i, int i1) {
        countChanged.onNext(ts.size());
      }
    });
  }

  public Subject<Integer> whenListChange() {
    return countChanged;
  }
}
