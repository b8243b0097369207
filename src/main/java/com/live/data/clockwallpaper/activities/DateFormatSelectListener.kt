/*
 * Drives a single-choice list of six date-format options inside a dialog view. Each click restyles
 * all six TextViews, noDate and format1 to format5. The chosen one gets the selected drawable and
 * green text, and the other five get the unselected drawable and white text. The click also writes
 * the chosen key into a shared Ref.ObjectRef. Because every branch sets all six views, the
 * highlight after any click matches the last key written, whatever was shown before. The views are
 * looked up in the dialog view, while drawables and colors come from the picker's activity.
 */
package com.live.data.clockwallpaper.activities

import android.view.View
import android.widget.TextView

import com.analogclock.live.digitalwatch.hdwallpapers.R

import kotlin.jvm.internal.Ref

/**
 * kind is fixed at construction and decides which option this listener selects: 0 is noDate, and 1
 * to 5 are format1 to format5. selectedFormat is a mutable holder, so any code holding the same
 * Ref sees the key written here. A listener built with another kind but the same Ref overwrites
 * that value when it is clicked.
 */
class DateFormatSelectListener(private val kind : Int, private val picker: DateFormatPicker, private val dialogView : View, private val selectedFormat : Ref.ObjectRef<String?>) : View.OnClickListener {
    /**
     * The clicked view argument is never read, so the option chosen depends only on kind and not
     * on which view received the click.
     */
    override fun onClick(view: View?) {
        // kind must be 0 to 5. Any other value reaches the else branch and throws
        // NullPointerException on the first click, not at construction.
        when (kind) {
            // Selects the no-date option and stores the key nodate.
            0 -> {
                // run here only groups the statements, and its lambda result is discarded, so the
                // branch behaves as a plain block.
                run {
                    // Resources.getDrawable is passed a null theme, so the drawable is loaded
                    // without theme attributes. findViewById returns null for an id missing from
                    // dialogView, and setting background on it would then throw
                    // NullPointerException.
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    // The highlight color comes from the app resource green, while every
                    // unselected option below uses the platform white.
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(R.color.green))
                    // The key is written between the styling calls, and nothing in this method
                    // reads it back, so its position among them does not change the result.
                    selectedFormat.element = "nodate"
                    // Clears the remaining five options, including any left highlighted by an
                    // earlier click, since nothing records which one was selected before.
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    // After this line all six views are styled, leaving noDate as the only green
                    // option.
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(android.R.color.white))

                }
            }
            // Same pattern with format1 as the winner: format1 gets the selected style,
            // selectedFormat becomes format1, and noDate plus format2 to format5 are reset.
            1 -> {
                run {
                    // Each findViewById call searches dialogView again, so every option is looked
                    // up twice: once for the background and once for the text color.
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(R.color.green))
                    selectedFormat.element = "format1"
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(android.R.color.white))
                }
            }
            // Selects format2 and resets the five others, noDate, format1, format3, format4 and
            // format5, to unselected styling.
            2 -> {
                run {
                    // Selected styling is applied before the resets, but the views are distinct,
                    // so the order of these calls has no visible effect.
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(R.color.green))
                    selectedFormat.element = "format2"
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(android.R.color.white))
                }
            }
            // Example: if format5 was highlighted and this branch runs, format3 turns green on the
            // selected drawable and selectedFormat changes from format5 to format3. Then format5,
            // along with noDate, format1, format2 and format4, goes back to white on the
            // unselected drawable.
            3 -> {
                run {
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(R.color.green))
                    selectedFormat.element = "format3"
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(android.R.color.white))
                }
            }
            // Selects format4 and resets noDate, format1, format2, format3 and format5.
            4 -> {
                run {
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(R.color.green))
                    selectedFormat.element = "format4"
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(android.R.color.white))
                }
            }
            // Selects format5, the last option, and resets noDate and format1 to format4.
            5 -> {
                run {
                    dialogView.findViewById<TextView>(R.id.format5).background = picker.activity.resources.getDrawable(R.drawable.date_selected_background, null)
                    dialogView.findViewById<TextView>(R.id.format5).setTextColor(picker.activity.getColor(R.color.green))
                    // Keys for kinds 1 to 5 match the ids format1 to format5, but kind 0 stores
                    // lowercase nodate, not the id spelling noDate.
                    selectedFormat.element = "format5"
                    dialogView.findViewById<TextView>(R.id.noDate).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.noDate).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format1).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format1).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format2).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format2).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format3).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format3).setTextColor(picker.activity.getColor(android.R.color.white))
                    dialogView.findViewById<TextView>(R.id.format4).background = picker.activity.resources.getDrawable(R.drawable.date_unselected_background, null)
                    dialogView.findViewById<TextView>(R.id.format4).setTextColor(picker.activity.getColor(android.R.color.white))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
