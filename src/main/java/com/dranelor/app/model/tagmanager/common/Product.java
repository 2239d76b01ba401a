package com.dranelor.app.model.tagmanager.common;

/**
 * One product of the tag manager checkout payload. No caller sets its fields yet, so it has none.
 */
public class Product {
}
