package app.state;

import app.model.ClockModel;

/**
 * Process-wide mutable state; setters store values without any checks. Statics are lost when the
 * process dies, so values that must outlive it need persisting separately.
 */
public final class ClockState {
    /**
     * Start empty rather than null, so string calls on them work before the first set.
     */
    public static String currentClockName = "";
    public static String currentDesign = "";
    public static int clockFace;
    public static int dailerRes;
    public static int hourRes;
    public static int minRes;
    public static int secRes;
    /**
     * Styles and scales start at 1, the same value ClockPrefs returns for absent int and float
     * keys.
     */
    public static int hourHandStyle = 1;
    public static int minHandStyle = 1;
    public static int secStyle = 1;
    public static float clockScale = 1.0F;
    public static float faceScale = 1.0F;
    public static float dialScale = 1.0F;
    public static float dateScale = 1.0F;
    public static boolean darkTheme;
    /**
     * Null until setSelectedClock is called.
     */
    public static ClockModel selectedClock;

    public static final void setCurrentClockName(String currentClockName) {
        ClockState.currentClockName = currentClockName;
    }

    public static final void setCurrentDesign(String currentDesign) {
        ClockState.currentDesign = currentDesign;
    }

    public static final void setClockFace(int clockFace) {
        ClockState.clockFace = clockFace;
    }

    public static final void setDailerRes(int dailerRes) {
        ClockState.dailerRes = dailerRes;
    }

    public static final void setDigitalClockHeight(int digitalClockHeight) {
        ClockState.secStyle = digitalClockHeight;
    }

    public static final void setHourRes(int hourRes) {
        ClockState.hourRes = hourRes;
    }

    public static final void setMinRes(int minRes) {
        ClockState.minRes = minRes;
    }

    public static final void setSecRes(int secRes) {
        ClockState.secRes = secRes;
    }

    public static final void setHourHandStyle(int hourHandStyle) {
        ClockState.hourHandStyle = hourHandStyle;
    }

    public static final void setMinHandStyle(int minHandStyle) {
        ClockState.minHandStyle = minHandStyle;
    }

    public static final void setSecStyle(int secStyle) {
        ClockState.secStyle = secStyle;
    }

    public static final void setClockScale(float clockScale) {
        ClockState.clockScale = clockScale;
    }

    public static final void setFaceScale(float faceScale) {
        ClockState.faceScale = faceScale;
    }

    public static final void setDialScale(float dialScale) {
        ClockState.dialScale = dialScale;
    }

    public static final void setDateScale(float dateScale) {
        ClockState.dateScale = dateScale;
    }

    public static final void setDarkTheme(boolean darkTheme) {
        ClockState.darkTheme = darkTheme;
    }

    /**
     * Date position, size and mode start at 0; only dateStyle starts at 1.
     */
    public static int dateX;
    public static int dateY;
    public static int dateSize;
    public static int dateMode;
    public static int dateStyle = 1;

    public static final void setDateX(int dateX) {
        ClockState.dateX = dateX;
    }

    public static final void setDateY(int dateY) {
        ClockState.dateY = dateY;
    }

    public static final void setDateSize(int dateSize) {
        ClockState.dateSize = dateSize;
    }

    public static final void setDateMode(int dateMode) {
        ClockState.dateMode = dateMode;
    }

    public static final void setDateStyle(int dateStyle) {
        ClockState.dateStyle = dateStyle;
    }

    public static final void setSelectedClock(ClockModel clock) {
        selectedClock = clock;
    }
}
