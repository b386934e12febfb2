package selratra.graphical

import java.util.LinkedList
import selratra.graphical.schema.Schema

/** A [Graphical] that builds one engine per entry of [indexes] and shows them in its [schema]. */
abstract class IndexGraphical<T>(title: String, size: Int) : Graphical(title, size) {

    /** The slots that [scrollTo] fills, in order. */
    abstract var schema: Schema

    /** The caller's entries. */
    val indexes = mutableListOf<T>()

    /** The engines built from [indexes], in the order they are shown. */
    var source = LinkedList<Engine>()

    /** Builds the engine that shows [value] at its 0-based [index]. */
    abstract fun buildIndex(value: T, index: Int): Engine

    /** Rebuilds [source]; with [update], shows it too. */
    abstract fun sort(update: Boolean)

    /**
     * The plain sort always updates, so it rebuilds source and shows it. sort(false) rebuilds
     * source and leaves the slots as they are.
     */
    override fun sort() = sort(true)

    /** Shows [source] in the schema's slots, in order, and empties the schema's slots past its end. */
    fun scrollTo() = schema.forEachIndexed { index, slot -> install(slot, source.getOrNull(index)) }
}
