/*
 * Shows the splash layout for one second, then opens LoginActivity and finishes itself, so Back
 * from the login screen does not come back to the splash.
 */
package com.brirafen.stage.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brirafen.stage.R
import com.brirafen.stage.view.activity.entrance.LoginActivity

class SplashActivity : FragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val ivStart = findViewById<View>(R.id.ivStart)
        ivStart.postDelayed(object :Runnable{
            override fun run() {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            }
        },1000)
    }
}
