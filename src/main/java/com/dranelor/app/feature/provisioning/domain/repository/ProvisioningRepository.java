/*
 * Declares the login, registration, password-reset and anonymous-user calls, returned as Single or
 * Completable, plus synchronous accessors for the user token and the new-user, gender, skipped and
 * logged-in state that the provisioning interactor reads and changes.
 */
package com.dranelor.app.feature.provisioning.domain.repository;

import com.dranelor.app.common.RegistrationType;
import com.dranelor.app.feature.provisioning.data.model.RegisterNewUserParam;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.model.user.ResetPasswordResult;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ProvisioningRepository {

    Single<UserSession> loginUser(String username, String password);

    Single<UserSession> fbLoginUser(String email, String token);

    Single<UserSession> registerUser(RegisterNewUserParam registerNewUserParam);

    Single<ResetPasswordResult> forgotPassword(String email);

    String getUserToken();

    Single<String> getUserTokenAsync();

    void setNewUser();

    boolean isNewUser();

    void setGender(Gender gender);

    Gender getGender();

    boolean hasSkipped();

    void setSkipped();

    boolean isLoggedIn();

    RegistrationType getRegistrationType();

    Completable logoutUser();

    void deleteNewUser();

    /**
     * The interactor passes the device hardware id as uuid.
     */
    Single<AnonUser> anonUser(String uuid);

    boolean haveSession();
}
