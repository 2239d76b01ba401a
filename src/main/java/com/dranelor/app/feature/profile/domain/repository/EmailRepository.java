/*
 * Declares a single asynchronous operation that sends an email described by EmailParams and
 * reports an EmailStatus.
 */
package com.dranelor.app.feature.profile.domain.repository;

import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.model.EmailStatus;

import io.reactivex.Single;

public interface EmailRepository {

    Single<EmailStatus> sendEmail(EmailParams emailParams);
}
