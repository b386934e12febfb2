/*
 * Adds ranking from the other end of the sorted order, plus launchers that repeat that ranking on
 * WorkerScope coroutines. The loops wait before or after each pass, and some call a callback after
 * each re-sort.
 */
@file:JvmName("RankingGraphicalKt")

package selratra.graphical

import java.util.LinkedList
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import selratra.graphical.worker.WorkerScope

fun <T> RankingGraphical<T>.sortLast(update: Boolean = true) {
    // With 25 indexes and limit 10, sorted positions 15 to 24 are kept and renumbered 0 to 9, so
    // the comparator's largest entry gets position 9.
    source = LinkedList(indexes
        .sortedWith(comparator)
        .takeLast(limit)
        .mapIndexed { index, entry -> buildIndex(entry, index) })
    if (update) scrollTo()
}
fun RankingGraphical<*>.sortLastAfterAuto(duration: Duration, doWhile: Boolean = true) = WorkerScope.launch {
    // doWhile is read once; when true, the loop stops only if the returned Job is cancelled during
    // delay, and when false, nothing runs.
    while (doWhile) {
        delay(duration)
        sortLast()
    }
}
fun RankingGraphical<*>.sortLastBeforeAuto(duration: Duration, doWhile: Boolean = true) = WorkerScope.launch {
    while (doWhile) {
        // Sorts immediately, then waits.
        sortLast()
        delay(duration)
    }
}
inline fun <T> RankingGraphical<T>.sortLastAfterAuto(duration: Duration, doWhile: Boolean = true, crossinline andThen: (RankingGraphical<T>) -> Unit) = WorkerScope.launch {
    while (doWhile) {
        delay(duration)
        sortLast()
        // Runs on the coroutine after each re-sort and receives the same graphical.
        andThen(this@sortLastAfterAuto)
    }
}
inline fun <T> RankingGraphical<T>.sortLastBeforeAuto(duration: Duration, doWhile: Boolean = true, crossinline andThen: (RankingGraphical<T>) -> Unit) = WorkerScope.launch {
    while (doWhile) {
        sortLast()
        andThen(this@sortLastBeforeAuto)
        delay(duration)
    }
}
