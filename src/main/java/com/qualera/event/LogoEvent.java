/*
 * Immutable EventBus message carrying one int code, posted by BaseActivity's navigation callbacks.
 */
package com.qualera.event;

/**
 * Where the route page puts the app logo: 1 on its top bar, 2 on the content frame.
 */
public class LogoEvent {
    private final int type;

    public LogoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
