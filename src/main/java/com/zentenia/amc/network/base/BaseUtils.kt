/*
 * Shared mutable values that provider classes read each time they build a Retrofit client.
 */
package com.zentenia.amc.network.base

class BaseUtils {
    companion object {
        var LANGUAGE = "en-US"
        var APPVERSION = ""
    }
}
