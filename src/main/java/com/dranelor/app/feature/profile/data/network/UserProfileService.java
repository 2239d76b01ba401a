/*
 * Retrofit declarations for the profile feature's server calls: updating user details, listing
 * pages, fetching one page by id, ending the session and posting a support email. Each method
 * returns an RxJava Single that emits the parsed response once or an error. All five carry the
 * same "@:auth" header.
 */
package com.dranelor.app.feature.profile.data.network;

import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.model.ProfileOptionDetails;
import com.dranelor.app.feature.profile.data.model.ProfileOptionsList;
import com.dranelor.app.feature.profile.data.model.UserDetails;
import com.dranelor.app.feature.profile.data.model.UserDetailsParams;
import com.dranelor.app.feature.profile.data.model.UserLogOut;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * {@link UserProfileService} of user's profile using {@link retrofit2.Retrofit}
 */
public interface UserProfileService {
  
  @Headers("@:auth")
  @POST("user/update")
  Single<UserDetails> updateUserDetails(@Body UserDetailsParams params);
  
  @GET("page")
  @Headers("@:auth")
  Single<ProfileOptionsList> getProfileOptionsList();
  
  /**
   * The id is substituted into the path, so "42" requests page/42.
   */
  @GET("page/{page_id}")
  @Headers("@:auth")
  Single<ProfileOptionDetails> getOptionDetails(@Path("page_id") String pageId);

  @DELETE("session")
  @Headers("@:auth")
  Single<UserLogOut> logoutUser();

  /**
   * Same path as EmailService's call, but here the reply is parsed as UserDetails; the repository
   * keeps only completion or error.
   */
  @Headers("@:auth")
  @POST("contact/send-email")
  Single<UserDetails> sentEmailToSupport(@Body EmailParams email);
}
