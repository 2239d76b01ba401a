/*
 * Converts an order DTO from the network layer into the domain OrderEntity by copying its fields
 * one to one through the entity's builder.
 */
package com.dranelor.app.feature.order.data.mapper;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.order.data.network.OrderDto;
import com.dranelor.app.feature.order.domain.model.OrderEntity;

public class Mapper {

    @NonNull
    public static OrderEntity dtoToEntity(@NonNull final OrderDto dto){
        // Names differ between layers: entityId becomes id, incrementId becomes orderId,
        // numberProducts becomes quantity, and grandTotal becomes total.
        return new OrderEntity.Builder()
                .id(dto.getEntityId())
                .orderId(dto.getIncrementId())
                .currency(dto.getCurrencyCode())
                .date(dto.getOrderDate())
                .quantity(dto.getNumberProducts())
                .total(dto.getGrandTotal())
                .status(dto.getStatus())
                .build();
    }
}
