/*
 * Empty abstract supertype for listeners, with no members.
 */
package com.brirara.android;

public abstract class BaseListener { }
