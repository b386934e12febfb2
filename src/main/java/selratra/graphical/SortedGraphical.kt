package selratra.graphical

import selratra.graphical.schema.Schema
import selratra.graphical.schema.StandardSchema
import selratra.graphical.schema.contains

/** A [Graphical] which can have customizable schema (useful for page-sorting). */
abstract class SortedGraphical(title: String, size: Int) : Graphical(title, size) {

    /**
     * The schema that this graphical will use.
     * By default, it uses standard schema.
     */
    var schema: Schema = StandardSchema()

    /**
     * Sort all engines into their respective slot, using [schema].
     */
    override fun sort() {
        // Engines are placed in stack order, so this index advances with each schema slot that
        // takes an entry, not with every slot.
        var engine = 0
        for (slot in 0 until getSize()) {
            // Slots outside the schema get no engine here.
            if (contains(schema, slot)) {
                // Once every engine is placed, the loop ends and later schema slots stay
                // untouched.
                if (engine < engineStack.size) {
                    // a null entry leaves its slot empty, and the next engine takes the next slot
                    engineStack[engine]?.let {
                        install(slot, it)
                    }
                    ++engine
                } else break
            }
        }
    }

}
