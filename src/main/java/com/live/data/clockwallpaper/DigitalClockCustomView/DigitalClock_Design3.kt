/*
 * Shows the current time and date as text in a view inflated from a layout, with labels for hour,
 * minute, AM/PM, weekday and date. Construction creates a calendar, finds the labels, reads color,
 * text size and an auto-update flag from styled attributes, applies them and fills the labels
 * once. With auto-update on, a ClockTicker3 built from this view is posted to run after one
 * second, and updateTime refreshes all labels from the shared calendar.
 */
package com.live.data.clockwallpaper.DigitalClockCustomView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.resourceids.ResourceIdLists
import app.clock.ticker.ClockTicker3
import com.analogclock.live.digitalwatch.hdwallpapers.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DigitalClock_Design3(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    var calendar: Calendar? = null
    var mianlayout: RelativeLayout? = null
    private var hourText: TextView? = null
    private var minuteText: TextView? = null
    private var dayText: TextView? = null
    private var monthText: TextView? = null
    private var meridianText: TextView? = null
    private var autoUpdate = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    init {
        val timeZone: String? = TimeZone.getDefault().id
        // Either branch gives a calendar in the default time zone at construction; updateTime only
        // resets its instant, never its zone.
        calendar = timeZone?.let { Calendar.getInstance(TimeZone.getTimeZone(it)) } ?: Calendar.getInstance()
        val a = context.obtainStyledAttributes(attrs, ResourceIdLists.digitalClockAttrs, 0, 0)
        LayoutInflater.from(context).inflate(R.layout.digitalclock_design_3, this)
        mianlayout = findViewById(R.id.main)
        // The cast throws if the layout lacks a TextView with this id, and setColor and
        // setfontsize assume all five labels were found.
        hourText = findViewById<View>(R.id.hour) as TextView
        minuteText = findViewById<View>(R.id.minute) as TextView
        dayText = findViewById<View>(R.id.day) as TextView
        monthText = findViewById<View>(R.id.month) as TextView
        meridianText = findViewById<View>(R.id.meridian) as TextView

        val color: Int
        try {
            // Set color
            color = a.getColor(1, Color.BLACK)


            a.getBoolean(3, false)
            a.getBoolean(4, true)


            // Set fontsize
            // setfontsize takes sp, so the dimension in pixels is turned back into sp.
            val fontSize: Float = a.getDimension(2, 10f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
            // With the 10sp default, hour and minute get 40sp, weekday and date 20sp, and AM/PM
            // 10sp.
            setfontsize(fontSize)
            autoUpdate = a.getBoolean(0, true)
        } finally {
            // The color was copied out before recycling, because the array must not be read
            // afterwards.
            a.recycle()
        }
        setColor(color)
        updateTime()
        if (autoUpdate) {
            autoUpdate()
        }
    }

    private fun autoUpdate() {

        // Handler() binds to the Looper of the thread running the constructor, so the ticker runs
        // on that thread.
        val delay = Handler()
        val ticker: Runnable = ClockTicker3(this)

        delay.postDelayed(ticker, 1000)
    }


    fun updateTime() {
        calendar?.timeInMillis = System.currentTimeMillis()
        hourText?.text = DateFormat.format("hh", calendar)
        minuteText?.text = DateFormat.format("mm", calendar)
        meridianText?.text = DateFormat.format("a", calendar)
        // At 13:05 on Tuesday 7 March in an English locale the labels read 01, 05, PM, TUESDAY
        // with its trailing space, and MARCH 7; Locale.ROOT keeps the uppercasing independent of
        // the device locale.
        dayText?.text = DateFormat.format("EEEE ", calendar).toString().uppercase(Locale.ROOT)
        monthText?.text = DateFormat.format("MMMM d", calendar).toString().uppercase(Locale.ROOT)
    }



    fun setColor(color: Int) {
        hourText!!.setTextColor(color)
        minuteText!!.setTextColor(color)
        dayText!!.setTextColor(color)
        monthText!!.setTextColor(color)
        meridianText!!.setTextColor(color)
    }

    fun setfontsize(size: Float) {

        hourText!!.textSize = (size + size) + size + size
        minuteText!!.textSize = (size + size) + size + size
        dayText!!.textSize = size + size
        monthText!!.textSize = size + size
        meridianText!!.textSize = size
    }


}
