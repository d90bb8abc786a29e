/*
 * Shows a progress layout in a dialog styled with R.style.ProgressDialog, centred in its window;
 * tapping the layout dismisses the dialog.
 */
package com.brirafen.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import com.brirafen.view.R

class ProgressDialog2 : Dialog {
    @SuppressLint("InflateParams")
    private val progressView: View = layoutInflater.inflate(R.layout.dialog_progress, null)
    private val progressBar: ProgressBar
    constructor(context: Context) : super(context, R.style.ProgressDialog) {
        progressBar = progressView.findViewById(R.id.progressBar)

        setContentView(progressView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        progressView.setOnClickListener{
            this.dismiss()
        }
    }
}
