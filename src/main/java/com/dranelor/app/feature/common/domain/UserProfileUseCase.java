/*
 * Declares logging the current user out as a Completable.
 */
package com.dranelor.app.feature.common.domain;

import io.reactivex.Completable;

public interface UserProfileUseCase {

    Completable logout();
}
