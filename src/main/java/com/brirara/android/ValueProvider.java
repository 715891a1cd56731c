/*
 * Single-method interface that supplies an Object value when asked.
 */
package com.brirara.android;

interface ValueProvider {
    Object getValue();
}
