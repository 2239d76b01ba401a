/*
 * Converts a network voucher record into the domain Voucher. The discount text is parsed as a
 * number and the expiration text as a short date.
 */
package com.dranelor.app.feature.voucher.data.network;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.voucher.data.network.dto.VoucherDto;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.utils.date.DateUtils;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class VoucherDataUtil {

    private VoucherDataUtil() {

    }

    public static Voucher voucherFromDto(@NonNull VoucherDto dto) {
        // Throws if the discount text is null or not a decimal number; for example "12.5" becomes
        // 12.5.
        Double discountAmount = Double.parseDouble(dto.getDiscountAmount());
        Date expirationDate;
        try {
            expirationDate = DateUtils.dateFromShortDateString(dto.getExpirationDate());
        } catch (ParseException e) {
            Timber.e(e);
            // An unparseable expiration falls back to the current time, so the Voucher is still
            // built instead of the error spreading.
            expirationDate = new Date();
        }
        return new Voucher(dto.getName(), dto.getCode(), discountAmount, expirationDate);
    }
}
