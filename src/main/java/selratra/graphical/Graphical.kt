package selratra.graphical

/** A grid of [size] rows of nine slots, each of which can show an [Engine]. */
abstract class Graphical(val title: String, size: Int) {

    /** The engines that [sort] places, in stack order. */
    val engineStack = mutableListOf<Engine?>()

    /** What each slot shows; every slot is empty at first. */
    val slots = arrayOfNulls<Engine>(size * 9)

    /** The number of slots. */
    fun getSize() = slots.size

    /** Makes [slot] show [engine], or nothing. */
    fun install(slot: Int, engine: Engine?) {
        // A slot outside 0 until getSize() throws ArrayIndexOutOfBoundsException; passing null
        // empties the slot.
        slots[slot] = engine
    }

    /** Sorts the engines into the slots. */
    abstract fun sort()
}
