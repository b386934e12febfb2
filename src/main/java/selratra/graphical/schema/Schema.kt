package selratra.graphical.schema

interface Schema : Iterable<Int> {
    var start: Int
    var last: Int
    var exclude: Set<Int>
    var include: Set<Int>
    /**
     * Iterates start..last plus include, minus exclude; exclude always wins.
     */
    override operator fun iterator() = ((start..last) + include - exclude).iterator()
}

/** Whether [schema] iterates [slot]. */
fun contains(schema: Schema, slot: Int) = slot in schema

/** Adds [slots] to the exclude set and returns this schema. */
infix fun Schema.excludes(slots: IntArray): Schema = apply { exclude += slots.asList() }
