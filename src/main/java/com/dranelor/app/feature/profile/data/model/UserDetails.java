package com.dranelor.app.feature.profile.data.model;

import com.dranelor.app.model.user.UserResult;

/**
 * Reply of the user update: the session answer with the updated customer data.
 */
public class UserDetails extends UserResult {
}
