/*
 * Declares an empty voucher repository interface with no members.
 */
package com.dranelor.app.feature.voucher.domain;

public interface VoucherRepository {
}
