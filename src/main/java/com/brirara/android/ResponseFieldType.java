package com.brirara.android;

/**
 * The kind of value a message field holds, as checked by ResponseFieldValidator.
 */
enum ResponseFieldType {
    STRING,
    NUMBER,
    BOOLEAN,
    ARRAY,
    OBJECT,
    /** A nested JSON structure validated as a whole. */
    COMPLEX,
    /** A 36-character canonical UUID. */
    UUID
}
