/*
 * Profile repository that combines Retrofit calls with customer data stored in preferences. The
 * page calls map network models to LegalPageEntity objects. The profile read comes only from the
 * "key_customer_data" preference and makes no request. A successful user update writes the
 * returned customer data back to that same key as Gson JSON, so a later getUserProfile reflects
 * it. The email and logout calls keep only completion or error and drop the response body.
 */
package com.dranelor.app.feature.profile.data.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.model.ProfileOptionDetails;
import com.dranelor.app.feature.profile.data.model.UserDetails;
import com.dranelor.app.feature.profile.data.model.UserDetailsParams;
import com.dranelor.app.feature.profile.data.network.UserProfileService;
import com.dranelor.app.feature.profile.domain.mapper.Mapper;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.profile.domain.model.UserProfileEntity;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.prefs.PreferencesProvider;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link UserProfileRepository}
 */
public class UserProfileRepositoryImpl implements UserProfileRepository {
  private UserProfileService userProfileService;

  private Gson gson;

  private PreferencesProvider preferencesProvider;

  public UserProfileRepositoryImpl(UserProfileService userProfileService, PreferencesProvider preferencesProvider, Gson gson) {
    this.userProfileService = userProfileService;
    this.preferencesProvider = preferencesProvider;
    this.gson = gson;
  }

  /**
   * Builds the list of page rows. A null "children" list yields an empty list, and any entry with
   * a null id or name is skipped instead of failing the whole result. For example, [{id "1", name
   * "Terms"}, {id null, name "X"}] gives one entity.
   */
  @Override
  public Single<List<LegalPageEntity>> getPages() {
    return userProfileService.getProfileOptionsList()
        .map (profileOptionsList -> {
          List<LegalPageEntity> legalPageEntities = new ArrayList<>();
          List<ProfileOptionDetails> legalPages = profileOptionsList.getProfileOptions();
          if (legalPages != null) {
            for (ProfileOptionDetails legalPage : legalPages) {
              String id = legalPage.getId();
              String name = legalPage.getName();
              if (id != null && name != null) {
                LegalPageEntity legalPageEntity = new LegalPageEntity(id, name);
                legalPageEntities.add(legalPageEntity);
              }
            }
          }
          return legalPageEntities;
        });
  }

  /**
   * Unlike getPages, this does no null filtering, and the body is included for the detail view.
   */
  @Override public Single<LegalPageEntity> getPage(String id) {
    return userProfileService.getOptionDetails(id)
        .map (pageObject -> {
          return new LegalPageEntity(pageObject.getId(), pageObject.getName(), pageObject.getBody());
        });
  }

  @Override
  public Single<UserProfileEntity> getUserProfile() {
    // The preference is read when getUserProfile is called, not when the Single is subscribed,
    // because the result is wrapped with Single.just afterwards.
    CustomerData customerData = preferencesProvider.getObject("key_customer_data", CustomerData.class);
    if (customerData == null) {
      // Missing data is reported as an error through the Single, so callers handle it in onError
      // rather than catching an exception.
      return Single.error(new Throwable("User is not authenticated"));
    }
    return Single.just(Mapper.fromCustomerData(customerData));
  }

  @Override
  public Single<UserDetails> updateUserProfile(UserDetailsParams userDetailsParams) {
    // doOnSuccess stores the returned data before the success reaches subscribers. If the call
    // fails, nothing is written.
    return userProfileService.updateUserDetails(userDetailsParams)
        .doOnSuccess(this::updateProfile);
  }

  @Override
  public Completable sendEmail(EmailParams email) {
    // toCompletable drops the UserDetails body, so subscribers see only completion or the error.
    return userProfileService.sentEmailToSupport(email).toCompletable();
  }

  /**
   * Writes only when the response carries customer data; otherwise the stored profile stays as it
   * was. The user id is replaced only when the new id is non-empty, so an empty id keeps the
   * previous "key_user_id" value.
   */
  private void updateProfile (@NonNull UserDetails details) {
    if (details.getCustomerData() != null) {
      preferencesProvider.remove("key_customer_data");
      preferencesProvider.putString("key_customer_data", getGson().toJson(details.getCustomerData()));
      if (!TextUtils.isEmpty(details.getCustomerData().getId())) {
        preferencesProvider.putString("key_user_id", details.getCustomerData().getId());
      }
    }
  }

  private Gson getGson() {
    return this.gson;
  }

  @Override
  public Completable logoutUser() {
    // Completes when the DELETE succeeds. The stored customer data and user id are not touched
    // here.
    return userProfileService.logoutUser().toCompletable();
  }
}
