// Stand-in for the HolyReader ID-card-reader SDK's HolyBluetoothListener (not served): HolyBluetoothManager keeps one and calls none of it.
package com.drarito.IdReader.bluetooth;

public interface HolyBluetoothListener {
}
