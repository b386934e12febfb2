/*
 * Starts background coroutines in WorkerScope that call sort() on a SortedGraphical over and over,
 * with a fixed delay between calls, and return their Jobs. The variants differ only in whether the
 * first sort waits and where an optional callback runs.
 */
package selratra.graphical

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import selratra.graphical.worker.WorkerScope
import kotlin.time.Duration

/**
 * If doWhile is false, the loop never runs. Otherwise it repeats until the Job is cancelled, which
 * delay() detects.
 */
fun SortedGraphical.sortAfterAuto(duration: Duration, doWhile: Boolean = true) = WorkerScope.launch{
    while(doWhile){
        delay(duration)
        sort()
    }
}

fun SortedGraphical.sortBeforeAuto(duration: Duration, doWhile: Boolean = true) = WorkerScope.launch {
    while(doWhile){
        sort()
        delay(duration)
    }
}

/**
 * The callback runs after each wait and before each sort.
 */
inline fun SortedGraphical.sortAfterAuto(duration: Duration, doWhile: Boolean = true, crossinline andThen: (SortedGraphical) -> Unit) = WorkerScope.launch{
    while(doWhile){
        delay(duration)
        andThen(this@sortAfterAuto)
        sort()
    }
}

/**
 * The first sort happens immediately, and the callback sees the freshly sorted receiver.
 */
inline fun SortedGraphical.sortBeforeAuto(duration: Duration, doWhile: Boolean = true, crossinline andThen: (SortedGraphical) -> Unit) = WorkerScope.launch {
    while(doWhile){
        sort()
        andThen(this@sortBeforeAuto)
        delay(duration)
    }
}
