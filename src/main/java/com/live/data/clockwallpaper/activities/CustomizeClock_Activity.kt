/*
 * Previews one clock, either analog or one of five digital design views, and lets the user restyle
 * it: background color or gallery picture, analog size, date format and digital color, each saved
 * through prefs2. onCreate reads the clock's name, type and design from intent extras, shows the
 * matching view and restores saved settings. Only then does it attach the dialog listeners that
 * rely on those fields. A gallery pick goes from request code 234 through onActivityResult to
 * applyBackground, which previews the Uri, resolves a path with getPathFromUri and runs
 * changebackground on an IO dispatcher to store a JPEG copy. onResume reapplies the stored analog
 * size.
 */
package com.live.data.clockwallpaper.activities

import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import app.jaldario.ClockPrefs
import app.model.ClockModel
import com.clock.wallpaper.app.state.PathUtils
import app.state.ClockModelsKt.getClockByName
import app.ui.settings.SettingsActivity

import com.bumptech.glide.Glide
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder

import com.analogclock.live.digitalwatch.hdwallpapers.R
import com.live.data.clockwallpaper.ClockCustomViews.CustomAnalogClock
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design1
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design2
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design3
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design4
import com.live.data.clockwallpaper.DigitalClockCustomView.DigitalClock_Design5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlin.math.min
import android.graphics.Bitmap
import android.graphics.Canvas
import com.flask.colorpicker.OnColorSelectedListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The three string fields are set once in onCreate from intent extras and only read after that.
 * prefs2 carries every saved choice across launches and is the same object getPrefs hands out.
 */
