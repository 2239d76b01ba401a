package com.dranelor.app.model;

/**
 * Marker interface for request results.
 */
public interface RequestResult {

}
