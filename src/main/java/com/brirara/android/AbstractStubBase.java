/*
 * Declares an empty package-private abstract class with no members or behavior.
 */
package com.brirara.android;

abstract class AbstractStubBase {
}
