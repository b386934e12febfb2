package selratra.graphical

/** The item that a slot of a [Graphical] shows. */
class Engine(val name: String)
