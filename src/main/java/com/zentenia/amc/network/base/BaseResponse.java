/*
 * Abstract contract through which response models expose an API status code and message.
 */
package com.zentenia.amc.network.base;

public abstract class BaseResponse {

    public abstract int getApiStatus();

    public abstract String getApiMessage();

}
