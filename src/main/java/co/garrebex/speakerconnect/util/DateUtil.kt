package co.garrebex.speakerconnect.util

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

object DateUtil {

    /**
     * A null bound returns -1; otherwise the result is in 0 until max.
     */
    fun generateRandomNumber(max: Int?): Int {
        return max?.let {
            // A non-positive bound is rejected rather than mapped to -1
            require(it > 0) {}
            Random.nextInt(it)
        } ?: -1
    }


    fun isCurrentTimeInRange(timeRange: String?): Boolean {
        if (timeRange.isNullOrBlank()) {
            return false
        }
        val currentTime = Date()
        val sdf = SimpleDateFormat("HH:mm")
        val currentTimeString = sdf.format(currentTime)
        // Expects "HH:mm-HH:mm", e.g. "09:00-17:30"; a malformed time throws ParseException.
        val parts = timeRange.split("-")
        if (parts.size != 2) {
            return false
        }
        val fromTime = parts[0]
        val toTime = parts[1]

        val fromTimeInHour = sdf.parse(fromTime)
        val toTimeInHour = sdf.parse(toTime)
        return currentTimeString.let {
            // Reformatting drops seconds and the date, so both ends are inclusive. A range whose
            // end comes before its start wraps past midnight.
            sdf.parse(it)
                .let { currentTime ->
                    if (fromTimeInHour <= toTimeInHour) currentTime in fromTimeInHour..toTimeInHour
                    else currentTime >= fromTimeInHour || currentTime <= toTimeInHour
                }
        }

    }
}
