/*
 * Runs a live wallpaper that repaints an analog or a digital clock over a chosen background about
 * five times a second. Each engine posts a frame runnable on its handler from init, and the
 * runnable re-posts itself every 200 ms while the engine is visible; visibility and surface
 * callbacks stop or restart that loop. Every frame clears the canvas, paints either a solid
 * preference color or a cached picture bitmap, then renders the clock into a temporary bitmap and
 * copies it to the position held in ClockState. The engine listens to its preferences so that a
 * new picture path drops the cached bitmap, and it unregisters in onDestroy.
 */
package com.live.data.clockwallpaper.service

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5
import app.state.ClockState
import app.jaldario.ClockPrefs
import java.io.File

class ClockWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ClockEngine()
    }

    /**
     * One engine per wallpaper instance; it holds the frame loop, the cached background and the
     * preference listener.
     */
    inner class ClockEngine : Engine(), SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Decoded from the "backgroundpic" file on the first frame that finds it. Later frames
         * reuse this bitmap and its offsets without reading the file again, until the picture
         * changes.
         */
        var backgroundBitmap: Bitmap? = null
        /**
         * Replaced by a fresh clock on every analog frame and read only after that assignment.
         */
        private lateinit var analogClock: CustomAnalogClock

        /**
         * Built with no looper argument, so frames run on the thread that creates the engine.
         */
        private val handler = Handler()
        private val settings: ClockPrefs = ClockPrefs(applicationContext)
        /**
         * Gates the self re-post at the end of each frame; cleared by surface destruction and by
         * visibility changes.
         */
        private var visible = true
        private val drawRunnable: Runnable = Runnable {
            val surfaceHolder: SurfaceHolder = this.surfaceHolder
            var canvas: Canvas? = null
            // The canvas is unlocked in finally so the surface is released even if drawing throws;
            // lockCanvas returns null when no surface is ready, and then nothing is drawn.
            try {
                canvas = surfaceHolder.lockCanvas()
                if (canvas != null) {
                    // CLEAR wipes the previous frame to transparent, so with no background set the
                    // clock is drawn over nothing.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    // Any type other than "analog", in any letter case, takes the digital path.
                    if (ClockState.currentClockType.equals("analog", ignoreCase = true)) {
                        drawAnalogClock(canvas)
                    } else {
                        drawDigitalClock(canvas)
                    }
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                }
            }
            // Removing first keeps at most one pending frame, even when onVisibilityChanged has
            // already posted another.
            handler.removeCallbacks(drawRunnable)
            if (visible) {
                // 200 ms between frames gives about five redraws per second.
                handler.postDelayed(drawRunnable, 200)
            }
        }
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        init {
            Color.parseColor("#000000")
            // The first frame is queued as soon as the engine is constructed.
            handler.post(drawRunnable)
            settings.prefs.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onDestroy() {
            // Pairs with the registration in init, so no further preference changes reach this
            // engine once it is destroyed.
            settings.prefs.unregisterOnSharedPreferenceChangeListener(this)
            super.onDestroy()
        }


        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            Log.v("widthSer", "$width heightSer : $height")
            super.onSurfaceChanged(holder, format, width, height)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Clearing visible as well as removing the callback stops a frame that is already
            // running from posting the next one.
            visible = false
            handler.removeCallbacks(drawRunnable)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // The parameter shadows the field, hence this.visible; showing restarts the loop at
            // once, and hiding drops any pending frame.
            this.visible = visible
            if (visible) {
                handler.post(drawRunnable)
            } else {
                handler.removeCallbacks(drawRunnable)
            }
        }

        /**
         * Offsets that center the cached picture on the canvas, set only when the picture is
         * decoded. With a 1080x1920 canvas and a 1200x1600 picture they come to 540-600 = -60 and
         * 960-800 = 160, so the picture overflows by 60 px on each side and leaves 160 px bands
         * above and below.
         */
        private var bitmapX = 0
        private var bitmapY = 0
        /**
         * Paints the background, then builds a clock from ClockState and composites it at analogX,
         * analogY.
         */
        fun drawAnalogClock(canvas: Canvas) {


            // A color choice wins over the picture; the stored string goes through
            // Color.parseColor.
            if (settings.getBoolean("backgroundcolorChange")) {
                val bgcolor: Int = Color.parseColor(settings.getString("backgroundcolor"))
                canvas.drawColor(bgcolor)
            } else {
                val wallpaper = settings.getString("backgroundpic")
                Log.d("sent", "draw: $wallpaper")
                // With no path, or no file at that path, no background is painted and the cleared
                // transparent canvas stays.
                if (!(wallpaper == null || wallpaper == "")) {
                    val wallpaperFile = File(wallpaper)
                    if (wallpaperFile.exists()) {
                        try {
                            // Decoding happens only while the cache is empty, and
                            // onSharedPreferenceChanged empties it when the picture key changes. A
                            // file that doesn't decode returns null, the !! throws, the catch
                            // below paints black, and the next frame tries again.
                            if (backgroundBitmap == null) {
                                backgroundBitmap = BitmapFactory.decodeFile(wallpaper)
                                // The offsets are computed against this frame's canvas size and
                                // reused until the picture is decoded again, so a later size
                                // change doesn't re-center it.
                                bitmapX = canvas.width / 2 - backgroundBitmap!!.width / 2
                                bitmapY = canvas.height / 2 - backgroundBitmap!!.height / 2
                                canvas.drawBitmap(
                                    backgroundBitmap!!,
                                    (canvas.width / 2 - backgroundBitmap!!.width / 2).toFloat(),
                                    (canvas.height / 2 - backgroundBitmap!!.height / 2).toFloat(),
                                    null
                                )
                            } else {
                                canvas.drawBitmap(
                                    backgroundBitmap!!,
                                    bitmapX.toFloat(),
                                    bitmapY.toFloat(),
                                    null
                                )
                            }
                        } catch (q: java.lang.Exception) {
                            q.printStackTrace()
                            // Black fills the canvas when decoding or drawing the picture fails.
                            canvas.drawColor(resources.getColor(android.R.color.black))
                        }
                    }
                }

            }
            // A new clock is built every frame from ClockState's bounds and selected clock, so
            // changes there show on the next frame without any listener.
            analogClock = CustomAnalogClock(applicationContext).also {
                it.layoutTop = ClockState.analogTop
                it.layoutLeft = ClockState.analogLeft
                it.layoutRight = ClockState.analogRight
                it.layoutBottom = ClockState.analogBottom
                it.needsRedraw = true
                it.init(
                    applicationContext,
                    ClockState.selectedClock.clockFace,
                    ClockState.selectedClock.hourHand,
                    ClockState.selectedClock.minHand,
                    ClockState.selectedClock.secHand,
                    0,
                    false,
                    ClockState.selectedClock.hourOnTop,
                    ClockState.selectedClock.showSec,
                    ClockState.showDate
                )
            }

            //draw bitmap to canvas
            //setting canvas to specific bitmap
            val backgroundBitmap =
                Bitmap.createBitmap(ClockState.analogWidth, ClockState.analogHeight, Bitmap.Config.ARGB_8888)
            // This local backgroundBitmap shadows the cached field; it is an analogWidth by
            // analogHeight scratch bitmap that the clock draws into, and it alone is recycled
            // below, not the cached picture.
            val c = Canvas(backgroundBitmap)
            //drawing clock
            analogClock.draw(c)
            //draw bitmap on canvas
            canvas.drawBitmap(
                backgroundBitmap,
                ClockState.analogX.toFloat(), ClockState.analogY.toFloat(),
                Paint()
            )
            // Recycling frees the scratch bitmap's pixels right after the copy, since a new one is
            // made every 200 ms.
            backgroundBitmap.recycle()
            Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

        }

        /**
         * Paints the same background as drawAnalogClock, then inflates a layout, takes one of five
         * digital clock views from it by ClockState.currentDesign, sizes it, renders it into a
         * scratch bitmap and copies that to digitalX, digitalY.
         */
        fun drawDigitalClock(canvas: Canvas) {

            if (settings.getBoolean("backgroundcolorChange")) {
                val bgcolor: Int = Color.parseColor(settings.getString("backgroundcolor"))
                canvas.drawColor(bgcolor)
            } else {
                val wallpaper = settings.getString("backgroundpic")
                Log.d("sent", "draw: $wallpaper")
                if (!(wallpaper == null || wallpaper == "")) {
                    val wallpaperFile = File(wallpaper)
                    if (wallpaperFile.exists()) {
                        try {
                            if (backgroundBitmap == null) {
                                backgroundBitmap = BitmapFactory.decodeFile(wallpaper)
                                bitmapX = canvas.width / 2 - backgroundBitmap!!.width / 2
                                bitmapY = canvas.height / 2 - backgroundBitmap!!.height / 2
                                canvas.drawBitmap(
                                    backgroundBitmap!!,
                                    (canvas.width / 2 - backgroundBitmap!!.width / 2).toFloat(),
                                    (canvas.height / 2 - backgroundBitmap!!.height / 2).toFloat(),
                                    null
                                )
                            } else {
                                canvas.drawBitmap(
                                    backgroundBitmap!!,
                                    bitmapX.toFloat(),
                                    bitmapY.toFloat(),
                                    null
                                )
                            }
                        } catch (q: java.lang.Exception) {
                            q.printStackTrace()
                            canvas.drawColor(resources.getColor(android.R.color.black))
                        }
                    }
                }

            }

            // The layout is inflated anew each frame with no parent, so each frame's clock view is
            // new and detached.
            val inflater = (this@ClockWallpaperService).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = inflater.inflate(R.layout.activity_set_clock_wallpaper_, null)

            val clockColor = settings.getString("digitalclockcolcor")
            var clockfontsize = settings.getFloat("clockfontsize")
            // A stored size of exactly 1f is swapped for the _5sdp dimension in pixels; any other
            // value is passed on as stored.
            if (clockfontsize == 1f) {
                clockfontsize = (this@ClockWallpaperService).resources.getDimension(R.dimen._5sdp)
            }

            // Names are compared ignoring case; any design other than design1 to design4 falls to
            // design5 in the last branch.
            if (ClockState.currentDesign.equals("design1", ignoreCase = true)) {
                val clock = itemView.findViewById<DigitalClock_Design1>(R.id.setwallpaper_digital_clock_1)
                // An empty color leaves the view's own color, and a string that Color.parseColor
                // rejects gives white.
                if (clockColor != "") {
                    try {
                        clock.setColor(Color.parseColor(clockColor))
                    } catch (e: java.lang.Exception) {
                        clock.setColor(this@ClockWallpaperService.resources.getColor(android.R.color.white))
                    }
                }
                clock.visibility = View.VISIBLE
                clock.setfontsize(clockfontsize)
                // Width and height go straight in as measure specs; for a plain non-negative size
                // the mode bits are zero, which is UNSPECIFIED.
                clock.measure(ClockState.digitalWidth, ClockState.digitalHeight)
                clock.layout(ClockState.digitalLeft, ClockState.digitalTop, ClockState.digitalRight, ClockState.digitalBottom)

                //setting canvas to specific bitmap
                val backgroundBitmap = Bitmap.createBitmap(
                    ClockState.digitalWidth + 200,
                    ClockState.digitalHeight + 200,
                    Bitmap.Config.ARGB_8888
                )
                // The scratch bitmap is the clock size plus 200 px each way, so 600x200 becomes
                // 800x400 and drawing that spills past the view bounds is kept; the other designs
                // pad by 200 or 300 px.
                val c = Canvas(backgroundBitmap)
                //drawing clock
                clock.draw(c)
                //draw bitmap on canvas
                canvas.drawBitmap(
                    backgroundBitmap,
                    ClockState.digitalX.toFloat(), ClockState.digitalY.toFloat(),
                    Paint()
                )
                backgroundBitmap.recycle()
                Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

            } else if (ClockState.currentDesign.equals("design2", ignoreCase = true)) {
                val clock = itemView.findViewById<DigitalClock_Design2>(R.id.setwallpaper_digital_clock_2)
                if (clockColor != "") {
                    try {
                        clock.setColor(Color.parseColor(clockColor))
                    } catch (e: java.lang.Exception) {
                        clock.setColor(this@ClockWallpaperService.resources.getColor(android.R.color.white))
                    }
                }
                clock.visibility = View.VISIBLE
                clock.setfontsize(clockfontsize)
                // getSize strips the mode bits, so for a plain pixel size this gives the same spec
                // that design1 passes: that size with mode UNSPECIFIED.
                val wspec = View.MeasureSpec.getSize(ClockState.digitalWidth)
                val hspec = View.MeasureSpec.getSize(ClockState.digitalHeight)
                clock.measure(wspec, hspec)
                clock.layout(ClockState.digitalLeft, ClockState.digitalTop, ClockState.digitalRight, ClockState.digitalBottom)

                //setting canvas to specific bitmap
                val backgroundBitmap = Bitmap.createBitmap(
                    ClockState.digitalWidth + 200,
                    ClockState.digitalHeight + 200,
                    Bitmap.Config.ARGB_8888
                )
                val c = Canvas(backgroundBitmap)
                //drawing clock
                clock.draw(c)
                //draw bitmap on canvas
                canvas.drawBitmap(
                    backgroundBitmap,
                    ClockState.digitalX.toFloat(), ClockState.digitalY.toFloat(),
                    Paint()
                )
                backgroundBitmap.recycle()
                Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

            } else if (ClockState.currentDesign.equals("design3", ignoreCase = true)) {
                val clock = itemView.findViewById<DigitalClock_Design3>(R.id.setwallpaper_digital_clock_3)
                if (clockColor != "") {
                    try {
                        clock.setColor(Color.parseColor(clockColor))
                    } catch (e: java.lang.Exception) {
                        clock.setColor(this@ClockWallpaperService.resources.getColor(android.R.color.white))
                    }
                }
                clock.visibility = View.VISIBLE
                clock.setfontsize(clockfontsize)
                val wspec = View.MeasureSpec.getSize(ClockState.digitalWidth)
                val hspec = View.MeasureSpec.getSize(ClockState.digitalHeight)
                clock.measure(wspec, hspec)
                clock.layout(ClockState.digitalLeft, ClockState.digitalTop, ClockState.digitalRight, ClockState.digitalBottom)

                //setting canvas to specific bitmap
                val backgroundBitmap = Bitmap.createBitmap(
                    ClockState.digitalWidth + 200,
                    ClockState.digitalHeight + 300,
                    Bitmap.Config.ARGB_8888
                )
                // Design 3 gets 300 extra pixels of height instead of 200.
                val c = Canvas(backgroundBitmap)
                //drawing clock
                clock.draw(c)
                //draw bitmap on canvas
                canvas.drawBitmap(
                    backgroundBitmap,
                    ClockState.digitalX.toFloat(), ClockState.digitalY.toFloat(),
                    Paint()
                )
                backgroundBitmap.recycle()
                Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

            } else if (ClockState.currentDesign.equals("design4", ignoreCase = true)) {
                val clock = itemView.findViewById<DigitalClock_Design4>(R.id.setwallpaper_digital_clock_4)
                if (clockColor != "") {
                    try {
                        clock.setColor(Color.parseColor(clockColor))
                    } catch (e: java.lang.Exception) {
                        clock.setColor(this@ClockWallpaperService.resources.getColor(android.R.color.white))
                    }
                }
                clock.visibility = View.VISIBLE
                clock.setfontsize(clockfontsize)
                val wspec = View.MeasureSpec.getSize(ClockState.digitalWidth)
                val hspec = View.MeasureSpec.getSize(ClockState.digitalHeight)
                clock.measure(wspec, hspec)
                clock.layout(ClockState.digitalLeft, ClockState.digitalTop, ClockState.digitalRight, ClockState.digitalBottom)

                //setting canvas to specific bitmap
                val backgroundBitmap = Bitmap.createBitmap(
                    ClockState.digitalWidth + 200,
                    ClockState.digitalHeight + 200,
                    Bitmap.Config.ARGB_8888
                )
                val c = Canvas(backgroundBitmap)
                //drawing clock
                clock.draw(c)
                //draw bitmap on canvas
                canvas.drawBitmap(
                    backgroundBitmap,
                    ClockState.digitalX.toFloat(), ClockState.digitalY.toFloat(),
                    Paint()
                )
                backgroundBitmap.recycle()
                Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

            } else {

                val clock = itemView.findViewById<DigitalClock_Design5>(R.id.setwallpaper_digital_clock_5)
                if (clockColor != "") {
                    try {
                        clock.setColor(Color.parseColor(clockColor))
                    } catch (e: java.lang.Exception) {
                        clock.setColor(this@ClockWallpaperService.resources.getColor(android.R.color.white))
                    }
                }
                clock.visibility = View.VISIBLE
                clock.setfontsize(clockfontsize)
                val wspec = View.MeasureSpec.getSize(ClockState.digitalWidth)
                val hspec = View.MeasureSpec.getSize(ClockState.digitalHeight)
                clock.measure(wspec, hspec)
                clock.layout(ClockState.digitalLeft, ClockState.digitalTop, ClockState.digitalRight, ClockState.digitalBottom)

                //setting canvas to specific bitmap
                val backgroundBitmap = Bitmap.createBitmap(
                    ClockState.digitalWidth + 300,
                    ClockState.digitalHeight + 200,
                    Bitmap.Config.ARGB_8888
                )
                // Design 5 gets 300 extra pixels of width instead of 200.
                val c = Canvas(backgroundBitmap)
                //drawing clock
                clock.draw(c)
                //draw bitmap on canvas
                canvas.drawBitmap(
                    backgroundBitmap,
                    ClockState.digitalX.toFloat(), ClockState.digitalY.toFloat(),
                    Paint()
                )
                backgroundBitmap.recycle()
                Log.i("bitmap", "bitmap recycled ${backgroundBitmap.isRecycled}")

            }
        }

        /**
         * Only a change to "backgroundpic" drops the cached picture, so the next frame decodes the
         * new file; color changes need no action because both background settings are read on
         * every frame.
         */
        override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences,
            key: String?
        ) {
            // A new picture is decoded on the next frame.
            if (key == "backgroundpic") backgroundBitmap = null
        }


    }

}
