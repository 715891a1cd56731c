/*
 * Request body carrying only a session id for the Fnb settings check.
 */
package com.zentenia.amc.network.datamodel

class CheckFnbSettingsReq(val sessionid: String) {
}
