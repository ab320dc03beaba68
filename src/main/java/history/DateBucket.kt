package history

/** The date group a conversation of the sidebar's history falls in. */
sealed interface DateBucket

/** Updated on the current local day. */
object TodayBucket : DateBucket

/** Updated on the day before. */
object YesterdayBucket : DateBucket

/** Updated within the last seven days. */
object ThisWeekBucket : DateBucket

/** Older: [label] names the month, with the year when it is not the current one. */
data class LabeledBucket(val label: String) : DateBucket
