/* Stand-in for MoEngage's UserGender (com.moengage:moe-android-sdk). */
package com.moengage.core.model;

public enum UserGender {
    MALE, FEMALE, OTHER
}
