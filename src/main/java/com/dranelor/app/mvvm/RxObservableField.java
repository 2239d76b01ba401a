/*
 * An ObservableField that also pushes each non-null value passed to set into an Rx stream; setting
 * null updates bindings but emits nothing.
 */
package com.dranelor.app.mvvm;

import android.databinding.ObservableField;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxObservableField<T> extends ObservableField<T> {

  private Subject<T> valueSubject = PublishSubject.create();

  @Override
  public void set(T value) {
    super.set(value);
    if (value != null) {
      valueSubject.onNext(value);
    }
  }

  public Observable<T> whenPropertyChanges() {
    return valueSubject;
  }
}
