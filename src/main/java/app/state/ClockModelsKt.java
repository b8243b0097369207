/*
 * Defines the catalog of clock choices and two lookups over it. getAllClocks builds the list anew
 * on each call, and getClockByName scans that list by name. isAllowedClock tests a name against a
 * fixed set of excluded names without consulting the list at all.
 */
package app.state;

import app.model.ClockModel;
import com.analogclock.live.digitalwatch.hdwallpapers.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClockModelsKt {
    /**
     * Returns 17 entries in a fixed order that interleaves analog and digital ones. Because a new
     * list and new models are made on each call, callers may change them without affecting other
     * callers.
     */
    public static final List<ClockModel> getAllClocks() {
        List<ClockModel> list = new ArrayList<>();
        list.add(new ClockModel("clock1", "analog", "design", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        // Every digital entry is named "clock1" and reuses clock1's drawables, so only the design
        // string tells the digital entries apart.
        list.add(new ClockModel("clock1", "digital", "design2", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        list.add(new ClockModel("clock2", "analog", "design", R.drawable.clock2_dailer, R.drawable.clock2_hour, R.drawable.clock2_min, R.drawable.clock2_sec, false, true, false));
        list.add(new ClockModel("clock1", "digital", "design3", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        list.add(new ClockModel("clock3", "analog", "design", R.drawable.clock3_dailer, R.drawable.clock3_hour, R.drawable.clock3_min, R.drawable.clock3_sec, false, true, false));
        list.add(new ClockModel("clock1", "digital", "design1", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        // Exactly the entries that use the shared R.drawable.sec second hand have showSec false;
        // all the others have it true.
        list.add(new ClockModel("clock4", "analog", "design", R.drawable.clock4_dailer, R.drawable.clock4_hour, R.drawable.clock4_min, R.drawable.sec, false, false, false));
        list.add(new ClockModel("clock1", "digital", "design4", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        list.add(new ClockModel("clock5", "analog", "design", R.drawable.clock5_dailer, R.drawable.clock5_hour, R.drawable.clock5_min, R.drawable.clock5_sec, false, true, false));
        list.add(new ClockModel("clock6", "analog", "design", R.drawable.clock6_dailer, R.drawable.clock6_hour, R.drawable.clock6_min, R.drawable.sec, false, false, false));
        list.add(new ClockModel("clock1", "digital", "design5", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false));
        list.add(new ClockModel("clock7", "analog", "design", R.drawable.clock7_dailer, R.drawable.clock7_hour, R.drawable.clock7_min, R.drawable.sec, false, false, false));
        list.add(new ClockModel("clock8", "analog", "design", R.drawable.clock8_dailer, R.drawable.clock8_hour, R.drawable.clock8_min, R.drawable.clock8_sec, false, true, false));
        list.add(new ClockModel("clock9", "analog", "design", R.drawable.clock9_dailer, R.drawable.clock9_hour, R.drawable.clock9_min, R.drawable.sec, false, false, false));
        list.add(new ClockModel("clock10", "analog", "design", R.drawable.clock10_dailer, R.drawable.clock10_hour, R.drawable.clock10_min, R.drawable.sec, false, false, false));
        list.add(new ClockModel("clock11", "analog", "design", R.drawable.clock11_dailer, R.drawable.clock11_hour, R.drawable.clock11_min, R.drawable.clock11_sec, false, true, false));
        list.add(new ClockModel("clock12", "analog", "design", R.drawable.clock12_dailer, R.drawable.clock12_hour, R.drawable.clock12_min, R.drawable.clock12_sec, false, true, false));
        return list;
    }

    // Returns the last clock whose name matches, or the first analog clock if none does
    public static final ClockModel getClockByName(String name) {
        // This fallback is equal by value to the first list entry, though it is a separate object.
        ClockModel found = new ClockModel("clock1", "analog", "design", R.drawable.clock1_dailer, R.drawable.clock1_hour, R.drawable.clock1_min, R.drawable.clock1_sec, false, true, false);
        Iterator<ClockModel> iterator = getAllClocks().iterator();
        // The loop never stops early, so for a name shared by several entries the last one wins.
        // For example, "clock1" returns the digital "design5" entry, not the analog one. A null
        // name matches nothing, because equalsIgnoreCase returns false for null.
        while(iterator.hasNext()) {
            ClockModel it = iterator.next();
            // Matching ignores case, so "CLOCK4" finds the clock4 entry.
            if (it.modelName.equalsIgnoreCase(name)) {
                found = it;
            }
        }

        return found;
    }

    public static final boolean isAllowedClock(String clockname) {
        // Returns true for clock1, clock2, clock4, clock5 and clock8, and also for any name not in
        // the catalog. A null name throws NullPointerException.
        return !clockname.equalsIgnoreCase("clock3")
                && !clockname.equalsIgnoreCase("clock6")
                && !clockname.equalsIgnoreCase("clock7")
                && !clockname.equalsIgnoreCase("clock9")
                && !clockname.equalsIgnoreCase("clock10")
                && !clockname.equalsIgnoreCase("clock11")
                && !clockname.equalsIgnoreCase("clock12");
    }
}
