package com.brirafen.dynetlib.mqtt.client

import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.f_2

class MqttConnection : f_2 {

    @Throws(MqttException::class)
    fun disconnect() {
        throw NullPointerException()
    }
}
