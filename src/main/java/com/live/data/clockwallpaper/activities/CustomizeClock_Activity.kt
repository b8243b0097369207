package com.live.data.clockwallpaper.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import b.e.a.e_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class
CustomizeClock_Activity : AppCompatActivity() {

    // Loads the picked image, stores it as a JPEG in the app's data directory and hands the result to the main thread
    suspend fun changebackground(filePath: String) {

        var myBitmap: Bitmap?

        try {
            // Glide's submit(...).get() blocks until the bitmap is decoded, so this must run off
            // the main thread. NONE skips Glide's disk cache, so every call decodes filePath
            // again.
            myBitmap = Glide.with(this).asBitmap().load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(
                            getDisplayDimension(true),
                            getDisplayDimension(false)
                    ).get()

        } catch (e: Exception) {
            // Any load failure ends up here. myBitmap stays null, and that null is passed on at
            // the end.
            e.printStackTrace()
            myBitmap = null
        }

        val canvas: Canvas?


        canvas = if (myBitmap == null) {
            null
        } else {
            Canvas(myBitmap)

        }
        val contextWrapper = applicationInfo.dataDir
        val myDir = File(contextWrapper, "/files/wallpaperbackground")
        // mkdir creates only the last folder and fails when "files" is missing. The mkdirs call
        // below then creates the whole chain.
        if (!myDir.exists()) {
            myDir.mkdir()
        }


        if (!myDir.exists()) {
            myDir.mkdirs()
        }

        val root: String = myDir.toString()
        val wallpaperDirectory = File(root)
        // yyMMddHHmmss gives 12 digits with one-second resolution. Two calls within the same
        // second get the same name, and the later one overwrites the earlier.
        val date = SimpleDateFormat("yyMMddHHmmss")

        val fname = "/Img" + date.format(Date()) + ".jpg"
        val file = File(wallpaperDirectory, fname)

        val path = try {
            // FileOutputStream creates the file even when myBitmap is null. In that case an empty
            // file is left and its path is still returned.
            val fos = FileOutputStream(file)
            if (myBitmap != null && canvas != null)
                canvas.drawBitmap(myBitmap, 0f, 0f, null)

            myBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            file.absolutePath
        } catch (e: IOException) {
            // On an IOException the returned path is empty instead of the file's absolute path.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show()

            ""
        }



        // Only this hand-off is switched to the main thread. The decoding and file writing above
        // run on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            ChangeBackgroundCoroutine(this@CustomizeClock_Activity, path, myBitmap)
        }

    }




    // Dismisses the dialog given at construction, whichever view was clicked.
    private class DismissOnClick internal constructor(
        private val dialog: AlertDialog
    )
        : View.OnClickListener {

        override fun onClick(view: View) {
            dialog.dismiss()
        }

    }
    private class EmptyIntCallback : e_2 {

        //Empty
        override fun a(value: Int) {}

    }

    // Singleton that dismisses whichever dialog reports the click, ignoring which button was
    // pressed.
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
    private class EmptyIntCallbackE : e_2 {

        //Empty
        override fun a(value: Int) {}

    }

    object DismissDialogOnClickE : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }


    private class EmptyIntCallbackF : e_2 {

        //Empty
        override fun a(value: Int) {}

    }
    object DismissDialogOnClickF : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

}