class
CustomizeClock_Activity : SettingsActivity() {
    // Looked up with getClockByName right after the extras are read. Its face, hand, hourOnTop and
    // showSec fields feed every CustomAnalogClock.init call in onCreate.
    lateinit var clockSettings: ClockModel
    // Created first in onCreate. getPrefs returns this same instance, so showdate and dateformat
    // written through getPrefs land in the store that prefs2 reads at startup.
    lateinit var prefs2: ClockPrefs
    // Each extra goes through toString(), so a missing extra becomes the text "null", not an empty
    // string. clockType then fails the "analog" test and the digital branch runs, and clockDesign
    // matches none of design1 to design4, so design5 is shown.
    var clockName =""
    var clockDesign =""
    var clockType =""

    // Turns a picked Uri into a filesystem path string, chosen by provider: external storage,
    // downloads and media documents come first, then plain content Uris, then file Uris. For the
    // external storage id "primary:DCIM/a.jpg", split gives ["primary", "DCIM/a.jpg"] and subId is
    // "/DCIM/a.jpg". The result is then the external storage directory plus that subId when the
    // file exists. applyBackground passes the returned path to changebackground, which loads it
    // with Glide.
    fun getPathFromUri(uri: Uri): String {
        val file_name: String? = null

        // DocumentProvider

        if (DocumentsContract.isDocumentUri(this, uri)) {

            // Ids from this provider have the form volume:relative-path. The id must contain a ':'
            // because split[1] is read without a check.
            if ("com.android.externalstorage.documents" == uri.authority) {

                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                val sharedId = split[0]
                val subId = "/" + split[1]

                // Three candidates are tried in order: the primary volume under the external
                // storage directory, then the SECONDARY_STORAGE environment value plus subId, then
                // the EXTERNAL_STORAGE one. The first two are returned only when
                // PathUtils.fileExists reports true. The last one is returned whatever that call
                // reports.
                var fullPath =
                    Environment.getExternalStorageDirectory().toString() + subId

                // The volume name is compared ignoring case. Any volume other than primary goes
                // straight to the environment-based candidates.
                if ("primary".equals(
                        sharedId,
                        ignoreCase = true
                    ) && PathUtils.fileExists(fullPath)
                ) {
                    return fullPath
                }
                fullPath = System.getenv("SECONDARY_STORAGE") + subId
                if (PathUtils.fileExists(fullPath)) {
                    return fullPath
                }
                fullPath = System.getenv("EXTERNAL_STORAGE") + subId
                PathUtils.fileExists(fullPath)
                return fullPath
            } else if ("com.android.providers.downloads.documents" == uri.authority) {

                // The downloads provider is first asked for the display name, which is joined to
                // the Download folder under external storage; a name "a.jpg" becomes <external
                // storage>/Download/a.jpg. The finally block also closes the cursor on that early
                // return.
                var cursor: Cursor? = null
                try {
                    cursor = contentResolver.query(
                        uri,
                        arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        val fileName = cursor.getString(0)
                        val path =
                            Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName
                        if (!TextUtils.isEmpty(path)) {
                            return path
                        }
                    }
                } finally {
                    cursor?.close()
                }
                // Reached when the query gave no cursor or no row. Ids with a raw: prefix already
                // hold a path, so "raw:/storage/x.jpg" returns "/storage/x.jpg".
                val id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:", "")
                    }
                    val contentUriPrefixesToTry = arrayOf(
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads"
                    )
                    for (contentUriPrefix in contentUriPrefixesToTry) {
                        return try {
                            // A numeric id such as "42" is appended to the prefix, giving
                            // .../public_downloads/42, and PathUtils.getDataColumn resolves that
                            // row. A non-numeric id makes Long.valueOf throw
                            // NumberFormatException. The catch then strips a leading
                            // "/document/raw:" or "raw:" from the Uri path and returns what is
                            // left.
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse(contentUriPrefix),
                                java.lang.Long.valueOf(id)
                            )
                            PathUtils.getDataColumn(this, contentUri, null, null);
                        } catch (e: NumberFormatException) {
                            val fileName = uri.path!!
                                .replaceFirst("^/document/raw:".toRegex(), "")
                                .replaceFirst("^raw:".toRegex(), "")
                            return fileName
                        }
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {

                // Media document ids look like "image:42". The part before ':' picks the images,
                // video or audio collection, and the part after it is bound to the _id=? selection
                // so getDataColumn reads that one row.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    Log.v("helloMyContent", contentUri.toString())
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return PathUtils.getDataColumn(
                    this,
                    contentUri,
                    selection,
                    selectionArgs
                );
            } else if (PathUtils.isGoogleDriveUri(uri)) {
                // Document Uris accepted by PathUtils.isGoogleDriveUri are resolved by
                // PathUtils.getDriveFilePath with this activity as context.
                return PathUtils.getDriveFilePath(uri, this);
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {


            // Return the remote address
            return if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment!! else if (PathUtils.isGoogleDriveUri(
                    uri
                )
            ) PathUtils.getDriveFilePath(
                uri,
                this
            ) else {
                // In the content branch, photos-authority Uris return their last path segment and
                // Uris accepted by isGoogleDriveUri go to getDriveFilePath. Other content Uris are
                // copied into filesDir on API 24 exactly. Every other version returns whatever
                // getDataColumn gives.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    val returnCursor: Cursor =
                        contentResolver.query(uri, null, null, null, null)!!

                    /*
                 * Get the column indexes of the data in the Cursor,
                 *     * move to the first row in the Cursor, get the data,
                 *     * and display it.
                 * */
                    val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                    returnCursor.moveToFirst()
                    val name: String = returnCursor.getString(nameIndex)
                    val size = returnCursor.getLong(sizeIndex).toString()
                    // File(name).name keeps only the last segment of the display name, so
                    // "dir/a.jpg" is written as filesDir/a.jpg. An existing file of that name is
                    // replaced, because FileOutputStream truncates it.
                    val file = File(filesDir, File(name).name)
                    try {
                        val inputStream: InputStream? = contentResolver.openInputStream(uri)
                        val outputStream = FileOutputStream(file)
                        var read = 0
                        // The buffer is min(available(), 1 MiB): available() of 300000 gives a
                        // 300000-byte buffer, and 5000000 gives 1048576. The loop runs until read
                        // returns -1, so the size only sets the chunk length of each copy step.
                        val maxBufferSize = 1 * 1024 * 1024
                        val bytesAvailable: Int = inputStream!!.available()

                        val bufferSize = min(bytesAvailable, maxBufferSize)
                        val buffers = ByteArray(bufferSize)
                        while (inputStream.read(buffers).also { read = it } != -1) {
                            outputStream.write(buffers, 0, read)
                        }
                        Log.e("File Size", "Size " + file.length())
                        inputStream.close()
                        outputStream.close()
                        Log.e("File Path", "Path " + file.path)
                        Log.e("File Size", "Size " + file.length())
                    } catch (e: Exception) {
                        Log.e("Exception", e.message!!)
                    }
                    return file.path
                } else {
                    PathUtils.getDataColumn(this, uri, null, null);
                }
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // file Uris already carry the path, which is returned unchanged.
            return uri.path!!;
        }

        return file_name!!;
    }

    // Steps run in a fixed order: prefs2 and the extras, then the clock model, then the views for
    // the clock type, then the saved background, and last the click listeners. Those listeners
    // read clockName, clockDesign and prefs2 only when they fire.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customize_clock_)
        prefs2 = ClockPrefs(this)
        clockName=(intent.getStringExtra("clockname") as String?).toString()
        clockType=(intent.getStringExtra("clocktype") as String?).toString()
        clockDesign=(intent.getStringExtra("clockdesign") as String?).toString()
        clockSettings = getClockByName(clockName)
        // Read once for the digital branch. The clockcolor_DClock picker writes this same key, so
        // a color chosen there is restored on the next launch.
        val digitalClockColor = prefs2.getString("digitalclockcolcor")
        // Analog clocks show the analog settings panel and the analog view and hide all five
        // digital views. Any other clockType value, compared ignoring case, takes the digital
        // branch.
        if (clockType.toString().equals("analog", true)){
            findViewById<LinearLayout>(R.id.analogclocksetting).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.digitalclocksetting).visibility=View.GONE
            findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.VISIBLE
            findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.GONE
            findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.GONE
            findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.GONE
            findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.GONE
            findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.GONE
            // Stored size from the resize dialog or the resize and position screen. When the
            // stored height is above 1, width and height replace the layout params before the
            // first layout pass, so no requestLayout is needed here. A stored height of 0 or 1
            // keeps the layout's own size.
            var clockHight = prefs2.getInt("Clockhight")
            var clockWidth = prefs2.getInt("Clockwidth")
            if (clockHight > 1 && clockHight > 1) {
                try {
                    findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width =
                        clockWidth
                    findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height =
                        clockHight
                } catch (ex: Exception) {
                }
            }
            var dateAllowed = false
            var showDate =false
            // These seven clocks are started with false as the last init argument, and the rest
            // get the saved showdate value. The formateAClock handler checks the same seven names
            // and refuses them with a toast, so the two lists must stay identical.
            if (clockName.toString().equals("clock3", true)
                || clockName.toString().equals("clock6", true)
                || clockName.toString().equals("clock7", true)
                || clockName.toString().equals("clock9", true)
                || clockName.toString().equals("clock10", true)
                || clockName.toString().equals("clock11", true)
                || clockName.toString().equals("clock12", true)
            ) {
                dateAllowed = false
                showDate = prefs2.getBoolean("showdate")
                findViewById<CustomAnalogClock>(R.id.customizeClockview).init(
                    this,
                    clockSettings.clockFace,
                    clockSettings.hourHand,
                    clockSettings.minHand,
                    clockSettings.secHand,
                    0,
                    false,
                    clockSettings.hourOnTop,
                    clockSettings.showSec,
                    dateAllowed
                )
                findViewById<CustomAnalogClock>(R.id.customizeClockview).autoUpdate = true
            }else{
                showDate=prefs2.getBoolean("showdate")
                findViewById<CustomAnalogClock>(R.id.customizeClockview).init(
                    this,
                    clockSettings.clockFace,
                    clockSettings.hourHand,
                    clockSettings.minHand,
                    clockSettings.secHand,
                    0,
                    false,
                    clockSettings.hourOnTop,
                    clockSettings.showSec,
                    showDate
                )
                findViewById<CustomAnalogClock>(R.id.customizeClockview).autoUpdate = true
            }
        }else{
            // clockDesign picks one of five digital views: design1 to design4 by name, ignoring
            // case, and every other value shows design5. Each branch hides the analog view and the
            // four other digital views.
            findViewById<LinearLayout>(R.id.analogclocksetting).visibility=View.GONE
            findViewById<LinearLayout>(R.id.digitalclocksetting).visibility=View.VISIBLE

            if (clockDesign.toString().equals("design1", true)) {
                // The saved color is applied only when the stored string is not empty.
                // Color.parseColor accepts strings such as "#FF00FF00" or "#00FF00" and some color
                // names such as "red". Anything else throws IllegalArgumentException, and the
                // catch paints the view white. The four later branches repeat this for their own
                // design view.
                if (digitalClockColor!=""){
                    try {
                        findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).setColor(Color.parseColor(digitalClockColor))
                    }catch (ex:Exception){
                        findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).setColor(getColor(R.color.white))
                    }
                }
                findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.GONE
                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.VISIBLE
                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.GONE
                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.GONE
                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.GONE
                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.GONE
            } else if (clockDesign.toString().equals("design2", true)) {
                if (digitalClockColor!=""){
                    try {
                        findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).setColor(Color.parseColor(digitalClockColor))
                    }catch (ex:Exception){
                        findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).setColor(getColor(R.color.white))
                    }
                }
                findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.GONE
                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.GONE
                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.VISIBLE
                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.GONE
                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.GONE
                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.GONE
            } else if (clockDesign.toString().equals("design3", true)) {
                if (digitalClockColor!=""){
                    try {
                        findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).setColor(Color.parseColor(digitalClockColor))
                    }catch (ex:Exception){
                        findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).setColor(getColor(R.color.white))
                    }
                }
                findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.GONE
                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.GONE
                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.GONE
                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.VISIBLE
                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.GONE
                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.GONE
            } else if (clockDesign.toString().equals("design4", true)) {
                if (digitalClockColor!=""){
                    try {
                        findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).setColor(Color.parseColor(digitalClockColor))
                    }catch (ex:Exception){
                        findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).setColor(getColor(R.color.white))
                    }
                }
                findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.GONE
                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.GONE
                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.GONE
                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.GONE
                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.VISIBLE
                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.GONE
            } else {
                if (digitalClockColor!=""){
                    try {
                        findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).setColor(Color.parseColor(digitalClockColor))
                    }catch (ex:Exception){
                        findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).setColor(getColor(R.color.white))
                    }
                }
                findViewById<CustomAnalogClock>(R.id.customizeClockview).visibility=View.GONE
                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).visibility=View.GONE
                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).visibility=View.GONE
                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).visibility=View.GONE
                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).visibility=View.GONE
                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).visibility=View.VISIBLE
            }
        }
        // A saved color wins over a saved picture. With neither flag set, the layout's own image
        // stays. setColorFilter with a plain color uses SRC_ATOP mode, so the color covers every
        // drawn pixel of customizeImageview.
        if (prefs2.getBoolean("backgroundcolorChange")){
            val backgroundColor=prefs2.getString("backgroundcolor")
            // backgroundcolor holds the "#" string written by applyBackground, for example
            // "#FF2196F3".
            findViewById<AppCompatImageView>(R.id.customizeImageview).setColorFilter(Color.parseColor(backgroundColor))
        }else{
            if (prefs2.getBoolean("backgroundpicChange")){
                var backgroundpic=prefs2.getString("backgroundpic")
                // The tint is cleared first so an earlier color does not cover the picture. Glide
                // then loads the stored path string as given.
                findViewById<AppCompatImageView>(R.id.customizeImageview).setColorFilter(resources.getColor(android.R.color.transparent))
                Glide.with(this).load(backgroundpic).into(findViewById<AppCompatImageView>(R.id.customizeImageview))
            }
        }

        findViewById<AppCompatTextView>(R.id.backgroundAclock).setOnClickListener {
            val backgroundApply =
                LayoutInflater.from(this).inflate(R.layout.background_selection_dialog_layout, null)
            val b = AlertDialog.Builder(this@CustomizeClock_Activity).create()
            // A transparent window background lets the inflated layout draw its own shape instead
            // of the default dialog frame.
            b.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            b.setView(backgroundApply)
            backgroundApply.findViewById<AppCompatImageView>(R.id.background_selection_close)
                .setOnClickListener { b.dismiss() }
            backgroundApply.findViewById<LinearLayout>(R.id.color).setOnClickListener {
                b.dismiss()
                // The chooser is dismissed before the picker is built, so the two dialogs never
                // show together.
                val colorPicker = ColorPickerDialogBuilder.with(this@CustomizeClock_Activity,R.style.colorpickertheme)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                // Picker options from the color picker library: no sliders, density 12, flower
                // wheel. Selection changes do nothing until ok is pressed.
                colorPicker.noSliders()
                colorPicker.density(12)
                        .setOnColorSelectedListener { }
                        .setPositiveButton("ok", object : ColorPickerClickListener{
                            override fun onClick(d: DialogInterface?, color: Int, color2: Array<out Int>?) {
                                // toHexString writes all eight digits for an opaque color.
                                // 0xFFFF0000 becomes "FFFF0000", so applyBackground gets
                                // "#FFFF0000", an #AARRGGBB string parseColor accepts.
                                val colorCode = Integer.toHexString(color).uppercase()
                                applyBackground("#$colorCode", true, null)
                            }
                        })
                        .setNegativeButton("cancel") { dialog, which -> }
                        .build()
                        .show()
            }
            // The chooser closes right after the request starts. The picked image still arrives in
            // onActivityResult with code 234.
            backgroundApply.findViewById<LinearLayout>(R.id.gallary).setOnClickListener {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(intent, 234)
                b.dismiss()
            }
            b.show()
        }

        // Analog resize dialog. Each bar runs from 0 to the real display size in its direction and
        // starts at the view's current layout size. A layout value of match_parent or wrap_content
        // is negative, and the bar clamps it to 0.
        findViewById<AppCompatTextView>(R.id.ResizeAclock).setOnClickListener {
            val v= LayoutInflater.from(this).inflate(R.layout.resize_dialog_layout,null)
            val b=AlertDialog.Builder(this).create()
            b.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            b.setView(v)
            val analogClockHight=v.findViewById<AppCompatSeekBar>(R.id.analogClockHight)
            val analogClockWidth=v.findViewById<AppCompatSeekBar>(R.id.analogClockWidth)
            // Sizes below a tenth of the display are ignored. On a 1080x2400 display, minWidth is
            // 108 and minHeight is 240, while the seek bars run up to 1080 and 2400 pixels.
            val minHeight=getDisplayDimension(false)/10
            val minWidth=getDisplayDimension(true)/10
            var aclockhight = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height
            var aclockwidth = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width
            analogClockHight.max=getDisplayDimension(false)
            analogClockWidth.max=getDisplayDimension(true)
            if (aclockhight!=null){
                analogClockHight.progress=aclockhight
            }
            if (aclockwidth!=null){
                analogClockWidth.progress=aclockwidth
            }
            // The listeners are attached after the progress values are seeded, so seeding neither
            // resizes the view nor saves anything. Each accepted change resizes the view and
            // requests a layout pass so the new params take effect. It then saves both current
            // dimensions at once, so there is no confirm step.
            analogClockHight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    aclockhight=analogClockHight.progress
                    if (aclockhight>minHeight){
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height=aclockhight
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).requestLayout()
                        // Both dimensions are read back from the params, so the unchanged side's
                        // current value is saved too and the local copies stay in step with the
                        // view.
                        var clockHight = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height
                        aclockhight=clockHight
                        var clockWidth = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width
                        aclockwidth=clockWidth
                        prefs2.setInt("Clockhight", clockHight)
                        prefs2.setInt("Clockwidth", clockWidth)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
            analogClockWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Mirror of the height listener, for the width bar, with minWidth as the
                    // floor.
                    aclockwidth=analogClockWidth.progress
                    if (aclockwidth>minWidth){
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width=aclockwidth
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).requestLayout()
                        var clockHight = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height
                        aclockhight=clockHight
                        var clockWidth = findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width
                        aclockwidth=clockWidth
                        prefs2.setInt("Clockhight", clockHight)
                        prefs2.setInt("Clockwidth", clockWidth)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
            b.show()
        }

        // Date format dialog. It changes only the analog view and the showdate and dateformat
        // prefs.
        findViewById<AppCompatTextView>(R.id.formateAClock).setOnClickListener {
            if (clockName.toString().equals("clock3", true)
                || clockName.toString().equals("clock6", true)
                || clockName.toString().equals("clock7", true)
                || clockName.toString().equals("clock9", true)
                || clockName.toString().equals("clock10", true)
                || clockName.toString().equals("clock11", true)
                || clockName.toString().equals("clock12", true)) {
                // The dialog is not shown for these clocks, and their date stays off.
                Toast.makeText(this,"Sorry this clock design not support date",Toast.LENGTH_SHORT).show()
            }else{
                var formatKey =""
                // date pattern handed to the clock when the dialog is confirmed
                var datePattern =""
                var date =false
                // A fresh dialog is built on every tap, so date, formatKey and datePattern start
                // again from the saved prefs each time.
                val dateFormatView =LayoutInflater.from(this).inflate(R.layout.date_formate_dialog_layout,null)
                val b = AlertDialog.Builder(this).create()
                b.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                b.setView(dateFormatView)
                date=getPrefs().getBoolean("showdate")
                val savedPattern =getPrefs().getString("dateformat")
                var selectedDateFormate =""
                // The saved pattern is mapped back to a choice key. Only the four exact patterns,
                // compared ignoring case, get format1 to format4. Any other non-empty pattern,
                // "MMMM-dd" included, becomes format5. An empty one leaves the key empty, which
                // the branch below also treats as format5 when the date is on.
                if (savedPattern!=""){
                    if (savedPattern.toString().equals("EEEE dd MMM. yyyy", true)){
                        selectedDateFormate="format1"
                    }else if (savedPattern.toString().equals("dd-MMM-yyyy", true)){
                        selectedDateFormate="format2"
                    }else if (savedPattern.toString().equals("yyyy-dd", true)){
                        selectedDateFormate="format3"
                    }else if (savedPattern.toString().equals("EEE dd", true)){
                        selectedDateFormate="format4"
                    }else{
                        selectedDateFormate="format5"
                    }
                }
                // Pre-selects "no date" when the date is off. Otherwise it highlights the option
                // matching the saved pattern and seeds formatKey and datePattern with it.
                if (!date){
                    dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.date_selected_background, null)
                    dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.green))
                }else{
                    if (selectedDateFormate.toString().equals("format1", true)){
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.green))
                        formatKey="format1"
                        datePattern="EEEE dd MMM. yyyy"
                    }else if (selectedDateFormate.toString().equals("format2", true)){
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.green))
                        formatKey="format2"
                        datePattern="dd-MMM-yyyy"
                    }else if (selectedDateFormate.toString().equals("format3", true)){
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.green))
                        formatKey="format3"
                        datePattern="yyyy-dd"
                    }else if (selectedDateFormate.toString().equals("format4", true)){
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.green))
                        formatKey="format4"
                        datePattern="EEE dd"
                    }else{
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.green))
                        formatKey="format5"
                        datePattern="MMMM-dd"
                    }
                }
                // Each option handler sets date and formatKey and restyles all six choices. The
                // picked one gets date_selected_background and green text; the rest get
                // template_number and white.
                dateFormatView.findViewById<TextView>(R.id.noDate).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // A tap changes only the local key and flag. Nothing is saved until ok.
                        date=false
                        formatKey="nodate"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.green))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.white))
                    }
                })
                dateFormatView.findViewById<TextView>(R.id.format1).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        date=true
                        formatKey="format1"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.green))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.white))
                    }
                })
                dateFormatView.findViewById<TextView>(R.id.format2).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        date=true
                        formatKey="format2"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.green))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.white))
                    }
                })
                dateFormatView.findViewById<TextView>(R.id.format3).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        date=true
                        formatKey="format3"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.green))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.white))
                    }
                })
                dateFormatView.findViewById<TextView>(R.id.format4).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        date=true
                        formatKey="format4"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.green))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.white))
                    }
                })
                dateFormatView.findViewById<TextView>(R.id.format5).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        date=true
                        formatKey="format5"
                        dateFormatView.findViewById<TextView>(R.id.noDate).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.noDate).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format1).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format1).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format2).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format2).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format3).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format3).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format4).background=resources.getDrawable(R.drawable.template_number, null)
                        dateFormatView.findViewById<TextView>(R.id.format4).setTextColor(getColor(R.color.white))
                        dateFormatView.findViewById<TextView>(R.id.format5).background=resources.getDrawable(R.drawable.date_selected_background, null)
                        dateFormatView.findViewById<TextView>(R.id.format5).setTextColor(getColor(R.color.green))
                    }
                })
                // Cancel and the close icon dismiss without saving, so every tap made in the
                // dialog is dropped.
                dateFormatView.findViewById<AppCompatButton>(R.id.cancel_date_formate).setOnClickListener{b.dismiss()}
                // nodate turns showdate off and leaves the saved dateformat as it was. Any other
                // key turns showdate on and saves the pattern for that key, with format5 as the
                // fallback for an unmatched key. The key-to-pattern table appears three times, in
                // the reverse mapping, the seeding branch and here, and all three must match.
                dateFormatView.findViewById<AppCompatButton>(R.id.ok_date_formate).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (formatKey.toString().equals("nodate",true)){
                            date = false
                            getPrefs().setBoolean("showdate",date)
                        }else{
                            date = true
                            getPrefs().setBoolean("showdate",date)
                            if (formatKey.toString().equals("format1",true)){
                                datePattern="EEEE dd MMM. yyyy"
                                getPrefs().setString("dateformat", datePattern)
                            }else if (formatKey.toString().equals("format2",true)){
                                datePattern="dd-MMM-yyyy"
                                getPrefs().setString("dateformat", datePattern)
                            }else if (formatKey.toString().equals("format3",true)){
                                datePattern="yyyy-dd"
                                getPrefs().setString("dateformat", datePattern)
                            }else if (formatKey.toString().equals("format4",true)){
                                datePattern="EEE dd"
                                getPrefs().setString("dateformat", datePattern)
                            }else {
                                datePattern="MMMM-dd"
                                getPrefs().setString("dateformat", datePattern)
                            }
                        }

                        // invalidate redraws with the new flag. setdateFormate gets datePattern
                        // even when the date is off; for nodate it still holds the value seeded
                        // when the dialog opened.
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).showDate=date
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).invalidate()
                        findViewById<CustomAnalogClock>(R.id.customizeClockview).setdateFormate(datePattern)
                        b.dismiss()
                    }
                })
                dateFormatView.findViewById<AppCompatImageView>(R.id.date_selection_close).setOnClickListener{b.dismiss()}
                b.show()
            }
        }
        // Digital background chooser, built like the analog one. Both call applyBackground, which
        // writes the same backgroundcolor and flag keys, so the analog and digital previews share
        // one saved background.
        findViewById<AppCompatTextView>(R.id.background_Dclock).setOnClickListener {
            val backgroundApply =
                LayoutInflater.from(this).inflate(R.layout.background_selection_dialog_layout, null)
            val b = AlertDialog.Builder(this).create()
            b.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            b.setView(backgroundApply)
            backgroundApply.findViewById<AppCompatImageView>(R.id.background_selection_close)
                .setOnClickListener { b.dismiss() }
            backgroundApply.findViewById<LinearLayout>(R.id.color).setOnClickListener {
                b.dismiss()
                val colorPicker = ColorPickerDialogBuilder.with(this@CustomizeClock_Activity,R.style.colorpickertheme)
                    .setTitle("Choose color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                colorPicker.noSliders()
                colorPicker.density(12)
                    .setOnColorSelectedListener { }
                    .setPositiveButton("ok", object : ColorPickerClickListener{
                        override fun onClick(d: DialogInterface?, color: Int, color2: Array<out Int>?) {
                            // Locale.ROOT keeps the uppercase conversion independent of the device
                            // language.
                            val colorCode = Integer.toHexString(color).uppercase(Locale.ROOT)
                            applyBackground("#$colorCode", true, null)
                        }
                    })
                    .setNegativeButton("cancel") { dialog, which -> }
                    .build()
                    .show()
            }
            backgroundApply.findViewById<LinearLayout>(R.id.gallary).setOnClickListener {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(intent, 234)
                b.dismiss()
            }
            b.show()
        }
        findViewById<AppCompatTextView>(R.id.Resize_Dclock).setOnClickListener(){
            val resizeView =
                LayoutInflater.from(this).inflate(R.layout.resize_dialog_layout, null)
            val b = AlertDialog.Builder(this).create()
            b.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            resizeView.findViewById<AppCompatImageView>(R.id.customizeSizeColse).setOnClickListener(){
                b.dismiss()
            }
            b.setView(resizeView)
            b.show()
        }

        // The ok button applies the color to the design view picked by the same dispatch onCreate
        // uses: design1 to design4 by name, everything else design5. It then saves "#" plus the
        // hex value under digitalclockcolcor, which onCreate reads back on the next launch.
        findViewById<AppCompatTextView>(R.id.clockcolor_DClock).setOnClickListener(){
            val colorPicker = ColorPickerDialogBuilder.with(this,R.style.colorpickertheme)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            colorPicker.noSliders()
            colorPicker.density(12)
                .setOnColorSelectedListener { }
                .setPositiveButton("ok", object : ColorPickerClickListener{
                    override fun onClick(d: DialogInterface?, color: Int, color2: Array<out Int>?) {
                        val colorCode = Integer.toHexString(color).uppercase(Locale.ROOT)
                        if (clockDesign.toString().equals("design1", true)) {
                            try {
                                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).setColor(Color.parseColor("#$colorCode"))
                            }catch (ex:Exception){
                                findViewById<DigitalClock_Design1>(R.id.Customize_digital_clock_1).setColor(getColor(R.color.white))
                            }
                        } else if (clockDesign.toString().equals("design2", true)) {
                            try {
                                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).setColor(Color.parseColor("#$colorCode"))
                            }catch (ex:Exception){
                                findViewById<DigitalClock_Design2>(R.id.Customize_digital_clock_2).setColor(getColor(R.color.white))
                            }
                        } else if (clockDesign.toString().equals("design3", true)) {
                            try {
                                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).setColor(Color.parseColor("#$colorCode"))
                            }catch (ex:Exception){
                                findViewById<DigitalClock_Design3>(R.id.Customize_digital_clock_3).setColor(getColor(R.color.white))
                            }
                        } else if (clockDesign.toString().equals("design4", true)) {
                            try {
                                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).setColor(Color.parseColor("#$colorCode"))
                            }catch (ex:Exception){
                                findViewById<DigitalClock_Design4>(R.id.Customize_digital_clock_4).setColor(getColor(R.color.white))
                            }
                        } else {
                            try {
                                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).setColor(Color.parseColor("#$colorCode"))
                            }catch (ex:Exception){
                                findViewById<DigitalClock_Design5>(R.id.Customize_digital_clock_5).setColor(getColor(R.color.white))
                            }
                        }
                        prefs2.setString("digitalclockcolcor","#$colorCode")

                    }

                })
                .setNegativeButton("cancel") { dialog, which -> }
                .build()
                .show()
        }
        // Toolbar navigation finishes the activity without any further writes.
        findViewById<Toolbar>(R.id.customize_clock_toolbar).setNavigationOnClickListener(){
            finish()
        }
        // The analog and the digital settings each open their resize and position screen.
        findViewById<View>(R.id.position_Aclock).setOnClickListener(NavigationClickListener(0, this))
        findViewById<View>(R.id.position_Dclock).setOnClickListener(NavigationClickListener(1, this))
    }

    // With useColor, colorValue must be a string Color.parseColor accepts, and the view is tinted
    // at once. Otherwise colorValue is ignored, the Uri is shown at once through Glide, and its
    // resolved path goes to changebackground. An exception from getPathFromUri, or a null uri, is
    // caught and printed, and the preview already shown stays.
    fun applyBackground(colorValue: String, useColor: Boolean, uri: Uri?) {
        if (useColor) {
            findViewById<AppCompatImageView>(R.id.customizeImageview).setColorFilter(Color.parseColor(colorValue))
            findViewById<AppCompatImageView>(R.id.customizeImageview).requestLayout()
            with(prefs2) {
                setString("backgroundcolor",colorValue)
                // Clearing backgroundpicChange makes onCreate pick the color on the next launch,
                // even if a picture was saved before.
                setBoolean("backgroundcolorChange",true)
                setBoolean("backgroundpicChange",false)
            }
        } else {
            try {
                findViewById<AppCompatImageView>(R.id.customizeImageview).setColorFilter(resources.getColor(android.R.color.transparent))
                Glide.with(this).load(uri).into(findViewById<AppCompatImageView>(R.id.customizeImageview))
                val path = getPathFromUri(uri!!)
                // The copy into app storage and the prefs writes are launched in a separate
                // coroutine, and the preview does not wait for them.
                CoroutineScope(Dispatchers.IO).launch {
                    changebackground(path)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    override fun onActivityResult( requestCode: Int,  resultCode: Int,data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery request, code 234 with RESULT_OK, is handled. A result without a data
        // Uri is ignored.
        if (requestCode == 234 && resultCode == RESULT_OK) {
            if (data!!.data != null) {
                applyBackground("", false, data.data)
            }
        }
    }
   // Reapplies the stored analog size each time the screen comes to the foreground. A size saved
   // under the Clockwidth and Clockhight keys, which ResizePosition_Activity also writes,
   // therefore shows on return. After a return the view is already laid out, so requestLayout is
   // needed. Any exception is logged, not thrown.
   override fun onResume() {
        try {
            var clockHight = prefs2.getInt("Clockhight")
            var clockWidth = prefs2.getInt("Clockwidth")
            if (clockHight > 1 && clockHight > 1) {
                findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.width =
                    clockWidth
                findViewById<CustomAnalogClock>(R.id.customizeClockview).layoutParams.height =
                    clockHight
                findViewById<CustomAnalogClock>(R.id.customizeClockview).requestLayout()
            }
        } catch (ex: Exception) {
            Log.i("clocksize", "onResume: " + ex)
        }
        super.onResume()
    }

    // Returns prefs2. The date format dialog reads and writes showdate and dateformat through it.
    fun getPrefs(): ClockPrefs {
        return prefs2
    }

    // Real display size in pixels, system bars included: 720 for width and 1600 for height on a
    // 720x1600 screen. It sets the resize bars' limits and the target size for the background
    // bitmap.
    fun getDisplayDimension(getWidth: Boolean): Int {
        val wm =
            this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        val description = Point()
        display.getRealSize(description)
        return if (getWidth) description.x else description.y
    }


    // Loads the picked image, stores it as a JPEG in the app's data directory and hands the result to the main thread
    suspend fun changebackground(filePath: String) {

        // Must run off the main thread, because submit(...).get() blocks until Glide finishes;
        // applyBackground calls this on the IO dispatcher. The target is the real display width
        // and height, and DiskCacheStrategy.NONE keeps the image out of Glide's disk cache. Any
        // load failure leaves myBitmap null.
        var myBitmap: Bitmap?

        try {
            myBitmap = Glide.with(this).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(
                            getDisplayDimension(true),
                            getDisplayDimension(false)
                    ).get()

        } catch (e: Exception) {
            e.printStackTrace()
            myBitmap = null
        }

        val canvas: Canvas?


        canvas = if (myBitmap == null) {
            null
        } else {
            Canvas(myBitmap)

        }
        // File joins the child to dataDir even though it starts with a slash, giving
        // <dataDir>/files/wallpaperbackground. mkdirs also creates missing parents when mkdir did
        // not succeed.
        val dataDirPath = applicationInfo.dataDir
        val myDir = File(dataDirPath, "/files/wallpaperbackground")
        if (!myDir.exists()) {
            myDir.mkdir()
        }


        if (!myDir.exists()) {
            myDir.mkdirs()
        }

        val root: String = myDir.toString()
        val wallpaperDirectory = File(root)
        // Names are "Img", then a twelve-digit stamp from year to second, then ".jpg". Two saves
        // within the same second share a name, and the later one replaces the earlier.
        val date = SimpleDateFormat("yyMMddHHmmss")

        val fname = "/Img" + date.format(Date()) + ".jpg"
        val file = File(wallpaperDirectory, fname)

        val path = try {
            // FileOutputStream creates the file even when myBitmap is null. In that case an empty
            // file is left and its path is still returned. use closes the stream on failure too.
            FileOutputStream(file).use { fos ->
                if (myBitmap != null && canvas != null)
                    canvas.drawBitmap(myBitmap, 0f, 0f, null)

                // Quality 100 is the highest JPEG setting. compress writes through fos before use
                // closes it.
                myBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // Only reached after use has flushed and closed the stream.
            file.absolutePath
        } catch (e: IOException) {
            // On an IOException the returned path is empty instead of the file's absolute path.
            // This runs off the main thread, so the toast is shown from there.
            runOnUiThread { Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show() }

            ""
        }



        // On the main thread, ChangeBackground gets the original filePath, the saved path and the
        // bitmap. The path and the bitmap are each wrapped in a Ref.ObjectRef holder.
        withContext(Dispatchers.Main) {
            ChangeBackground(this@CustomizeClock_Activity, filePath).changeBackgroundCoroutine(Ref.ObjectRef<String?>().also { it.element = path }, Ref.ObjectRef<Bitmap?>().also { it.element = myBitmap })
        }

    }




    // Click listener that dismisses the AlertDialog passed to its constructor.
    private class DismissOnClick internal constructor(
        private val dialog: AlertDialog
    )
        : View.OnClickListener {

        override fun onClick(view: View) {
            dialog.dismiss()
        }

    }
    // Color-selection listener whose callback does nothing.
    private class EmptyIntCallback : OnColorSelectedListener {

        //Empty
        override fun onColorSelected(value: Int) {}

    }

    // Dialog button listener that dismisses the dialog it is called for. The E and F variants
    // below behave the same.
    object DismissDialogOnClick : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }


    private class DismissOnClickE internal constructor(
        private val dialog: AlertDialog
    )
        : View.OnClickListener {

        override fun onClick(view: View) {
            dialog.dismiss()
        }

    }
    private class EmptyIntCallbackE : OnColorSelectedListener {

        //Empty
        override fun onColorSelected(value: Int) {}

    }

    object DismissDialogOnClickE : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }


    private class EmptyIntCallbackF : OnColorSelectedListener {

        //Empty
        override fun onColorSelected(value: Int) {}

    }
    object DismissDialogOnClickF : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    // @JvmField exposes defaultFlag to Java code as a plain static field, without a getter.
    companion object {
        @JvmField
        val defaultFlag = 0
    }
}
