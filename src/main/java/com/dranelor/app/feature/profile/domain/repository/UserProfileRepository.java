/*
 * Declares the profile operations a data source must provide: loading the user's profile, saving
 * edited details, listing legal pages or fetching one by id, logging out, and sending an email.
 * Each call returns an RxJava Single or Completable, so work runs only when subscribed and
 * failures arrive through the error channel.
 */
package com.dranelor.app.feature.profile.domain.repository;

import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.model.UserDetails;
import com.dranelor.app.feature.profile.data.model.UserDetailsParams;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.profile.domain.model.UserProfileEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface UserProfileRepository {

    Single<UserProfileEntity> getUserProfile();

    /**
     * Takes the full set of edited fields in one UserDetailsParams object and answers with the
     * resulting UserDetails.
     */
    Single<UserDetails> updateUserProfile(UserDetailsParams detailsParams);

    Single<List<LegalPageEntity>> getPages();

    Single<LegalPageEntity> getPage(String pageId);

    Completable logoutUser();

    Completable sendEmail(EmailParams params);

}
