package selratra.graphical.schema

/** By default the inner slots of a six-row graphical: 10 to 43, less the border slots. */
class StandardSchema(
    override var start: Int = 10,
    override var last: Int = 43,
    override var exclude: Set<Int> = setOf(17, 18, 26, 27, 35, 36),
    override var include: Set<Int> = emptySet(),
) : Schema

/** A schema of [start]..[last], with nothing included or excluded. */
fun schema(start: Int, last: Int): Schema = StandardSchema(start, last, emptySet())
