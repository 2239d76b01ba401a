/*
 * A runtime-retained Dagger scope that NetworkModule uses for its clients and Retrofit instances.
 */
package com.dranelor.app.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
