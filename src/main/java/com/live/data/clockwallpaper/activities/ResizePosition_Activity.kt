/*
 * Full-screen editor for the analog clock's size and screen position. A seek bar sets width and
 * height together, and dragging moves the view. The save icon writes size, bounds and on-screen
 * position to ClockPrefs under keys such as Clockwidth and Clockhight, which
 * CustomizeClock_Activity reads in onResume. The moved and sizeChanged flags record unsaved edits:
 * back asks before discarding them, while toolbar navigation finishes without asking.
 */
package com.live.data.clockwallpaper.activities

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import app.jaldario.ClockPrefs
import app.model.ClockModel
import app.state.ClockModelsKt.getClockByName
import app.state.ClockModelsKt.isAllowedClock
import app.ui.settings.SettingsActivity
import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock

class ResizePosition_Activity : SettingsActivity(), OnTouchListener {
    /**
     * Progress at the last release of the bar. Saving compares it with screenWidth / 8, so the
     * size is stored only if the bar was released above that floor.
     */
    private var seekProgress = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private lateinit var clockInfo: ClockModel

    /**
     * Gap between the view's position and the finger at ACTION_DOWN. It is added to each raw move,
     * so the view keeps its grip point instead of jumping under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Last position handed to animate(). It restarts from the view's own x and y on each
     * ACTION_DOWN.
     */
    private var posX = 0f
    private var posY = 0f

    /**
     * Whole-pixel screen coordinates, saved as floats under Clockx and Clocky.
     */
    private var clockScreenX = 0
    private var clockScreenY = 0
    private lateinit var saveValues: ClockPrefs

    /**
     * Set by every touch event, so even a tap counts as a move and brings up the back
     * confirmation.
     */
    private var moved = false
    private var sizeChanged = false

    private var clockName: String = ""

