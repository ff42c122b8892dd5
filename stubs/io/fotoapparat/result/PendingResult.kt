// Stand-in for Fotoapparat's io.fotoapparat.result.PendingResult (library not served by any registry).
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/**
 * A value computed on the camera's executor. whenAvailable callbacks run on the main thread, with null
 * when the computation failed; whenDone listeners hear only a value.
 */
class PendingResult<T> internal constructor(private val future: FutureTask<T>) {

    internal constructor(executor: Executor, task: () -> T) : this(FutureTask(Callable(task))) {
        executor.execute(future)
    }

    /** Blocks until the value is ready. */
    fun await(): T = future.get()

    fun whenAvailable(callback: (T?) -> Unit) {
        val value = try {
            future.get()
        } catch (e: Exception) {
            null
        }
        val main = Looper.getMainLooper()
        if (Looper.myLooper() == main) {
            callback(value)
        } else {
            Handler(main).post { callback(value) }
        }
    }

    fun whenDone(listener: WhenDoneListener<T>) {
        whenAvailable { if (it != null) listener.whenDone(it) }
    }

    /** A result computed from this one. */
    fun <R> transform(executor: Executor, transformer: (T) -> R): PendingResult<R> =
        PendingResult(executor) { transformer(future.get()) }
}
