/*
 * Routes clicks from the clock customization screen. Kind 0 opens ResizePosition_Activity and kind
 * 1 opens ResizeAndPosition_Digital_Activity, both carrying the activity's clock name and type.
 * Kind 2 finishes the activity, and other kinds throw NullPointerException.
 */
package com.live.data.clockwallpaper.activities

import android.content.Intent
import android.view.View

class NavigationClickListener(private val kind : Int, private val activity: CustomizeClock_Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                run {
                    val intent = Intent(activity, ResizePosition_Activity::class.java)
                    intent.putExtra("clockname", activity.clockName)
                    intent.putExtra("clocktype", activity.clockType)
                    activity.startActivity(intent)
                }
            }
            // Only this digital route also passes clockdesign. All extras are read from the
            // activity at click time, not at construction.
            1 -> {
                run () {
                    val intent = Intent(activity, ResizeAndPosition_Digital_Activity::class.java)
                    intent.putExtra("clockname", activity.clockName)
                    intent.putExtra("clocktype", activity.clockType)
                    intent.putExtra("clockdesign", activity.clockDesign)
                    activity.startActivity(intent)
                }
            }
            2 -> {
                run {
                    activity.finish()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
