// Stand-in for Fotoapparat's io.fotoapparat.selector package (library not served by any registry): the selector functions.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

/** Chooses one of the given options, or null when none fits. */
typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

/** The first selector that chooses something. */
fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? = {
    selectors.asSequence().mapNotNull { it(this) }.firstOrNull()
}

fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }

fun continuousFocusPicture(): FocusModeSelector = { firstOrNull { it == FocusMode.ContinuousFocusPicture } }

fun autoFocus(): FocusModeSelector = { firstOrNull { it == FocusMode.Auto } }

fun fixed(): FocusModeSelector = { firstOrNull { it == FocusMode.Fixed } }

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }

/** Applies the selector to the sizes whose width:height is 4:3 (within the tolerance). */
@JvmOverloads
fun standardRatio(selector: ResolutionSelector, tolerance: Double = 0.05): ResolutionSelector =
    aspectRatio(4f / 3f, selector, tolerance)

fun aspectRatio(ratio: Float, selector: ResolutionSelector, tolerance: Double): ResolutionSelector = {
    filter { abs(it.aspectRatio - ratio) <= ratio * tolerance }.selector()
}
