/*
 * Accepts a payment method's options value in any of three JSON shapes and stores the parsed
 * result in one of three fields, with type recording which one. Deserializer picks the shape: an
 * array becomes a card option list, an object containing form_url becomes billpay options, and any
 * other object becomes PayPal options. Serializer writes back only the field that type names. Only
 * Deserializer sets the fields, so an adapter made with new has every field and type null.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.dranelor.app.gson.Exclude;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter {
    @Exclude
    private PayPalPaymentOptions payPalPaymentOptions;
    @Exclude
    private List<CardPaymentOption> cardPaymentOptions;
    @Exclude
    private BillpayPaymentOption billpayPaymentoptions;
    @Exclude
    private Type type;

    public PayPalPaymentOptions getPayPalPaymentOptions() {
        return payPalPaymentOptions;
    }

    public List<CardPaymentOption> getCardPaymentOptions() {
        return cardPaymentOptions;
    }

    public BillpayPaymentOption getBillpayPaymentoptions() {
        return billpayPaymentoptions;
    }


    public Type getType() {
        return type;
    }


    public enum Type {
        PAYPAL,
        CARD,
        BILLPAY
    }


    public static class Deserializer implements JsonDeserializer<PaymentOptionsAdapter> {
        @Override
        public PaymentOptionsAdapter deserialize(final JsonElement json,
                                                 final java.lang.reflect.Type typeOfT,
                                                 final JsonDeserializationContext context) throws JsonParseException {
            PaymentOptionsAdapter result = new PaymentOptionsAdapter();
            // An array is read as card options. The TypeToken keeps CardPaymentOption as the
            // element type, which Gson needs because generic types are erased at runtime.
            if (json.isJsonArray()) {
                // we got a list of CardPaymentOption
                result.cardPaymentOptions = context.deserialize(json,
                        new TypeToken<ArrayList<CardPaymentOption>>() {
                        }.getType());
                result.type = Type.CARD;
            } else if (json.isJsonObject()) {
                // The match runs on the text of the whole object, so form_url anywhere selects
                // BILLPAY, whether it is a key at any depth or part of a string value. For
                // example, an object with a form_url key gives BILLPAY, while one holding only
                // PayPalClientId falls through to PAYPAL.
                if(json.toString().contains("form_url")){
                    result.type=Type.BILLPAY;
                    result.billpayPaymentoptions=context.deserialize(json,BillpayPaymentOption.class);

                }else{
                    // Every object without form_url is read as PayPal options; Gson ignores keys
                    // that PayPalPaymentOptions does not name and leaves missing ones null.
                    result.payPalPaymentOptions = context.deserialize(json.getAsJsonObject(), PayPalPaymentOptions.class);
                    result.type = Type.PAYPAL;
                }




            }
            // A JSON primitive takes neither branch, so the adapter returned for it has type and
            // all fields null.
            return result;
        }
    }


    public static class Serializer implements JsonSerializer<PaymentOptionsAdapter> {
        @Override
        public JsonElement serialize(final PaymentOptionsAdapter src, final java.lang.reflect.Type typeOfSrc, final JsonSerializationContext context) {
            JsonElement result;

            // A null type, from a primitive input or from an adapter not built by Deserializer,
            // serializes as JSON null.
            if (src.getType() == null) {
                return JsonNull.INSTANCE;
            }
            switch (src.getType()) {
                case PAYPAL:
                    result = context.serialize(src.payPalPaymentOptions, PayPalPaymentOptions.class);
                    break;

                case CARD:
                    java.lang.reflect.Type type = new TypeToken<ArrayList<CardPaymentOption>>() {
                    }.getType();
                    result = context.serialize(src.cardPaymentOptions, type);
                    break;
                case BILLPAY:
                    result = context.serialize(src.billpayPaymentoptions, BillpayPaymentOption.class);
                    break;
                default:
                    result = JsonNull.INSTANCE;
            }
            return result;
        }
    }
}
