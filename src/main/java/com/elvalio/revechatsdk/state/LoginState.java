package com.elvalio.revechatsdk.state;

/**
 * LOGGED_IN only between an accepted login reply and the next socket close.
 */
public enum LoginState {
    LOGGED_IN,
    LOGGED_OUT
}
