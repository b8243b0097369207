/*
 * Keeps the current clock settings in static fields shared across the whole process. These cover
 * the type and design strings, the analog and digital bounds, sizes and positions, a date flag and
 * mode, and the selected clock. Each setter only assigns its field, with no checks and no locking.
 */
package app.state;

import app.model.ClockModel;

public final class ClockState {
    /**
     * Type and design start as empty strings rather than null, so string calls on them do not
     * throw before any setter has run.
     */
    public static String currentClockType = "";
    public static String currentDesign = "";
    /**
     * The analog edges and digitalLeft start at 0.
     */
    public static int analogBottom;
    public static int analogLeft;
    public static int analogRight;
    public static int analogTop;
    public static int digitalLeft;
    /**
     * Sizes and places start at 1, the same value ClockPrefs returns for absent int and float
     * keys.
     */
    public static int analogWidth = 1;
    public static int analogHeight = 1;
    public static int digitalHeight = 1;
    public static float analogX = 1.0F;
    public static float analogY = 1.0F;
    public static float digitalY = 1.0F;
    public static float digitalX = 1.0F;
    public static boolean showDate;
    /**
     * Stays null until setSelectedClock is called.
     */
    public static ClockModel selectedClock;

    public static final void setCurrentClockType(String currentClockType) {
        ClockState.currentClockType = currentClockType;
    }

    public static final void setCurrentDesign(String currentDesign) {
        ClockState.currentDesign = currentDesign;
    }

    public static final void setAnalogBottom(int analogBottom) {
        ClockState.analogBottom = analogBottom;
    }

    public static final void setAnalogLeft(int analogLeft) {
        ClockState.analogLeft = analogLeft;
    }

    /**
     * Writes the same field as setDigitalHeight, so either method changes digitalHeight.
     */
    public static final void setDigitalClockHeight(int digitalClockHeight) {
        ClockState.digitalHeight = digitalClockHeight;
    }

    public static final void setAnalogRight(int analogRight) {
        ClockState.analogRight = analogRight;
    }

    public static final void setAnalogTop(int analogTop) {
        ClockState.analogTop = analogTop;
    }

    public static final void setDigitalLeft(int digitalLeft) {
        ClockState.digitalLeft = digitalLeft;
    }

    public static final void setAnalogWidth(int analogWidth) {
        ClockState.analogWidth = analogWidth;
    }

    public static final void setAnalogHeight(int analogHeight) {
        ClockState.analogHeight = analogHeight;
    }

    public static final void setDigitalHeight(int digitalHeight) {
        ClockState.digitalHeight = digitalHeight;
    }

    public static final void setAnalogX(float analogX) {
        ClockState.analogX = analogX;
    }

    public static final void setAnalogY(float analogY) {
        ClockState.analogY = analogY;
    }

    public static final void setDigitalY(float digitalY) {
        ClockState.digitalY = digitalY;
    }

    public static final void setDigitalX(float digitalX) {
        ClockState.digitalX = digitalX;
    }

    public static final void setShowDate(boolean showDate) {
        ClockState.showDate = showDate;
    }

    /**
     * The other digital edges and the date mode start at 0; only digitalWidth starts at 1.
     */
    public static int digitalRight;
    public static int digitalTop;
    public static int digitalBottom;
    public static int dateMode;
    public static int digitalWidth = 1;

    public static final void setDigitalRight(int digitalRight) {
        ClockState.digitalRight = digitalRight;
    }

    public static final void setDigitalTop(int digitalTop) {
        ClockState.digitalTop = digitalTop;
    }

    public static final void setDigitalBottom(int digitalBottom) {
        ClockState.digitalBottom = digitalBottom;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public static final void setDateMode(int dateMode) {
        ClockState.dateMode = dateMode;
    }

    public static final void setDigitalWidth(int digitalWidth) {
        ClockState.digitalWidth = digitalWidth;
    }

    /**
     * Stores the caller's reference. Because ClockModel fields are public, later changes made
     * through either reference show in both.
     */
    public static final void setSelectedClock(ClockModel clock) {
        selectedClock = clock;
    }
}
