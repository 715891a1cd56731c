/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.brirara.android;

abstract class BaseEmpty {
}
