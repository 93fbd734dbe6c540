/*
 * Six activity lifecycle stages, declared from creation to destruction.
 */
package com.mall.ddbox.http;

public enum ActivityLifeCycleEvent {
    CREATE,

    START,

    RESUME,

    PAUSE,

    STOP,

    DESTROY;
}
