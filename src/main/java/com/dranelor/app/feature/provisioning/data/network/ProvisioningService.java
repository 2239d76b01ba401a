/*
 * Retrofit interface for the account endpoints. Each method returns a Single that emits the one
 * parsed response or an error, and each path is relative to the Retrofit base URL. Every method
 * except anonUser carries the "@:auth" header. logoutUser sends no body and uses DELETE on the
 * same "session" path that loginUser posts to.
 */
package com.dranelor.app.feature.provisioning.data.network;

import com.dranelor.app.feature.profile.data.model.UserLogOut;
import com.dranelor.app.feature.provisioning.data.model.AnonUserParam;
import com.dranelor.app.feature.provisioning.data.model.FacebookLoginParam;
import com.dranelor.app.feature.provisioning.data.model.RegisterNewUserParam;
import com.dranelor.app.feature.provisioning.data.model.ResetPasswordParam;
import com.dranelor.app.feature.provisioning.data.model.UserLoginParam;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.model.user.ResetPasswordResult;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProvisioningService {

    // anonymous
    @POST("anonuser")
    Single<AnonUser> anonUser(@Body AnonUserParam anonUserParam);

    // login
    @POST("session")
    @Headers("@:auth")
    Single<UserSession> loginUser(@Body UserLoginParam userLoginParam);

    // register
    @POST("register")
    @Headers("@:auth")
    Single<UserSession> registerUser(@Body RegisterNewUserParam registerNewUserParam);

    // logout
    @DELETE("session")
    @Headers("@:auth")
    Single<UserLogOut> logoutUser();

    // re-set password
    @POST("user/resetpw")
    @Headers("@:auth")
    Single<ResetPasswordResult> forgotPassword(@Body ResetPasswordParam resetPasswordParam);

    /**
     * Posts the Facebook token pair to "sessionfb" and yields the same UserSession type as email
     * login, so callers handle both logins alike.
     */
    @POST("sessionfb")
    @Headers("@:auth")
    Single<UserSession> fbLoginUser(@Body FacebookLoginParam facebookLoginParam);

}
