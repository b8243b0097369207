/*
 * Shows the current time and date as text in a view inflated from a layout, with labels for hour,
 * minute, seconds, AM/PM, weekday and date. Construction finds the labels, reads color, text size,
 * a seconds flag and an auto-update flag from styled attributes, applies them and fills the labels
 * once. With auto-update on, a ClockTicker4 built from this view is posted to run after one
 * second. updateTime rewrites every label from the shared calendar, including the seconds label
 * even when it is hidden.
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
import app.clock.ticker.ClockTicker4
import com.analogclock.live.digitalwatch.hdwallpapers.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DigitalClock_Design4(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    var calendar: Calendar? = null
    var mianlayout: RelativeLayout? = null
    private var hourText: TextView? = null
    private var minuteText: TextView? = null
    private var dayText: TextView? = null
    private var monthText: TextView? = null
    private var meridianText: TextView? = null
    private var secondText: TextView? = null
    /**
     * Read from attribute index 4, default true; when false the seconds label is set to GONE, so
     * it takes no layout space.
     */
    private var showSeconds: Boolean = false
    private var autoUpdate: Boolean = false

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
        calendar = timeZone?.let { Calendar.getInstance(TimeZone.getTimeZone(it)) } ?: Calendar.getInstance()
        val a = context.obtainStyledAttributes(attrs, ResourceIdLists.digitalClockAttrs, 0, 0)
        LayoutInflater.from(context).inflate(R.layout.digitalclock_design_4, this)
        mianlayout = findViewById(R.id.main)
        hourText = findViewById<View>(R.id.hour) as TextView
        minuteText = findViewById<View>(R.id.minute) as TextView
        dayText = findViewById<View>(R.id.day) as TextView
        monthText = findViewById<View>(R.id.month) as TextView
        meridianText = findViewById<View>(R.id.meridian) as TextView
        // Looked up unconditionally, so the layout must contain it even when seconds are turned
        // off.
        secondText = findViewById<View>(R.id.second) as TextView

        val color: Int
        try {
            // Set color
            color = a.getColor(1, Color.BLACK)


            a.getBoolean(3, false)
            showSeconds = a.getBoolean(4, true)


            // Set fontsize
            // setfontsize takes sp, so the dimension in pixels is turned back into sp.
            val fontSize: Float = a.getDimension(2, 13f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
            // With the 13sp default, hour gets 65sp, minute 26sp and the other four labels 13sp.
            setfontsize(fontSize)
            autoUpdate = a.getBoolean(0, true)
        } finally {
            a.recycle()
        }
        setColor(color)
        if (!showSeconds) {
            secondText!!.visibility = GONE
        }
        updateTime()
        if (autoUpdate) {
            autoUpdate()
        }
    }

    private fun autoUpdate() {

        // Handler() binds to the Looper of the thread running the constructor, and the ticker is
        // posted once here.
        val delay = Handler()
        val ticker: Runnable = ClockTicker4(this)

        delay.postDelayed(ticker, 1000)
    }


    fun updateTime() {
        calendar?.timeInMillis = System.currentTimeMillis()
        hourText?.text = DateFormat.format("hh", calendar)
        minuteText?.text = DateFormat.format("mm", calendar)
        // Seconds come unpadded from the calendar field, so 5 seconds past the minute shows as 5,
        // not 05.
        secondText?.text = calendar?.get(Calendar.SECOND).toString()
        meridianText?.text = DateFormat.format("a", calendar)
        // At 13:05 on Tuesday 7 March in an English locale this gives TUE, with the comma and
        // space kept, and 7 MAR.
        dayText?.text = DateFormat.format("EE, ", calendar).toString().uppercase(Locale.ROOT)
        monthText?.text = DateFormat.format("d MMM", calendar).toString().uppercase(Locale.ROOT)
    }



    fun setColor(color: Int) {
        hourText!!.setTextColor(color)
        minuteText!!.setTextColor(color)
        dayText!!.setTextColor(color)
        monthText!!.setTextColor(color)
        meridianText!!.setTextColor(color)
        secondText!!.setTextColor(color)
    }

    fun setfontsize(size: Float) {

        hourText!!.textSize = (size + size) + size + size + size
        minuteText!!.textSize = (size + size)
        dayText!!.textSize = size
        monthText!!.textSize = size
        meridianText!!.textSize = size
        secondText!!.textSize = size
    }


}
