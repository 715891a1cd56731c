/*
 * Holds two byte arrays as a Serializable pair; the constructor stores the references, and the
 * getters return them without copying.
 */
package com.brirara.android;

import java.io.Serializable;

final class ByteArrayPair implements Serializable {

    byte[] first;

    byte[] second;

    ByteArrayPair(byte[] bArr, byte[] bArr2) {
        this.first = bArr;
        this.second = bArr2;
    }

    public byte[] getFirst() {
        return this.first;
    }

    public byte[] getSecond() {
        return this.second;
    }
}
