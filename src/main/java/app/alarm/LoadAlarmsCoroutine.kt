/*
 * Reads every stored alarm from the Room database and updates an alarm list fragment with the
 * result. Each call opens the database, reads the alarms, closes it, then switches to the main
 * thread to fill the adapter and to toggle between the list and an empty-state view.
 */
package app.alarm

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.database.AlarmDatebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAlarmsCoroutine(private val fragment: AlarmListFragment) {
    /**
     * The query runs on the caller's dispatcher, so the caller must already be on a background
     * thread, because Room by default rejects queries on the main thread.
     */
    suspend operator fun invoke() {
        val db = Room.databaseBuilder(fragment.requireContext(), AlarmDatebase::class.java, "Alarm_db").build()
        val data = db.alarmDao().getAllAlarms()
        // The rows are already in a list, so the database is closed before the UI step.
        db.close()
        withContext(Dispatchers.Main) {
            fragment.adapter.apply{
                items = data
                notifyDataSetChanged()
            }

            // requireView throws if the fragment has no view, so this must run while the view
            // exists.
            var view =fragment.requireView()

            // With alarms, the list and the newalarm button are shown. With none, the empty-state
            // image, the setalarm button and both quote texts are shown instead.
            if (data.isNotEmpty()) {
                view.findViewById<RecyclerView>(R.id.alarmrecyclerview).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.no_alaram_found).visibility = View.GONE
                view.findViewById<Button>(R.id.setalarm).visibility = View.GONE
                view.findViewById<TextView>(R.id.alaram_quote_textview).visibility = View.GONE
                view.findViewById<TextView>(R.id.alaram_quote_textview1).visibility = View.GONE
                view.findViewById<Button>(R.id.newalarm).visibility = View.VISIBLE

            }else
            {
                view.findViewById<RecyclerView>(R.id.alarmrecyclerview).visibility = View.GONE
                view.findViewById<ImageView>(R.id.no_alaram_found).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.setalarm).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.alaram_quote_textview).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.alaram_quote_textview1).visibility = View.VISIBLE

                view.findViewById<Button>(R.id.newalarm).visibility = View.GONE
            }

            // The progress bar is hidden in both cases.
            view.findViewById<ProgressBar>(R.id.alaram_loading_progressbar).visibility=View.GONE
        }
    }
}
