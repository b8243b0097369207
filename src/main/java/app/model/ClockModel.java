/*
 * Holds one clock choice: a name, a type string and a design string, four drawable resource ids
 * for the face and the hour, minute and second hands, and three display flags. equals, hashCode
 * and toString each cover all ten fields. Two separately built instances with the same values
 * therefore compare equal and hash alike.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ClockModel {
    public String modelName;
    public String clockType;
    public String design;
    public int clockFace;
    public int hourHand;
    public int minHand;
    public int secHand;
    public boolean hourOnTop;
    public boolean showSec;
    public boolean showDate;

    /**
     * Arguments run face, hour, minute and second ids, then hourOnTop, showSec and showDate.
     * Swapping two arguments of the same type still compiles but silently changes the meaning.
     */
    public ClockModel(String modelname, String clocktype, String design, int clockface, int hourHand, int minHand, int secHand, boolean hourontop, boolean showsec, boolean showdate) {
        this.modelName = modelname;
        this.clockType = clocktype;
        this.design = design;
        this.clockFace = clockface;
        this.hourHand = hourHand;
        this.minHand = minHand;
        this.secHand = secHand;
        this.hourOnTop = hourontop;
        this.showSec = showsec;
        this.showDate = showdate;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClockModel) {
                ClockModel clockModel = (ClockModel) other;
                // Intrinsics.areEqual treats two nulls as equal, so null strings compare without
                // throwing.
                if (Intrinsics.areEqual(this.modelName, clockModel.modelName) && Intrinsics.areEqual(this.clockType, clockModel.clockType) && Intrinsics.areEqual(this.design, clockModel.design) && this.clockFace == clockModel.clockFace && this.hourHand == clockModel.hourHand && this.minHand == clockModel.minHand && this.secHand == clockModel.secHand && this.hourOnTop == clockModel.hourOnTop && this.showSec == clockModel.showSec && this.showDate == clockModel.showDate) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String modelName = this.modelName;
        // Fields are public and mutable, so changing one after the object is stored in a hashed
        // collection leaves it filed under its old hash. Example: with null strings, zero ids and
        // only showDate true, the hash is 1. With only showSec true, it is 1 × 31 + 0 = 31.
        int result = (modelName != null ? modelName.hashCode() : 0) * 31;
        String clockType = this.clockType;
        // booleans contribute 1 or 0
        return ((((((((result + (clockType != null ? clockType.hashCode() : 0)) * 31 + (this.design != null ? this.design.hashCode() : 0)) * 31 + this.clockFace) * 31 + this.hourHand) * 31 + this.minHand) * 31 + this.secHand) * 31 + (this.hourOnTop ? 1 : 0)) * 31 + (this.showSec ? 1 : 0)) * 31 + (this.showDate ? 1 : 0);
    }

    @Override
    public String toString() {
        // The labels use the lowercase constructor parameter names rather than the field names.
        return "ClockModel(modelname=" + this.modelName + ", clocktype=" + this.clockType + ", design=" + this.design + ", clockface=" + this.clockFace + ", hourHand=" + this.hourHand + ", minHand=" + this.minHand + ", secHand=" + this.secHand + ", hourontop=" + this.hourOnTop + ", showsec=" + this.showSec + ", showdate=" + this.showDate + ")";
    }
}
