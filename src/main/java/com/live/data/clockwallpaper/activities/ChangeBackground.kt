package com.live.data.clockwallpaper.activities

/**
 * Receiver of changeBackgroundCoroutine: the customize screen whose prefs take the background,
 * and imagePath, the path of the picture the user picked.
 */
class ChangeBackground(val activity: CustomizeClock_Activity, val imagePath: String?)
