/*
 * Ranks the entries in indexes by a subclass-supplied comparator and republishes the top entries
 * as source.
 */
package selratra.graphical

import java.util.LinkedList
import selratra.graphical.schema.Schema
import selratra.graphical.schema.excludes
import selratra.graphical.schema.schema

abstract class RankingGraphical<T>(title: String, size: Int = 4) : IndexGraphical<T>(title, size) {
    override var schema: Schema = schema(10, 23) excludes intArrayOf(17, 18, 19, 20)
    /**
     * Caps how many sorted entries sort keeps.
     */
    var limit = 10

    abstract var comparator: Comparator<T>

    override fun sort(update: Boolean) {
        // Builds a new list rather than editing source; for example, 25 indexes and limit 10 keep
        // the first ten in comparator order, rebuilt with positions 0 to 9.
        source = LinkedList(indexes
            .sortedWith(comparator)
            .take(limit)
            .mapIndexed { index, entry -> buildIndex(entry, index) })
        if (update) scrollTo()
    }
}