    /**
     * Touching outside cannot dismiss the dialog. Ok finishes without saving, and Cancel only
     * closes it.
     */
    override fun onBackPressed() {
        if (!moved && !sizeChanged) {
            finish()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Your all changing will be lost?")

            builder.setCancelable(false)
            builder.setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, which -> finish() })
            builder.setNegativeButton("Cancel", CancelDialogListener)
            val backDialog = builder.create()
            backDialog.show()
        }
    }

    object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resize_position_)

        saveValues = ClockPrefs(this@ResizePosition_Activity)

        // A missing extra becomes the text "null" through toString().
        clockName = (intent.getStringExtra("clockname") as String?).toString()
        val clockType: String = (intent.getStringExtra("clocktype") as String?).toString()
        clockInfo = getClockByName(clockName)

        // The real size is read once here. The drag bounds and the seek bar floor use these cached
        // values.
        screenWidth = getScreenDimension(true)
        screenHeight = getScreenDimension(false)
        var showDate: Boolean = saveValues.getBoolean("showdate")

        val myCustomClock_resize = findViewById<CustomAnalogClock>(R.id.resizeClockview)
        val currClock = clockInfo
        // A clock for which isAllowedClock is false never shows the date here, whatever showdate
        // holds.
        if (!isAllowedClock(clockName)) {
            showDate = false
        }
        myCustomClock_resize.init(
            this, currClock.clockFace, currClock.hourHand,
            currClock.minHand, currClock.secHand, 0,
            false, currClock.hourOnTop, currClock.showSec, showDate
        )
        findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.autoUpdate = true
        findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.setOnTouchListener(this)

        // The bar's maximum is the _220sdp dimension in pixels, and the bar starts at that
        // maximum. On API 26 and later its minimum is an eighth of the real screen width, 90 on a
        // 720-pixel screen. Earlier versions allow lower values, which the listener ignores.
        findViewById<AppCompatSeekBar>(R.id.resizeseekBar)!!.max = resources
            .getDimension(R.dimen._220sdp).toInt()
        findViewById<AppCompatSeekBar>(R.id.resizeseekBar)!!.progress = findViewById<AppCompatSeekBar>(R.id.resizeseekBar).max

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<AppCompatSeekBar>(R.id.resizeseekBar)!!
                .min = screenWidth / 8
        }

        findViewById<AppCompatSeekBar>(R.id.resizeseekBar)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Width and height both take the progress, so the clock stays square: progress
                    // 300 gives a 300x300 layout.
                    if (progress > screenWidth / 8) {
                        sizeChanged = true
                        findViewById<CustomAnalogClock>(R.id.resizeClockview)!!
                            .layoutParams.width = progress
                        findViewById<CustomAnalogClock>(R.id.resizeClockview)!!
                            .layoutParams.height = progress
                        findViewById<CustomAnalogClock>(R.id.resizeClockview)!!
                            .requestLayout()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Records the released value for the save check and marks the size as changed,
                // even if the bar ended where it began.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    seekProgress = seekBar.progress
                    sizeChanged = true
                }
            })

        findViewById<Toolbar>(R.id.resize_clock_toolbar)!!
            .setNavigationOnClickListener(ResizePositionClickListener(0, this))
        findViewById<ImageView>(R.id.save_position_analog)!!
            .setOnClickListener(ResizePositionClickListener(1, this))
    }

    /**
     * Shared click handler: mode 0 leaves at once, and mode 1 saves the pending changes and then
     * leaves.
     */
    private class ResizePositionClickListener(_mode: Int, _activity: ResizePosition_Activity) :
        View.OnClickListener {
        private val activity: ResizePosition_Activity
        private val mode: Int
        override fun onClick(view: View) {
            when (mode) {
                0 -> activity.finish()
                1 -> {
                    if (activity.sizeChanged) {
                        // The size is saved only when sizeChanged is set and the released progress
                        // is above the same floor. It stores the view's laid-out width and height,
                        // its left, top, right and bottom relative to its parent, and the
                        // hightwidthchange and sizechange flags.
                        if (activity.seekProgress > activity.screenWidth / 8) {
                            activity.savedValues
                                .setInt(
                                    "Clockwidth",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.width
                                )
                            activity.savedValues
                                .setInt(
                                    "Clockhight",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.height
                                )
                            activity.savedValues
                                .setBoolean("hightwidthchange", true)

                            activity.savedValues
                                .setInt(
                                    "Clockbottom",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.bottom
                                )
                            activity.savedValues
                                .setInt(
                                    "Clocktop",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.top
                                )
                            activity.savedValues
                                .setInt(
                                    "Clockright",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.right
                                )
                            activity.savedValues
                                .setInt(
                                    "Clockleft",
                                    activity.findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.left
                                )

                            activity.savedValues.setBoolean("sizechange", true)
                        }
                    }
                    // The position is saved from the on-screen location taken at the last
                    // ACTION_UP, together with the xychange flag.
                    if (activity.moved) {
                        activity.savedValues
                            .setFloat("Clockx", activity.clockScreenX.toFloat())
                        activity.savedValues
                            .setFloat("Clocky", activity.clockScreenY.toFloat())
                        activity.savedValues.setBoolean("xychange", true)
                    }
                    activity.finish()
                }
                else -> throw NullPointerException()
            }
        }

        init {
            activity = _activity
            mode = _mode
        }
    }

    val savedValues: ClockPrefs
        get() = saveValues

    /**
     * Returning true consumes every event, which keeps ACTION_MOVE and ACTION_UP coming to this
     * listener after ACTION_DOWN.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Masking removes the pointer index bits. Pointer-down and pointer-up events of extra
        // fingers then match no branch and are ignored.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                moved = true
                // Example: view x 200 and finger rawX 260 give an offset of -60, so a later rawX
                // of 400 places the view at 340.
                touchOffsetX = view.getX() - event.rawX
                touchOffsetY = view.getY() - event.rawY
                // A move whose target is refused keeps the view where it is.
                posX = view.getX()
                posY = view.getY()
            }
            MotionEvent.ACTION_UP -> {
                moved = true
                // The view's final place on screen is read here. That location, not posX and posY,
                // is what mode 1 saves.
                val location = IntArray(2)
                findViewById<CustomAnalogClock>(R.id.resizeClockview)!!.getLocationOnScreen(location)
                Log.v("posOnScreen", "x : " + location[0] + " y : " + location[1])
                clockScreenX = location[0]
                clockScreenY = location[1]
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true
                val newX = event.rawX + touchOffsetX
                val newY = event.rawY + touchOffsetY
                // X is accepted only while the whole view stays inside the screen, otherwise posX
                // keeps its last value. With 1080 px width and a 400 px view, newX must lie strictly
                // between 0 and 680.
                if (newX + view.width < screenWidth) {
                    if (newX > 0) {
                        posX = newX
                    }
                }
                // Navigation bar height: real display height minus the usable height
                val metrics = DisplayMetrics()
                // Both metrics are recomputed on every move event. A real height of 1600 and a
                // usable height of 1520 give a navigation bar of 80.
                windowManager.defaultDisplay.getMetrics(metrics)
                val usableHeight = metrics.heightPixels
                windowManager.defaultDisplay.getRealMetrics(metrics)
                val realHeight = metrics.heightPixels
                val navigationBarHeight = if (realHeight > usableHeight) realHeight - usableHeight else 0
                // Y is accepted only while the view's bottom stays above the navigation bar. With
                // a 1600-pixel screen, an 80-pixel bar and a 300-pixel view, newY must lie
                // strictly between 0 and 1220.
                if (newY + view.height < screenHeight - navigationBarHeight) {
                    if (newY > 0) {
                        posY = newY
                    }
                }
                // animate().x and y with zero duration move the view at once by setting its
                // translation, so its layout position stays the same.
                view.animate()
                    .x(posX)
                    .y(posY)
                    .setDuration(0)
                    .start()
            }
        }
        return true
    }

    /**
     * Real screen size in pixels, system bars included. It is used for the seek bar floor and the
     * drag bounds.
     */
    fun getScreenDimension(isWidth: Boolean): Int {
        val windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = Point()
        display.getRealSize(metrics)
        return if (isWidth) metrics.x else metrics.y
    }
}
