/*
 * Wraps a list of seat strings in one request object.
 */
package com.zentenia.amc.network.datamodel

class ShareSeatLockReq(val seats : ArrayList<String>)
