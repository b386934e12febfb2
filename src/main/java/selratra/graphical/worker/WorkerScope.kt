package selratra.graphical.worker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of the auto-sort loops: off the caller's thread, and a loop that fails cancels no other. */
object WorkerScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
