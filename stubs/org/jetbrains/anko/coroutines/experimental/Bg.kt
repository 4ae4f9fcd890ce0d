// Stand-in for anko's coroutines `bg` (not served by any registry): runs the block on a background
// thread and returns its Future.
package org.jetbrains.anko.coroutines.experimental

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val bgExecutor = Executors.newCachedThreadPool()

fun <T> bg(block: () -> T): Future<T> = bgExecutor.submit<T> { block() }
