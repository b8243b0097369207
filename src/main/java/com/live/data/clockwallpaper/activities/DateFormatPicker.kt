package com.live.data.clockwallpaper.activities

/**
 * The date-format dialog's owner, whose resources and colours DateFormatSelectListener uses.
 */
class DateFormatPicker(val activity: CustomizeClock_Activity)
