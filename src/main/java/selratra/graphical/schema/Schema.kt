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
