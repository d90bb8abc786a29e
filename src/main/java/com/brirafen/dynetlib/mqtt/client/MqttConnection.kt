/*
 * Connection type whose disconnect is called by the MQTT service base.
 */
package com.brirafen.dynetlib.mqtt.client

import org.eclipse.paho.client.mqttv3.MqttException

class MqttConnection {

    @Throws(MqttException::class)
    fun disconnect() {
        throw NullPointerException()
    }
}
