/*
 * Tests a ranking graphical through a subclass that ranks integer scores highest first and names
 * each engine "#rank score". Each test reads the outcome through shown, so every expected map
 * pairs a slot with such a name.
 */
package selratra.graphical

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.joinAll

class RankingGraphicalTest {

    /** Ranks scores, highest first, and names each engine with its rank and score. */
    private class Scores(scores: Iterable<Int>) : RankingGraphical<Int>("scores") {
        override var comparator: Comparator<Int> = compareByDescending { it }
        override fun buildIndex(value: Int, index: Int) = Engine("#$index $value")

        init { indexes += scores }
    }

    /** The default schema's slots showing [scores] at ranks 0, 1, ... */
    private fun ranks(scores: IntProgression) = ((10..16) + (21..23)).zip(scores.mapIndexed { rank, score -> "#$rank $score" }).toMap()

    @Test
    fun `sort shows the best entries up to the limit`() {
        // Twelve scores meet ten expected slots, so the two lowest, 1 and 2, are left out whatever
        // the shuffled order.
        assertEquals(ranks(12 downTo 3), shown(Scores((1..12).shuffled()).apply { sort() }))
    }

    @Test
    fun `sort without update rebuilds source only, and an update empties the slots left over`() {
        val board = Scores(1..12).apply { sort() }
        board.indexes.retainAll(listOf(1, 2))
        board.sort(false)
        // Only 1 and 2 remain, so the rebuilt source ranks 2 as #0, while the slots still show the
        // old ranking.
        assertEquals(listOf("#0 2", "#1 1"), board.source.map { it.name })
        assertEquals(ranks(12 downTo 3), shown(board))
        board.sort()
        // The shown update puts 2 and 1 in slots 10 and 11 and empties the eight that held the
        // rest.
        assertEquals(ranks(2 downTo 1), shown(board))
    }

    @Test
    fun `sortLast shows the last entries from index 0`() {
        // Of fifteen scores the ten lowest are expected, ranked again from #0.
        assertEquals(ranks(10 downTo 1), shown(Scores(1..15).apply { sortLast() }))
    }

    @Test
    fun `auto sortLast loops sort on the worker until cancelled`() = timed {
        val idle = Scores(1..1)
        listOf(idle.sortLastBeforeAuto(1.milliseconds, false), idle.sortLastAfterAuto(1.milliseconds, false)).joinAll()
        val plain = Scores(1..1)
        val before = Channel<Int>(Channel.UNLIMITED)
        val after = Channel<Int>(Channel.UNLIMITED)
        val jobs = listOf(
            Scores(1..1).sortLastBeforeAuto(1.milliseconds) { before.trySend(shown(it).size); it.indexes += 2 },
            Scores(1..1).sortLastAfterAuto(1.milliseconds) { after.trySend(shown(it).size) },
            plain.sortLastBeforeAuto(1.hours),
            idle.sortLastAfterAuto(500.milliseconds),
        )
        // The before loop's callback sees one engine, then two once it adds score 2; the after
        // loop's callback first sees one.
        assertEquals(listOf(1, 2, 1), listOf(before.receive(), before.receive(), after.receive()))
        assertEquals(emptyMap(), shown(idle))
        // plain shows its entry without waiting out the hour; idle shows its entry only after its
        // half-second loop runs.
        until { shown(plain).size == 1 && shown(idle).size == 1 }
        jobs.forEach { it.cancel() }
    }
}
