/*
 * Shows the current time and date as text in a view inflated from a layout, with hour and minute
 * labels, a dot label, weekday and date labels, and a separator view. Construction finds the
 * labels, reads color, text size and an auto-update flag from styled attributes, applies them and
 * fills the labels once. The dot and separator are styled but never given text by updateTime. With
 * auto-update on, a ClockTicker5 built from this view is posted to run after one second.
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
import app.clock.ticker.ClockTicker5
import com.analogclock.live.digitalwatch.hdwallpapers.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DigitalClock_Design5(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    var calendar: Calendar? = null
    var mianlayout: RelativeLayout? = null
    private var hourText: TextView? = null
    private var minuteText: TextView? = null
    private var dayText: TextView? = null
    private var monthText: TextView? = null
    private var dotText: TextView? = null
    private  var autoUpdate: Boolean = false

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
        LayoutInflater.from(context).inflate(R.layout.digitalclock_design_5, this)
        mianlayout = findViewById(R.id.main)
        hourText = findViewById<View>(R.id.hour) as TextView
        minuteText = findViewById<View>(R.id.minute) as TextView
        dayText = findViewById<View>(R.id.day) as TextView
        monthText = findViewById<View>(R.id.month) as TextView
        // As with the other labels, the cast throws if the layout has no TextView with this id.
        dotText = findViewById<View>(R.id.dot) as TextView

        val color: Int
        try {
            // Set color
            color = a.getColor(1, Color.BLACK)


            a.getBoolean(3, false)
            a.getBoolean(4, true)


            // Set fontsize
            // setfontsize takes sp, so the dimension in pixels is turned back into sp.
            val fontSize: Float = a.getDimension(2, 5f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
            // With the 5sp default, hour, minute and dot get 25sp, and weekday and date get 10sp.
            setfontsize(fontSize)
            autoUpdate = a.getBoolean(0, true)
        } finally {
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
        // on that thread after 1000 ms.
        val delay = Handler()
        val ticker: Runnable = ClockTicker5(this)

        delay.postDelayed(ticker, 1000)
    }


    fun updateTime() {
        calendar?.timeInMillis = System.currentTimeMillis()
        hourText?.text = DateFormat.format("hh", calendar)
        minuteText?.text = DateFormat.format("mm", calendar)
        // At 13:05 on Tuesday 7 March in an English locale the labels read 01, 05, TUE and MAR 7;
        // no AM/PM is shown.
        dayText?.text = DateFormat.format("EE", calendar).toString().uppercase(Locale.ROOT)
        monthText?.text = DateFormat.format("MMM d", calendar).toString().uppercase(Locale.ROOT)
    }



    fun setColor(color: Int) {
        hourText!!.setTextColor(color)
        minuteText!!.setTextColor(color)
        dayText!!.setTextColor(color)
        monthText!!.setTextColor(color)
        dotText!!.setTextColor(color)
        // The separator is found by id on every call and colored as a background, not as text, so
        // it must be a view present in the layout.
        findViewById<View>(R.id.separador).setBackgroundColor(color)
    }

    fun setfontsize(size: Float) {

        hourText!!.textSize = (size + size) + size + size+ size
        minuteText!!.textSize = (size + size) + size + size+ size
        dayText!!.textSize = (size + size)
        monthText!!.textSize = (size + size)
        dotText!!.textSize = (size + size) + size + size+ size
    }


}
