package com.live.data.clockwallpaper.activities

import android.graphics.Bitmap

import kotlin.jvm.internal.Ref

// Stores the saved picture path when a bitmap was produced, otherwise the originally chosen picture.
suspend fun ChangeBackground.changeBackgroundCoroutine(savedPath: Ref.ObjectRef<String?>, bitmap: Ref.ObjectRef<Bitmap?>) {
    // An empty path or a missing bitmap falls back to imagePath. A null path with a bitmap present
    // stores the text "null".
    if (savedPath.element == "" || bitmap.element == null){
        activity.getPrefs().setString("backgroundpic", imagePath.toString())
    }
    else{
        activity.getPrefs().setString("backgroundpic", savedPath.element.toString())
    }
    activity.getPrefs().setBoolean("backgroundcolorChange", false)
    activity.getPrefs().setBoolean("backgroundpicChange", true)
}
