/*
 * Shows the current time in a layout inflated from digitalclock_design_1, with hour, minute,
 * seconds, meridian, weekday, month-day and year in separate TextViews. The constructor reads
 * styled attributes for colour, text size, seconds visibility and posting of updates, applies them
 * to every view, and renders once. If updates are posted, it hands itself to ClockTicker1,
 * scheduled one second later on a Handler. updateTime reloads the system clock into calendar and
 * reformats every field. setColor and setfontsize apply to all the views together.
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
import app.clock.ticker.ClockTicker1
import com.analogclock.live.digitalwatch.hdwallpapers.R
import java.util.Calendar
import java.util.TimeZone

class DigitalClock_Design1 : RelativeLayout {
    var calendar: Calendar?
    var mianlayout: RelativeLayout?
    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var dayView: TextView
    private lateinit var monthView: TextView
    private lateinit var yearView: TextView
    private lateinit var secondView: TextView
    private lateinit var meridianView: TextView
    private lateinit var dotView: TextView
    var showSeconds: Boolean = false
    var postUpdates:Boolean = false
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val id = TimeZone.getDefault().id
        // The calendar uses the default time zone.
        calendar = if (id != null) Calendar.getInstance(TimeZone.getTimeZone(id)) else Calendar.getInstance()
        // Index 0 is posting of updates, 1 colour, 2 text size, 3 date, 4 seconds. The defaults
        // are black text, 10 sp, seconds shown and updates posted.
        val a =  context.obtainStyledAttributes(attrs, ResourceIdLists.digitalClockAttrs, 0, 0)
        // The layout must be inflated before the lookups below, and the lateinit views must be
        // assigned before setfontsize and setColor touch them.
        LayoutInflater.from(context).inflate(R.layout.digitalclock_design_1, this)
        mianlayout = findViewById(R.id.main)
        hourView = findViewById(R.id.hour)
        minuteView = findViewById(R.id.minute)
        dayView = findViewById(R.id.day)
        monthView = findViewById(R.id.month)
        meridianView = findViewById(R.id.meridian)
        secondView = findViewById(R.id.second)
        yearView = findViewById(R.id.year)
        dotView = findViewById(R.id.dot)
        val color: Int
        try {
            color = a.getColor(1, Color.BLACK)
            val showDate = a.getBoolean(3, false)
            showSeconds = a.getBoolean(4, true)
            // setfontsize takes sp, so the dimension in pixels is turned back into sp.
            val textsize = a.getDimension(2, 10f * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity
            setfontsize(textsize)
            postUpdates = a.getBoolean(0, true)
        } finally {
            // Recycled in finally, so the typed array is released even if a read throws.
            a.recycle()
        }
        setColor(color)
        // GONE removes the seconds view from the layout, not just from sight.
        if (!showSeconds) secondView.setVisibility(View.GONE)
        updateTime()
        if (postUpdates) {
            // The no-argument Handler posts to the looper of the constructing thread.
            Handler().postDelayed(ClockTicker1(this), 1000)
        }
    }

    fun updateTime() {
        // Each call resets calendar to the current system time. Example: at 14:05:07 the hour
        // shows "02", the minute "05", the meridian "PM", and the seconds "7", because
        // get(SECOND).toString() does not pad. The weekday keeps a trailing space, and the month
        // text ends with a comma.
        calendar?.setTimeInMillis(System.currentTimeMillis());
        if (hourView != null) hourView.setText(DateFormat.format("hh",calendar))
        if (minuteView != null) minuteView.setText(DateFormat.format("mm",calendar ))
        if (secondView != null) secondView.setText(calendar?.get(Calendar.SECOND).toString())
        if (meridianView != null) meridianView.setText(DateFormat.format("a",calendar))
        if (dayView != null) dayView.setText(DateFormat.format("EEEE ",calendar))
        if (monthView != null) monthView.setText(DateFormat.format("MMM dd,",calendar))
        if (yearView != null) yearView.setText(DateFormat.format("yyyy",calendar))
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    fun setColor(mTextColor:Int) {
        hourView.setTextColor(mTextColor)
        minuteView.setTextColor(mTextColor)
        dayView.setTextColor(mTextColor)
        monthView.setTextColor(mTextColor)
        meridianView.setTextColor(mTextColor)
        secondView.setTextColor(mTextColor)
        yearView.setTextColor(mTextColor)
        dotView.setTextColor(mTextColor)
    }

    fun setfontsize(size: Float) {
        // Hour, minute, seconds and dot are five times the base size; day, month, meridian and
        // year use it as is. A 10 sp base gives 50 sp digits.
        hourView.setTextSize(size*5)
        minuteView.setTextSize(size*5)
        dayView.setTextSize(size)
        monthView.setTextSize(size)
        meridianView.setTextSize(size)
        secondView.setTextSize(size*5)
        dotView.setTextSize(size*5)
        yearView.setTextSize(size)
    }

}
