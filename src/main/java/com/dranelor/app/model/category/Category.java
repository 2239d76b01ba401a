/*
 * An empty request result type with no fields or behaviour of its own.
 */
package com.dranelor.app.model.category;

import com.dranelor.app.model.RequestResult;

public class Category implements RequestResult {
}
