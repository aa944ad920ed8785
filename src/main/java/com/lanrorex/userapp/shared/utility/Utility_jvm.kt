package com.lanrorex.userapp.shared.utility

import com.lanrorex.userapp.shared.models.TimeFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Captured on the first setAppLocale call, so passing null later restores the default from before
 * any app change.
 */
private var initialJvmLocale: Locale? = null

val locale: String
    get() = Locale.getDefault().toString()

val deviceLanguageCode: String
    get() = Locale.getDefault().language

/**
 * Always false on the JVM.
 */
fun isVPNEnabled(): Boolean = false

fun setAppLocale(localeTag: String?) {
    // Remember original JVM locale on first call
    if (initialJvmLocale == null) {
        initialJvmLocale = Locale.getDefault()
    }
    // localeTag like "en", "hi", "es"; null => restore the remembered locale
    val target = localeTag?.let { Locale(it) } ?: (initialJvmLocale ?: Locale.getDefault())
    Locale.setDefault(target)
}

val systemTimeFormat: TimeFormat
    get() {
        // On desktop, we determine time format by checking if the system uses 12-hour format
        // by formatting a test time and looking for AM/PM indicators
        val formatter = SimpleDateFormat("a", Locale.getDefault())
        return try {
            // Formats 10:00 with the am/pm pattern. A marker without "AM" or "PM" (in any case),
            // or any exception, gives 24-hour.
            val testTime = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10) }
            val result = formatter.format(testTime.time)
            if (result.isNotEmpty() && (result.contains("AM", true) || result.contains("PM", true))) {
                TimeFormat.TWELVE_HOUR
            } else {
                TimeFormat.TWENTY_FOUR_HOUR
            }
        } catch (_: Exception) {
            TimeFormat.TWENTY_FOUR_HOUR
        }
    }
