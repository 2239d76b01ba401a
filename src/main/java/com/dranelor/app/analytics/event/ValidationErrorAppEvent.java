/*
 * Immutable event for one failed form field, built through its nested Builder: the builder's
 * chained setters collect the form, field, error and value, and build() copies them into the
 * event's final fields.
 */
package com.dranelor.app.analytics.event;

import com.dranelor.app.analytics.model.Form;

/**
 * Event fired when a form field fails validation: the form, the field, the error shown and the
 * value that caused it.
 */
public class ValidationErrorAppEvent implements AppEvent {

    private final Form form;
    private final String field;
    private final String error;
    private final String value;

    /**
     * Copies the builder's values, so later builder changes do not affect an event already built.
     */
    private ValidationErrorAppEvent(Builder builder) {
        this.form = builder.form;
        this.field = builder.field;
        this.error = builder.error;
        this.value = builder.value;
    }

    public Form getForm() {
        return form;
    }

    public String getField() {
        return field;
    }

    public String getError() {
        return error;
    }

    public String getValue() {
        return value;
    }

    /**
     * A setter that is never called leaves its value null; build() can be called repeatedly, each
     * time giving a new event with the values set so far.
     */
    public static final class Builder {
        private Form form;
        private String field;
        private String error;
        private String value;

        public Builder() {
        }

        public Builder form(Form val) {
            form = val;
            return this;
        }

        public Builder field(String val) {
            field = val;
            return this;
        }

        public Builder error(String val) {
            error = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }

        public ValidationErrorAppEvent build() {
            return new ValidationErrorAppEvent(this);
        }
    }
}
