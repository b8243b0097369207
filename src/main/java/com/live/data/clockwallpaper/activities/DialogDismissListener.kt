/*
 * Closes the given AlertDialog on click. Kinds 0 and 1 both just dismiss it, and any other kind
 * throws NullPointerException when the view is clicked.
 */
package com.live.data.clockwallpaper.activities

import android.view.View

import androidx.appcompat.app.AlertDialog

class DialogDismissListener(private val kind : Int, private val dialog : AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                run {
                    dialog.dismiss()
                }
            }
            1 -> {
                run {
                    dialog.dismiss()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
