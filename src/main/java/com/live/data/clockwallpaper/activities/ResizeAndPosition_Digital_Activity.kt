/*
 * Lets the user drag one of five digital clock designs around the screen and shrink its font with
 * a seek bar, then writes the resulting size, bounds, font size and on-screen position into
 * ClockPrefs. onCreate picks the visible design from the "clockdesign" extra, makes this activity
 * that view's touch listener and wires the seek bar. During a gesture, onTouch updates posX/posY
 * and on release records savedX/savedY, while the seek bar updates fontSize. The flags hasMoved
 * and sizeChanged mark unsaved edits: a back press asks before discarding them, and the save
 * button writes only the groups whose flag is set.
 */
package com.live.data.clockwallpaper.activities

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import app.jaldario.ClockPrefs
import app.ui.settings.SettingsActivity

import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5

class ResizeAndPosition_Digital_Activity : SettingsActivity(), View.OnTouchListener {

    /**
     * Real display size in pixels, including system bars, from getScreenSize. It is used as the
     * drag limits.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Last position accepted for the dragged view. A touch down resets it to the view's current
     * x/y, so a rejected move leaves the view where it was.
     */
    private var posX: Float = 0.toFloat()
    private var posY: Float = 0.toFloat()
    /**
     * View position minus the finger's raw position at touch down, so the view keeps the same grip
     * point. Example: view x=100 and rawX=160 give an offset of -60, and a finger at rawX=260 then
     * places the view at x=200.
     */
    private var touchOffsetX: Float = 0.toFloat()
    private var touchOffsetY: Float = 0.toFloat()
    /**
     * Created in onCreate and created again on every touch event before it is used.
     */
    lateinit var savevalue: ClockPrefs
    /**
     * Design key from the intent, compared case-insensitively. Any value other than design1 to
     * design4 selects design 5.
     */
    private var clockDesign: String = ""
    /**
     * Last seek bar progress. It is saved only when it is greater than 3.
     */
    private var fontSize: Int = 0
    /**
     * Set on every touch down, so even a tap without dragging counts as a change for the back
     * dialog and the save.
     */
    private var hasMoved = false
    private var sizeChanged = false
    /**
     * Screen coordinates taken at the last ACTION_UP. They stay 0 until a first release.
     */
    private var savedX = 0
    private var savedY = 0
    // The views of activity_resize_and_position_digital, looked up on first use.
    private val resize_digital_clock_design_1 by lazy { findViewById<DigitalClock_Design1>(R.id.resize_digital_clock_design_1) }
    private val resize_digital_clock_design_2 by lazy { findViewById<DigitalClock_Design2>(R.id.resize_digital_clock_design_2) }
    private val resize_digital_clock_design_3 by lazy { findViewById<DigitalClock_Design3>(R.id.resize_digital_clock_design_3) }
    private val resize_digital_clock_design_4 by lazy { findViewById<DigitalClock_Design4>(R.id.resize_digital_clock_design_4) }
    private val resize_digital_clock_design_5 by lazy { findViewById<DigitalClock_Design5>(R.id.resize_digital_clock_design_5) }
    private val resizeseekBar_digital by lazy { findViewById<SeekBar>(R.id.resizeseekBar_digital) }
    private val resize_digital_toolbar by lazy { findViewById<Toolbar>(R.id.resize_digital_toolbar) }
    private val save_position_digital by lazy { findViewById<View>(R.id.save_position_digital) }

