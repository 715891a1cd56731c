/*
 * Looks up the system Bluetooth service by its name string and casts the result to
 * BluetoothManager.
 */
package com.brirara.android;

import android.bluetooth.BluetoothManager;
import android.content.Context;

abstract class BluetoothHelper {
    static BluetoothManager getBluetoothManager(Context context) {
        return (BluetoothManager) context.getSystemService("bluetooth");
    }
}
