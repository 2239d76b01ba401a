/*
 * Event recording which way the user left onboarding. Because the constructor is private, it can
 * be created only through the three static factories.
 */
package com.dranelor.app.analytics.event;

/**
 * Results from the second page of the onboarding experience.
 */

public class OnboardingProceedAppEvent implements AppEvent {

    public static OnboardingProceedAppEvent toLogin() {
        return new OnboardingProceedAppEvent(Type.LOGIN);
    }

    public static OnboardingProceedAppEvent toRegister() {
        return new OnboardingProceedAppEvent(Type.REGISTER);
    }

    /**
     * Going home is recorded as Type.SKIP, since the enum has no separate home value.
     */
    public static OnboardingProceedAppEvent toHome() {
        return new OnboardingProceedAppEvent(Type.SKIP);
    }

    private final Type type;

    private OnboardingProceedAppEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        LOGIN,
        REGISTER,
        SKIP
    }
}
