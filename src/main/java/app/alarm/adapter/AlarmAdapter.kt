/*
 * RecyclerView adapter that renders each AlarmEntity as a row with its label, time, an enable
 * switch and the weekday labels it repeats on, and that also schedules and cancels alarms through
 * AlarmManager. Each alarm is a broadcast PendingIntent to AlarmBroadcast whose request code is
 * the numeric alarm id, so setAlarm, startAlarm and cancelAlarm must all receive the same number
 * to address the same alarm. Flags in AlarmEntity are strings and are read through isTrueValue.
 * Database changes from deleteAlarm and saveAlarmState run on an IO coroutine through the
 * companion wrappers.
 */
package app.alarm.adapter

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.BroacastRecivers.AlarmBroadcast

import app.alarm.data.AlarmEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.Locale

class AlarmAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder> ()  {
    /**
     * Replaced as a whole list by callers; getItemCount and onBindViewHolder read it directly.
     */
    @JvmField var items: List<AlarmEntity> = ArrayList()
     @JvmField val context: Context

    init {

        this.context = context
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder: AlarmViewHolder = viewHolder as AlarmViewHolder
        var curitem=items.get(position)
        val itemView = holder.itemView

        var labelView=itemView.findViewById<AppCompatTextView>(R.id.Alarm_label)
        // capitalize the first letter of the label
        labelView.text = curitem.label?.replaceFirstChar {
            if (it.isLowerCase()) {
                val title = it.titlecaseChar()
                // Some characters have a titlecase form distinct from their uppercase form, so
                // that form is preferred; otherwise the locale's uppercase is used, so "wake up"
                // becomes "Wake up". A null label leaves the text null.
                if (title != it.uppercaseChar()) title.toString() else it.toString().uppercase(Locale.getDefault())
            } else it.toString()
        }

        var timeView=itemView.findViewById<AppCompatTextView>(R.id.Alarm_time)
        timeView.text = curitem.time

        var enableSwitch=itemView.findViewById<SwitchCompat>(R.id.Alarm_isenable)
        // The listener from an earlier bind may still be attached here, but it only acts when the
        // switch is pressed, so this change schedules nothing.
        enableSwitch.isChecked=holder.adapter.isTrueValue(curitem.enabled)

        // A rebound row may hold labels hidden for another alarm, so all are shown before the
        // unselected days are hidden.
        for (day in listOf(R.id.mon, R.id.tues, R.id.wens, R.id.thur, R.id.fri, R.id.sat, R.id.sun)) itemView.findViewById<View>(day).visibility = View.VISIBLE
        if(!holder.adapter.isTrueValue(curitem.monday)){
            itemView.findViewById<AppCompatTextView>(R.id.mon).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.tuesday)){
            itemView.findViewById<AppCompatTextView>(R.id.tues).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.wednesday)){
            itemView.findViewById<AppCompatTextView>(R.id.wens).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.thursday)){
            itemView.findViewById<AppCompatTextView>(R.id.thur).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.friday)){
            itemView.findViewById<AppCompatTextView>(R.id.fri).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.saturday)){
            itemView.findViewById<AppCompatTextView>(R.id.sat).visibility=View.GONE
        }
        if(!holder.adapter.isTrueValue(curitem.sunday)){
            itemView.findViewById<AppCompatTextView>(R.id.sun).visibility=View.GONE
        }

        // A fresh listener is attached on each bind so that it captures the item now shown in this
        // row.
        itemView.findViewById<SwitchCompat>(R.id.Alarm_isenable).setOnCheckedChangeListener(AlarmToggleListener(holder, curitem))

        // set alarm setting screen
        itemView.findViewById<CardView>(R.id.alarmcardview).setOnClickListener(
            AlarmEditClickListener(holder, curitem))

    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var alarmRowView: View =
            LayoutInflater.from(context).inflate(R.layout.alarm_layout, parent, false)
        var holder=AlarmViewHolder(alarmRowView)
        return holder

    }

    inner class AlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives listeners that hold only the view holder access to the scheduling methods.
         */
        val adapter: AlarmAdapter
            get() = this@AlarmAdapter


    }











