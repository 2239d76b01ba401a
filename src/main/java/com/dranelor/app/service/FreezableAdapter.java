/*
 * Freezable whose freeze and unfreeze do nothing, for callers that need no locking.
 */
package com.dranelor.app.service;

public class FreezableAdapter implements Freezable {

    @Override
    public void freeze() {}

    @Override
    public void unfreeze() {}
}
