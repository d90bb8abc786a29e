// Stand-in for the Sobot customer-service SDK: the chat service can't be reached here, so opening it does nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    /**
     * Does nothing here, while the Sobot SDK opens its chat screen.
     */
    public static void startSobotChat(Context context, Information information) {
    }
}