//    Alarm function settings

           fun setAlarm(hour:Int, minutes:Int,alarmid:String) {
         // One-shot alarm: the time is today's date at hour:minutes:00. Milliseconds are kept from
         // the current time.
         val calendar = Calendar.getInstance()

            // set alarm time in calendar in current day
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minutes
        calendar[Calendar.SECOND] = 0

            //Alarm compare code
            val currentDate = Calendar.getInstance()
            Log.i("alaram", currentDate.timeInMillis.toString() + "< " + calendar.timeInMillis)
            // Example: at 14:30, a 07:00 alarm resolves to today 07:00, which has passed, so it
            // moves to 07:00 tomorrow.
            if (calendar.timeInMillis < Calendar.getInstance().timeInMillis) {
                // Adding 1 day to the calendar day
                calendar.add(Calendar.DATE, 1)
            }

            Log.i(
            "alaram",
             "(non-repating)" + hour + " : " + minutes + "  alarm set for" + calendar.time + " "
         )

            val alarmManager =
                context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context,AlarmBroadcast::class.java)
            intent.putExtra("alarmid", alarmid)
            val basicalarmpendingIntent: PendingIntent

            // toInt throws if alarmid is not numeric. FLAG_UPDATE_CURRENT reuses a matching
            // PendingIntent and replaces its extras.
            basicalarmpendingIntent = PendingIntent.getBroadcast(
            context,alarmid.toInt(),intent,
             PendingIntent.FLAG_UPDATE_CURRENT)
        // Fires once at the exact time, even while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(
        AlarmManager.RTC_WAKEUP, calendar.timeInMillis, basicalarmpendingIntent)
    }


    fun startAlarm(dayOfWeek:Int, hour:Int, minutes:Int,alarmid:String) {
         val calendar = Calendar.getInstance()
            // set alarm time in calendar in current day
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minutes
        calendar[Calendar.SECOND] = 0
        // Setting DAY_OF_WEEK stays within the current week, so a time already past is moved on a
        // week.
        calendar[Calendar.DAY_OF_WEEK] = dayOfWeek   // number of week ex 3 => tuesday
        if (calendar.timeInMillis < Calendar.getInstance().timeInMillis) {
            calendar.add(Calendar.DATE, 7)
        }

            Log.i(
            "alaram",
             "(non-repating)" + hour + " : " + minutes + "  alarm set for" + calendar.time
         )

            val alarmManager =
                context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, AlarmBroadcast::class.java)
            intent.putExtra("alarmid", alarmid)
            val basicalarmpendingIntent: PendingIntent

            basicalarmpendingIntent = PendingIntent.getBroadcast(
            context,alarmid.toInt(),intent,
             PendingIntent.FLAG_UPDATE_CURRENT)
        // Repeats every seven days from the first trigger.
        alarmManager.setRepeating(
        AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
         AlarmManager.INTERVAL_DAY * 7, basicalarmpendingIntent)
    }

    /**
     * The system alarm is cancelled first. The stored row is removed only for positive ids, off
     * the main thread.
     */
    fun deleteAlarm(alarimid:Int){
         cancelAlarm(alarimid)
        if (alarimid > 0) {
            CoroutineScope(Dispatchers.IO).launch {
                RemoveAlarmJob(this@AlarmAdapter,alarimid)
            }
        }
    }


    /**
     * A null or empty id skips the database write.
     */
    fun saveAlarmState(alarmid:String?,status:Boolean){
        if(alarmid!=null && alarmid.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                UpdateAlarmStatusJob(this@AlarmAdapter,alarmid,status)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Ids are positions, so they change when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position
    }
    /**
     * Case-insensitive match on "true"; null or any other text gives false.
     */
    fun isTrueValue(value:String?):Boolean{
        return value.equals("true",true)
    }

    /**
     * The Intent has no extras because PendingIntent matching ignores them. The request code alone
     * must match the one used when the alarm was scheduled.
     */
    fun cancelAlarm(alarmid:Int){
        val intent = Intent(context,AlarmBroadcast::class.java)

            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmPendingIntent =
                PendingIntent.getBroadcast(context, alarmid, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.cancel(alarmPendingIntent)
    }


    companion object {
        /**
         * Runs the RemoveAlarmJob type's body directly inside the calling coroutine, passing null
         * as its third argument.
         */
        suspend fun RemoveAlarmJob(adapter: AlarmAdapter, alarimid: Int){
            app.alarm.adapter.RemoveAlarmJob(adapter, alarimid, null).invokeSuspend(Unit)
        }

        suspend fun UpdateAlarmStatusJob(alarmAdapter: AlarmAdapter, id: String, staus:Boolean)
        {
            // Same delegation for the enabled-state update, passing the id and new status through
            // unchanged.
            app.alarm.adapter.UpdateAlarmStatusJob(alarmAdapter, id, staus, null).invokeSuspend(Unit)
        }

    }




}