    /**
     * With no pending change the activity closes at once. Otherwise "Ok" closes it without saving
     * and "Cancel" only dismisses the dialog.
     */
    override fun onBackPressed() {
        if (!hasMoved && !sizeChanged) {
            finish()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Your all changing will be lost?")
                    .setCancelable(false)
                    .setPositiveButton("Ok") { _, _ ->
                        finish()
                    }
                    .setNegativeButton("Cancel", CancelListener)
            val backDialog = builder.create()
            backDialog.show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resize_and_position_digital)
        val clockName = (intent.getStringExtra("clockname") as String?).toString()
        val clockType = (intent.getStringExtra("clocktype") as String?).toString()
        // A missing extra becomes the text "null", which matches no design key and so falls
        // through to design 5.
        clockDesign = (intent.getStringExtra("clockdesign") as String?).toString()
        screenWidth = getScreenSize(true)
        screenHeight = getScreenSize(false)
        savevalue = ClockPrefs(this)
        // Exactly one design view is shown and receives touches. The others are GONE, so they take
        // no space in the layout.
        when {
            clockDesign.equals("design1", ignoreCase = true) -> {
                resize_digital_clock_design_1.visibility = View.VISIBLE
                resize_digital_clock_design_2.visibility = View.GONE
                resize_digital_clock_design_3.visibility = View.GONE
                resize_digital_clock_design_4.visibility = View.GONE
                resize_digital_clock_design_5.visibility = View.GONE
                resize_digital_clock_design_1.setOnTouchListener(this)
            }
            clockDesign.equals("design2", ignoreCase = true) -> {
                resize_digital_clock_design_1.visibility = View.GONE
                resize_digital_clock_design_2.visibility = View.VISIBLE
                resize_digital_clock_design_3.visibility = View.GONE
                resize_digital_clock_design_4.visibility = View.GONE
                resize_digital_clock_design_5.visibility = View.GONE
                resize_digital_clock_design_2.setOnTouchListener(this)
            }
            clockDesign.equals("design3", ignoreCase = true) -> {
                resize_digital_clock_design_1.visibility = View.GONE
                resize_digital_clock_design_2.visibility = View.GONE
                resize_digital_clock_design_3.visibility = View.VISIBLE
                resize_digital_clock_design_4.visibility = View.GONE
                resize_digital_clock_design_5.visibility = View.GONE
                resize_digital_clock_design_3.setOnTouchListener(this)
            }
            clockDesign.equals("design4", ignoreCase = true) -> {
                resize_digital_clock_design_1.visibility = View.GONE
                resize_digital_clock_design_2.visibility = View.GONE
                resize_digital_clock_design_3.visibility = View.GONE
                resize_digital_clock_design_4.visibility = View.VISIBLE
                resize_digital_clock_design_5.visibility = View.GONE
                resize_digital_clock_design_4.setOnTouchListener(this)
            }
            else -> {
                resize_digital_clock_design_1.visibility = View.GONE
                resize_digital_clock_design_2.visibility = View.GONE
                resize_digital_clock_design_3.visibility = View.GONE
                resize_digital_clock_design_4.visibility = View.GONE
                resize_digital_clock_design_5.visibility = View.VISIBLE
                resize_digital_clock_design_5.setOnTouchListener(this)
            }
        }
        // The maximum is the _6sdp dimension in pixels, truncated to an int. Progress starts at
        // the maximum, so the starting font size is the largest one the user can pick. It is set
        // before the listener is attached, so it does not mark sizeChanged.
        resizeseekBar_digital.max = this.resources.getDimension(R.dimen._6sdp).toInt()
        resizeseekBar_digital.progress = resizeseekBar_digital.max

        resizeseekBar_digital.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // fontSize and sizeChanged change for every progress value, but the view is only
            // resized above 3. A final value of 3 or less is then not saved, because the save
            // checks fontSize > 3. requestLayout makes the view measure again with the new font,
            // and the save reads that laid-out width and height.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                fontSize = progress
                sizeChanged = true
                if (progress > 3) {
                    if (clockDesign.equals("design1", ignoreCase = true)) {
                        resize_digital_clock_design_1.setfontsize(progress.toFloat())
                        resize_digital_clock_design_1.requestLayout()
                    } else if (clockDesign.equals("design2", ignoreCase = true)) {
                        resize_digital_clock_design_2.setfontsize(progress.toFloat())
                        resize_digital_clock_design_2.requestLayout()
                    } else if (clockDesign.equals("design3", ignoreCase = true)) {
                        resize_digital_clock_design_3.setfontsize(progress.toFloat())
                        resize_digital_clock_design_3.requestLayout()
                    } else if (clockDesign.equals("design4", ignoreCase = true)) {
                        resize_digital_clock_design_4.setfontsize(progress.toFloat())
                        resize_digital_clock_design_4.requestLayout()
                    } else {
                        resize_digital_clock_design_5.setfontsize(progress.toFloat())
                        resize_digital_clock_design_5.requestLayout()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Records the final progress again when the user lifts the finger from the slider.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                fontSize = seekBar.progress
                sizeChanged = true
            }
        })
        // Code 0 closes without saving and skips the back dialog. Code 1 saves and then closes.
        resize_digital_toolbar.setNavigationOnClickListener(ClickHandler(0, this))
        save_position_digital.setOnClickListener(ClickHandler(1, this))
    }

    /**
     * Cancelling dismisses only the confirmation dialog and leaves the activity open.
     */
    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }

    // 0 = toolbar navigation (leave without saving), 1 = save button
    private class ClickHandler(private val i: Int, private val activity: ResizeAndPosition_Digital_Activity) : View.OnClickListener {

        /**
         * Dispatches on the code given at construction. Any code other than 0 or 1 throws.
         */
        override fun onClick(v: View?) {
            when (this.i) {
                0 -> activity.finish()
                1 -> {
                    // Writes the size group of the visible design: width, height, and its
                    // left/top/right/bottom within the parent as last laid out. Dragging moves the
                    // view through its x/y translation, so these bounds do not reflect the drag.
                    if (activity.sizeChanged && activity.fontSize > 3) {
                        if (activity.clockDesign.equals("design1", ignoreCase = true)) {
                            activity.savevalue.setInt("DigitalClockwidth", activity.resize_digital_clock_design_1.width)
                            activity.savevalue.setInt("DigitalClockhight", activity.resize_digital_clock_design_1.height)
                            activity.savevalue.setBoolean("digitalhightwidthchange", true)
                            activity.savevalue.setInt("DigitalClockbottom", activity.resize_digital_clock_design_1.bottom)
                            activity.savevalue.setInt("DigitalClocktop", activity.resize_digital_clock_design_1.top)
                            activity.savevalue.setInt("DigitalClockright", activity.resize_digital_clock_design_1.right)
                            activity.savevalue.setInt("DigitalClockleft", activity.resize_digital_clock_design_1.left)
                        } else if (activity.clockDesign.equals("design2", ignoreCase = true)) {
                            activity.savevalue.setInt("DigitalClockwidth", activity.resize_digital_clock_design_2.width)
                            activity.savevalue.setInt("DigitalClockhight", activity.resize_digital_clock_design_2.height)
                            activity.savevalue.setBoolean("digitalhightwidthchange", true)
                            activity.savevalue.setInt("DigitalClockbottom", activity.resize_digital_clock_design_2.bottom)
                            activity.savevalue.setInt("DigitalClocktop", activity.resize_digital_clock_design_2.top)
                            activity.savevalue.setInt("DigitalClockright", activity.resize_digital_clock_design_2.right)
                            activity.savevalue.setInt("DigitalClockleft", activity.resize_digital_clock_design_2.left)
                        } else if (activity.clockDesign.equals("design3", ignoreCase = true)) {
                            activity.savevalue.setInt("DigitalClockwidth", activity.resize_digital_clock_design_3.width)
                            activity.savevalue.setInt("DigitalClockhight", activity.resize_digital_clock_design_3.height)
                            activity.savevalue.setBoolean("digitalhightwidthchange", true)
                            activity.savevalue.setInt("DigitalClockbottom", activity.resize_digital_clock_design_3.bottom)
                            activity.savevalue.setInt("DigitalClocktop", activity.resize_digital_clock_design_3.top)
                            activity.savevalue.setInt("DigitalClockright", activity.resize_digital_clock_design_3.right)
                            activity.savevalue.setInt("DigitalClockleft", activity.resize_digital_clock_design_3.left)
                        } else if (activity.clockDesign.equals("design4", ignoreCase = true)) {
                            activity.savevalue.setInt("DigitalClockwidth", activity.resize_digital_clock_design_4.width)
                            activity.savevalue.setInt("DigitalClockhight", activity.resize_digital_clock_design_4.height)
                            activity.savevalue.setBoolean("digitalhightwidthchange", true)
                            activity.savevalue.setInt("DigitalClockbottom", activity.resize_digital_clock_design_4.bottom)
                            activity.savevalue.setInt("DigitalClocktop", activity.resize_digital_clock_design_4.top)
                            activity.savevalue.setInt("DigitalClockright", activity.resize_digital_clock_design_4.right)
                            activity.savevalue.setInt("DigitalClockleft", activity.resize_digital_clock_design_4.left)
                        } else {
                            activity.savevalue.setInt("DigitalClockwidth", activity.resize_digital_clock_design_5.width)
                            activity.savevalue.setInt("DigitalClockhight", activity.resize_digital_clock_design_5.height)
                            activity.savevalue.setBoolean("digitalhightwidthchange", true)
                            activity.savevalue.setInt("DigitalClockbottom", activity.resize_digital_clock_design_5.bottom)
                            activity.savevalue.setInt("DigitalClocktop", activity.resize_digital_clock_design_5.top)
                            activity.savevalue.setInt("DigitalClockright", activity.resize_digital_clock_design_5.right)
                            activity.savevalue.setInt("DigitalClockleft", activity.resize_digital_clock_design_5.left)
                        }
                        // Font size and its flag are written once, after the per-design values.
                        activity.savevalue.setBoolean("digitalsizechange", true)
                        activity.savevalue.setFloat("clockfontsize", activity.fontSize.toFloat())
                    }
                    // The position comes from savedX/savedY, the screen location read at the last
                    // finger release.
                    if (activity.hasMoved) {
                        activity.savevalue.setFloat("DigitalClockx", activity.savedX.toFloat())
                        activity.savevalue.setFloat("DigitalClocky", activity.savedY.toFloat())
                        activity.savevalue.setBoolean("digitalxychange", true)
                    }
                    // Closes whether or not anything was written.
                    activity.finish()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Moves the view to follow the finger within the screen limits, and on release records where
     * it ended up.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Replaces the preferences object created in onCreate.
        savevalue = ClockPrefs(this)
        // Masking drops the pointer-index bits, so the action compares against the plain
        // constants.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = v.x - event.rawX
                touchOffsetY = v.y - event.rawY
                // A move whose target is refused keeps the view where it is.
                posX = v.x
                posY = v.y
                hasMoved = true
            }
            MotionEvent.ACTION_MOVE -> {
                hasMoved = true
                val x = event.rawX + touchOffsetX
                val y = event.rawY + touchOffsetY
                // A new x is accepted only if it is above 0 and the whole view still ends before
                // the screen width. Otherwise posX keeps its last value and the view stops at the
                // edge on that axis alone. Example: screenWidth 1080, view width 300, x=800 gives
                // 1100, which is not below 1080, so it is rejected.
                if (v.width + x < screenWidth && x > 0) {
                    posX = x
                }
                // Height taken by system bars: real display height minus usable height
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                val usableHeight = metrics.heightPixels
                windowManager.defaultDisplay.getRealMetrics(metrics)
                val realHeight = metrics.heightPixels
                // Example: a real height of 2340 and a usable height of 2214 give a barHeight of
                // 126, so the view's bottom must stay above 2214.
                val barHeight = if (realHeight > usableHeight) realHeight - usableHeight else 0
                // The same rule as for x, with the bottom limit reduced by the bar height.
                if (v.height + y < screenHeight - barHeight && y > 0) {
                    posY = y
                }
                // A zero-length animation sets the view's x and y at once on every move event.
                v.animate().x(posX).y(posY).setDuration(0).start()
            }
            MotionEvent.ACTION_UP -> {
                // Each branch reads the view that was touched, because only the visible design has
                // this listener. getLocationOnScreen includes the drag translation.
                hasMoved = true
                val location = IntArray(2)
                when (v.id) {
                    R.id.resize_digital_clock_design_1 -> resize_digital_clock_design_1.getLocationOnScreen(location)
                    R.id.resize_digital_clock_design_2 -> resize_digital_clock_design_2.getLocationOnScreen(location)
                    R.id.resize_digital_clock_design_3 -> resize_digital_clock_design_3.getLocationOnScreen(location)
                    R.id.resize_digital_clock_design_4 -> resize_digital_clock_design_4.getLocationOnScreen(location)
                    else -> resize_digital_clock_design_5.getLocationOnScreen(location)
                }
                Log.v("posOnScreen", "x : ${location[0]} y : ${location[1]}")
                savedX = location[0]
                savedY = location[1]
            }
        }
        // Consuming the event, including the down event, keeps the MOVE and UP events of the same
        // gesture coming to this listener.
        return true
    }

    /**
     * Uses the real display size, including system bars. Passing true returns the width and false
     * returns the height.
     */
    private fun getScreenSize(width: Boolean): Int {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getRealSize(size)
        return if (width) size.x else size.y
    }
}
