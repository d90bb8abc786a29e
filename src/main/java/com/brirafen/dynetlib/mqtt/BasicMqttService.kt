/*
 * Abstract base for an Android MQTT service. Subclasses supply topic names, which are copied into
 * a private list in onCreate. On destroy, the service tries to close its connection. Binding is
 * refused because onBind returns null.
 */
package com.brirafen.dynetlib.mqtt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.brirafen.dynetlib.mqtt.client.MqttConnection
import org.eclipse.paho.client.mqttv3.MqttException

/**
 * MQTT服务基类
 */
abstract class BasicMqttService : Service() {
    private val topics = mutableListOf<String>()
    /**
     * Stays null until assigned; while null, disconnect does nothing.
     */
    private var connection: MqttConnection? = null

    protected abstract fun getTopics(): List<String>
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        topics.addAll(getTopics())
    }

    override fun onDestroy() {
        super.onDestroy()
        disconnect()
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        try {
            connection?.disconnect()
        } catch (e: MqttException) {
            // An MqttException is only printed, so onDestroy still finishes.
            e.printStackTrace()
        }
    }
}
