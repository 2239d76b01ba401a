/*
 * A generic builder contract whose build() returns the finished V.
 */
package com.dranelor.app.di;

public interface SubcomponentBuilder<V> {
    V build();
}
