/*
 * Runtime-retained scope; bindings carrying it share one instance per Home3Subcomponent.
 */
package com.dranelor.app.feature.home3.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface Home3Scope {
}
