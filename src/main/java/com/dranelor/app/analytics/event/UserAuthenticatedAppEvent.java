/*
 * Authentication analytics event created through three factories, each pairing a Type with a
 * Method. Only the Facebook login factory takes a success flag. The email login and registration
 * factories always record success as true, and no factory produces a Facebook registration.
 */
package com.dranelor.app.analytics.event;

/**
 * Event that fires in case when user starts authentication in Login or Register screen.
 */

public class UserAuthenticatedAppEvent implements AppEvent {

    private final Type type;
    private final Method method;
    /**
     * Boxed Boolean, but every factory passes a non-null value, so it is never null as constructed
     * here.
     */
    private final Boolean successful;

    public static UserAuthenticatedAppEvent loginWithFacebook(boolean isSuccessful) {
        return new UserAuthenticatedAppEvent(Type.LOGIN, Method.FACEBOOK, isSuccessful);
    }

    public static UserAuthenticatedAppEvent registerWithEmail() {
        return new UserAuthenticatedAppEvent(Type.REGISTER, Method.EMAIL, true);
    }

    public static UserAuthenticatedAppEvent loginWithEmail() {
        return new UserAuthenticatedAppEvent(Type.LOGIN, Method.EMAIL, true);
    }

    private UserAuthenticatedAppEvent(Type type, Method method, Boolean successful) {
        this.type = type;
        this.method = method;
        this.successful = successful;
    }

    public Method getMethod() {
        return method;
    }

    public Type getType() {
        return type;
    }

    public Boolean isSuccessful() {
        return this.successful;
    }


    public enum Method {
        FACEBOOK,
        EMAIL
    }


    public enum Type {
        REGISTER,
        LOGIN
    }
}
