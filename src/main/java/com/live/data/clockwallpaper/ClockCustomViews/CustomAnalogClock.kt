/*
 * Draws an analog clock: a face drawable centred in the view, then each HandsDrawer in overlays,
 * an optional date line, and finally the ClockHands built by init. init loads the face, the hand
 * drawables and the stored date format. onLayout records the bounds. setFace, the scale setter and
 * onSizeChanged raise needsRedraw, so the next onDraw recomputes the face bounds and passes
 * changed to every drawer. The shown time comes from calendar, which the setTime overloads replace
 * or adjust; autoUpdate drives a once-a-second coroutine tick. The dial flags live in the
 * companion, so every instance shares them.
 */
package com.live.data.clockwallpaper.ClockCustomViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.resourceids.ResourceIdLists
import app.clock.draw.ClockHands
import app.clock.draw.HandsDrawer
import app.jaldario.ClockPrefs
import com.analogclock.live.digitalwatch.hdwallpapers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class CustomAnalogClock : View {
    var calendar: Calendar? = null
    var faceDrawable: Drawable? = null
    var faceWidth: Int = 0
    var faceHeight: Int = 0
    var layoutBottom: Int = 0
    var layoutTop: Int = 0
    var layoutLeft: Int = 0
    var layoutRight: Int = 0
    /**
     * onDraw reads and clears this flag, so face bounds are recomputed only on the first frame
     * after a face, scale or size change.
     */
    var needsRedraw: Boolean = false
    var handsOverlay: ClockHands? = null
    var autoUpdate: Boolean = false
        set(value )
        {
            // Assigning true starts a once-a-second refresh chain through setTime; assigning false
            // cancels its pending tick.
            field=value
            setTime(Calendar.getInstance())
        }
    @JvmField var showDate: Boolean = false
    lateinit var savevalue: ClockPrefs
    /**
     * init overwrites this with the stored "dateformat" preference; onDraw falls back to
     * dd-MMM-yyyy when it is empty.
     */
    var dateFormat: String? = "dd-MMM-yyyy"

    /**
     * Must run before onDraw, the scale setter or setTime(Long), since they dereference
     * faceDrawable, handsOverlay or calendar with !!. A positive alpha is applied to all three
     * hands but never to the face; 0 or less keeps each drawable's own alpha.
     */
    fun init(context: Context, face: Int = R.drawable.clock1_dailer,hour: Int=R.drawable.clock1_hour,min: Int=R.drawable.clock1_min,sec: Int=R.drawable.clock1_sec,alpha: Int=0,
             twentyFourHourDial: Boolean=false, hourOnTop: Boolean=false, showSeconds: Boolean=false, showDate: Boolean=false)
    {
        savevalue= ClockPrefs(context)
        dateFormat= savevalue.getString("dateformat")
        // Written to the companion, so the most recent init call sets these flags for every
        // CustomAnalogClock.
        Companion.twentyFourHourDial =twentyFourHourDial
        Companion.hourOnTop=hourOnTop
        this.showDate=showDate
        setFace(face)

        val h=context.getResources().getDrawable(hour)
        if(alpha>0)
        {
            h.alpha= alpha
        }
        val m=context.getResources().getDrawable(min)
        if(alpha>0)
        {
            m.alpha= alpha
        }
        val s=context.getResources().getDrawable(sec)
        if(alpha>0)
        {
            s.alpha= alpha
        }
        calendar= Calendar.getInstance()
        handsOverlay= ClockHands(h,m,s,showSeconds)
        // The hands take the current scale so they are sized like the face.
        handsOverlay!!.handScale=scale
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The flag is cleared before drawing, so later frames reuse the bounds set here.
        val changed: Boolean = this.needsRedraw
        needsRedraw = false
        val width = layoutRight - layoutLeft
        val height = layoutBottom - layoutTop
        val px = width / 2
        val py = height / 2

        val scaledFaceWidth = (faceWidth * scale).toInt()
        val scaledFaceHeight = (faceHeight * scale).toInt()
        var scaled = false
        // Shrinks the canvas around the centre when the scaled face does not fit. Example: a
        // 300x300 view with a 400x400 face at scale 1 gives scalex = scaley = 0.75.
        if (width < scaledFaceWidth || height < scaledFaceHeight) {
            scaled = true
            val scalex = (width.toFloat() / scaledFaceWidth).toFloat()
            val scaley = (height.toFloat() / scaledFaceHeight).toFloat()
            val scale = Math.min(scalex, scaley)
            canvas.save()
            canvas.scale(scale, scale, px.toFloat(), py.toFloat())
        }
        if (changed) {
            val w: Int = scaledFaceWidth / 2
            val h: Int = scaledFaceHeight / 2

            // The bounds are centred on (px, py). With px = 150 and w = 200 they run from -50 to
            // 350, which the 0.75 canvas scale about 150 maps to 0..300.
            faceDrawable!!.setBounds(px - w, py - h, px + w, py + h)
        }
        faceDrawable!!.draw(canvas)

        // Overlays are drawn over the face but under the date and the main hands.
        for (overlay in overlays) {
            overlay.draw(canvas, px, py, scaledFaceWidth, scaledFaceHeight, calendar, changed)
        }
        if (showDate == true) {
            var dateTextSize: Int = resources.getDimensionPixelSize(R.dimen.clock_date_size)
            val paint = Paint()
            paint.setTextAlign(Paint.Align.CENTER)
            paint.setTextSize(dateTextSize.toFloat())

            // These shadow the outer centre and use the canvas size, placing the date 100 px below
            // the middle; any shrink applied above affects the text too.
            val  px=canvas.width/2
            val  py=(canvas.height/2)+100
            val ms:Long=this.calendar!!.timeInMillis
            // A new formatter is built on every frame from the current dateFormat.
            var formatter = if (dateFormat != "") SimpleDateFormat(dateFormat) else SimpleDateFormat("dd-MMM-yyyy")
            val dateStr: String = formatter.format(ms)
            canvas.drawText(dateStr, (px).toFloat(), (py).toFloat(), paint)
        }
        // Drawn last, so the main hands sit above everything else.
        handsOverlay!!.draw(canvas, px, py, scaledFaceWidth, scaledFaceHeight, calendar, changed)

        // Pairs with the save made when the face was shrunk.
        if (scaled == true) {
            canvas.restore()
        }
    }
    private var tick: Job? = null
    /**
     * Each call replaces the pending tick; while autoUpdate is true it posts one more call a
     * second later on the main thread.
     */
    fun setTime(newCalendar: Calendar?) {
        this.calendar = newCalendar
        invalidate()
        // The old tick is cancelled before a new one is launched, so at most one is pending.
        tick?.cancel()
        if (autoUpdate)
        {
            // refresh the clock once a second while auto update is on
            tick = CoroutineScope(Dispatchers.Main).launch{
                delay(1000)
                setTime(Calendar.getInstance())
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a =
            getContext().obtainStyledAttributes(attrs, ResourceIdLists.analogClockAttrs, 0, 0)
        // Attribute 0 skips init only when it is present and false; the face and hands then stay
        // unset until init is called.
        if (!a.hasValue(0) || a.getBoolean(0, true)) {
            init(context)
        }
        a.recycle()
    }

    /**
     * Both minimum sizes report the face's intrinsic size times scale.
     */
    override fun getSuggestedMinimumHeight(): Int {
        return (faceHeight * scale).toInt()
    }

    override fun getSuggestedMinimumWidth(): Int {
        return (faceWidth * scale).toInt()
    }
     val overlays = ArrayList<HandsDrawer>()
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        layoutRight = r
        layoutLeft = l
        layoutTop = t
        layoutBottom = b
    }
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    // The refresh chain stops while the view is off screen and starts again when it comes back.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoUpdate) setTime(Calendar.getInstance())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the pending tick is cancelled; autoUpdate keeps its value, so reattaching restarts
        // the chain.
        tick?.cancel()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        needsRedraw = true
    }
    fun setFace(resource: Int) {
        setFace(resources.getDrawable(resource))
    }
    /**
     * The intrinsic size of the drawable sets faceWidth and faceHeight, which drive scaling and
     * bounds in onDraw.
     */
    fun setFace(drawable: Drawable?) {
        faceDrawable = drawable
        needsRedraw = true
        faceHeight = faceDrawable!!.intrinsicHeight
        faceWidth = faceDrawable!!.intrinsicWidth
        val dim: Int = Math.max(faceHeight, faceWidth)

        invalidate()
    }
    /**
     * Multiplies the face size and the hand size; require rejects 0 or less with
     * IllegalArgumentException.
     */
    var scale : Float = 1.0F
         set(value) {
             require(value > 0) { "Scale must be bigger than 0" }
             field=value
             handsOverlay!!.handScale=field
             needsRedraw = true
            invalidate()
        }

    /**
     * Moves the existing calendar, keeping its time zone, and leaves the auto-update tick
     * untouched.
     */
    fun setTime(millis: Long) {
        calendar!!.setTimeInMillis(millis)
        invalidate()
    }

    /**
     * Replaces the calendar with one set to now in tz.
     */
    fun setTimezone(tz: TimeZone?) {
        calendar = Calendar.getInstance(tz)
    }

    fun setdateFormate(format: String?) {
        dateFormat = format
        invalidate()
    }
    public companion object
    {
        @JvmField var twentyFourHourDial: Boolean = false
        @JvmField var hourOnTop: Boolean = false
    }
}
