/*
 * Tests how a sorted graphical lays its engine stack out into slots and how its timed sort loops
 * behave. It also defines helpers shared with the ranking tests: shown maps each filled slot to
 * its engine name, timed bounds a test to five seconds, and until polls every millisecond.
 */
package selratra.graphical

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import selratra.graphical.schema.StandardSchema
import selratra.graphical.schema.excludes
import selratra.graphical.schema.schema

/** What each slot that is not empty shows, by slot. */
fun shown(graphical: Graphical) =
    graphical.slots.withIndex().filter { it.value != null }.associate { it.index to it.value!!.name }

/** Runs [test], failing it after five seconds. */
fun timed(test: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(5000, test) }

/** Waits until [done] holds. */
suspend fun until(done: () -> Boolean) { while (!done()) delay(1) }

class SortedGraphicalTest {

    /** A graphical whose stack holds an engine for each letter of [names], and null for each '-'. */
    private fun grid(rows: Int, names: String) = object : SortedGraphical("grid", rows) {}
        .apply { names.forEach { engineStack += if (it == '-') null else Engine("$it") } }

    /**
     * Sorts, then pairs the shown names, joined in ascending slot order, with the set of filled
     * slots.
     */
    private fun sorted(grid: SortedGraphical) = shown(grid.apply { sort() }).values.joinToString("") to shown(grid).keys

    @Test
    fun `sort lays the stack out into the standard schema`() {
        assertEquals("ABCDEFGHIJ" to ((10..16) + (19..21)).toSet(), sorted(grid(6, "ABCDEFGHIJ")))
    }

    @Test
    fun `sort keeps to the schema, the size and the stack`() {
        // Two rows give eighteen slots, so only 10..16 of the schema fit and H finds no slot.
        assertEquals("ABCDEFG" to (10..16).toSet(), sorted(grid(2, "ABCDEFGH")))
        // Excluding 1 and 3 from 0..8 leaves 0, 2 and 4 first, so x, y and z land there.
        assertEquals("xyz" to setOf(0, 2, 4), sorted(grid(1, "xyz").apply { schema = schema(0, 8) excludes intArrayOf(1, 3) }))
        // The null takes slot 11 but leaves it empty, so B lands in 12.
        assertEquals("AB" to setOf(10, 12), sorted(grid(6, "A-B")))
        // Include adds 20, while 9, in both sets, stays out, so exclude wins over include.
        assertEquals(listOf(0, 1, 3, 20), StandardSchema(0, 3, setOf(2, 9), setOf(9, 20)).toList())
    }

    @Test
    fun `auto sort loops sort on the worker until cancelled`() = timed {
        // A loop that fails leaves the worker scope running the loops launched after it.
        grid(6, "").sortBeforeAuto(1.milliseconds) { error("andThen failed") }.join()
        val idle = grid(6, "A")
        // With false both loops end on their own and leave idle showing nothing.
        listOf(idle.sortBeforeAuto(1.milliseconds, false), idle.sortAfterAuto(1.milliseconds, false)).joinAll()
        val plain = grid(6, "A")
        val before = Channel<Int>(Channel.UNLIMITED)
        val after = Channel<Int>(Channel.UNLIMITED)
        val jobs = listOf(
            grid(6, "A").sortBeforeAuto(1.milliseconds) { before.trySend(shown(it).size); it.engineStack += Engine("B") },
            grid(6, "A").sortAfterAuto(1.milliseconds) { after.trySend(shown(it).size) },
            plain.sortBeforeAuto(1.hours),
            idle.sortAfterAuto(500.milliseconds),
        )
        // The before loop's callback sees one engine, then two after adding B; the after loop's
        // callback sees none, then one.
        assertEquals(listOf(1, 2, 0, 1), listOf(before.receive(), before.receive(), after.receive(), after.receive()))
        assertEquals(emptyMap(), shown(idle))
        // plain shows A despite its hour-long delay; idle shows A only once its half-second loop
        // runs.
        until { shown(plain).size == 1 && shown(idle).size == 1 }
        jobs.forEach { it.cancel() }
    }
}
