package com.brirara.android;

/** Told when an authentication screen closes. */
interface CloseListener {
    void close();
}
