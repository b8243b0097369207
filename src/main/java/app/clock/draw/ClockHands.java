/*
 * Draws the hour, minute and second hands of an analog clock as rotated drawables on a Canvas.
 * draw first turns the Calendar into three angles stored in fields; a null Calendar reuses the
 * angles from the last call. It then paints the hour and minute hands in an order set by
 * CustomAnalogClock.hourOnTop, and the second hand last, only when showSeconds is on. Bounds are
 * recomputed only when drawBounds is true; otherwise each drawable keeps the bounds it has.
 */
package app.clock.draw;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock;

import java.util.Calendar;

public final class ClockHands implements HandsDrawer {

    public final Drawable secHand;
    public final Drawable hourHand;
    public final Drawable minuteHand;
    /**
     * Multiplies each hand's intrinsic width and height when drawBounds is true.
     */
    public float handScale;
    public float hourAngle;
    public float minuteAngle;
    public float secondAngle;
    public boolean showSeconds;

    public ClockHands(Drawable hourHand, Drawable minuteHand,
                      Drawable secHand, boolean showSeconds) {
        this.secHand = secHand;
        this.hourHand = hourHand;
        this.minuteHand = minuteHand;
        this.showSeconds = showSeconds;
    }

    @Override
    public void draw(Canvas canvas, int centerX, int centerY, int width, int height,
                     Calendar calendar, boolean drawBounds) {
        if (calendar != null) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            Log.i("time", "" + hour + "m:" + minute + "s:" + second);
            // With twentyFourHourDial set, the hour hand goes round once a day instead of twice.
            float dialHours = 12.0f;
            if (CustomAnalogClock.twentyFourHourDial) {
                dialHours = 24.0f;
            }
            // The minute hand turns 6 degrees a minute, so 30 minutes gives 180. For the hour hand
            // at 15:30 on a 12-hour dial, 180 / 12 gives 15 and (27 / 12) * 360 % 360 gives 90,
            // for 105 in total. On a 24-hour dial the + 12 turns the hand half a round, so
            // midnight gives 180.
            float minuteDegrees = (minute / 60.0f) * 360;
            // The hour hand also moves on by the share of the current minute.
            this.hourAngle = (minuteDegrees / dialHours) + ((((hour + 12) / dialHours) * 360) % 360);
            Log.i("time", "houre angle" + this.hourAngle);
            if (this.showSeconds) {
                // Adds 0.1 degree per second, so at 10 min 30 s the minute hand is at 60 + 3 = 63.
                // This runs after hourAngle is set, so seconds do not move the hour hand.
                minuteDegrees += ((second / 60.0f) * 360) / 60;
            }
            this.minuteAngle = minuteDegrees;
            Log.i("time", "min angle" + this.minuteAngle);
            // 360 / 60 is the integer 6, so 45 s gives 270.
            this.secondAngle = (360 / 60) * second;
            Log.i("time", "sec angle" + this.secondAngle);
        }


        // Each hand sits between save and restore so its rotation is undone before the next hand;
        // without that, the minute rotation would add onto the hour's.
        canvas.save();
        // The static hourOnTop flag picks the order, and the hand drawn second lands on top.
        if (!CustomAnalogClock.hourOnTop) {
            drawHour(canvas, centerX, centerY, width, height, drawBounds);
        } else {
            drawMinute(canvas, centerX, centerY, width, height, drawBounds);
        }
        canvas.restore();
        canvas.save();
        if (!CustomAnalogClock.hourOnTop) {
            drawMinute(canvas, centerX, centerY, width, height, drawBounds);
        } else {
            drawHour(canvas, centerX, centerY, width, height, drawBounds);
        }
        canvas.restore();
        canvas.save();
        if (this.showSeconds) {
            Log.i("time-sec", "rotate at angle" + this.secondAngle);
            canvas.rotate(this.secondAngle, centerX, centerY);
            if (drawBounds) {
                int scaledWidth = (int) (((float) this.secHand.getIntrinsicWidth()) * this.handScale);
                int scaledHeight = (int) (((float) this.secHand.getIntrinsicHeight()) * this.handScale);
                this.secHand.setBounds(centerX - (scaledWidth / 2), centerY - (scaledHeight / 2), (scaledWidth / 2) + centerX, (scaledHeight / 2) + centerY);
            }
            this.secHand.draw(canvas);
        }
        canvas.restore();
    }

    public final void drawHour(Canvas canvas, int centerX, int centerY, int width, int height, boolean drawBounds) {
        if (canvas != null) {
            // The rotation is about (centerX, centerY), and the bounds below are centred on that
            // point, so the hand turns about its middle.
            canvas.rotate(this.hourAngle, centerX, centerY);
        }
        if (drawBounds) {
            // For example, a 40 x 200 drawable with handScale 0.5 gets bounds from centerX - 10 to
            // centerX + 10 and from centerY - 50 to centerY + 50.
            int intrinsicWidth = (int) (this.hourHand.getIntrinsicWidth() * this.handScale);
            int intrinsicHeight = (int) (this.hourHand.getIntrinsicHeight() * this.handScale);
            this.hourHand.setBounds(centerX - (intrinsicWidth / 2),
                    centerY - (intrinsicHeight / 2),
                    (intrinsicWidth / 2) + centerX,
                    (intrinsicHeight / 2) + centerY);
        }
        this.hourHand.draw(canvas);
    }

    /**
     * Mirrors drawHour, using minuteAngle and the minute drawable.
     */
    public final void drawMinute(Canvas canvas, int centerX, int centerY, int width, int height, boolean drawBounds) {
        if (canvas != null) {
            canvas.rotate(this.minuteAngle, centerX, centerY);
        }
        if (drawBounds) {
            int intrinsicWidth = (int) (this.minuteHand.getIntrinsicWidth() * this.handScale);
            int intrinsicHeight = (int) (this.minuteHand.getIntrinsicHeight() * this.handScale);
            this.minuteHand.setBounds(centerX - (intrinsicWidth / 2),
                    centerY - (intrinsicHeight / 2),
                    (intrinsicWidth / 2) + centerX,
                    (intrinsicHeight / 2) + centerY);
        }
        this.minuteHand.draw(canvas);
    }
}
