package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Screen;

/**
 * An event for capturing when the app has been brought to the foreground and a specific screen is shown.
 * The event should attach the name of the foreground screen.
 */

public class ScreenOpenAppEvent implements AppEvent {

    private Screen screen;
    private int position;
    private boolean isLogged;

    /**
     * Defaults position to 0 and isLogged to false.
     */
    public ScreenOpenAppEvent(Screen screen) {
        this.screen = screen;
        this.position = 0;
        this.isLogged = false;
    }

    public ScreenOpenAppEvent(Screen screen, int position, boolean isLogged) {
        this.screen = screen;
        this.position = position;
        this.isLogged = isLogged;
    }

    public Screen getScreen() {
        return screen;
    }

    public int getPosition() { return position; }

    public boolean getLogged() { return isLogged; }

    public static ScreenOpenAppEvent create(Screen screen) {
        return new ScreenOpenAppEvent(screen);
    }

    /**
     * Mirrors the three-argument constructor with no validation. Position may be any int, negative
     * included.
     */
    public static ScreenOpenAppEvent create(Screen screen, int position, boolean isLogged) {
        return new ScreenOpenAppEvent(screen, position, isLogged);
    }
}
