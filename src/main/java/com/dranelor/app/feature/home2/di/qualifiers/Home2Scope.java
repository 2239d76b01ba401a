/*
 * Declares a javax.inject scope annotation, kept at runtime, for home2 bindings.
 */
package com.dranelor.app.feature.home2.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Home2Scope {
}
