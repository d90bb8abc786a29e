/*
 * Shows the activity_test layout and has no behaviour of its own.
 */
package com.brirafen.stage.view.activity.camera

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brirafen.stage.R

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test)
    }
}
