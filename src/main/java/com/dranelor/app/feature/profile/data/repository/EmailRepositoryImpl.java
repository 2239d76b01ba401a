/*
 * Email repository that passes the params straight to the Retrofit service and returns its Single
 * unchanged. It adds no mapping, caching or retry, so errors reach subscribers exactly as the
 * service emits them.
 */
package com.dranelor.app.feature.profile.data.repository;

import com.dranelor.app.feature.profile.data.model.EmailParams;
import com.dranelor.app.feature.profile.data.network.EmailService;
import com.dranelor.app.feature.profile.domain.repository.EmailRepository;

import io.reactivex.Single;

public class EmailRepositoryImpl implements EmailRepository {
  private EmailService emailService;

  public EmailRepositoryImpl(EmailService emailService) {
    this.emailService = emailService;
  }

  @Override
  public Single sendEmail(EmailParams params) {
    return emailService.sentEmailToSupport(params);
  }
}
