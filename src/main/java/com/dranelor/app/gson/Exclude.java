/*
 * Marks fields for GsonInitializer to leave out of JSON; runtime retention lets reflection see the
 * annotation.
 */
package com.dranelor.app.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
