// Stand-in for Fotoapparat's io.fotoapparat.configuration.CameraConfiguration (library not served by any registry).
package io.fotoapparat.configuration

import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.ResolutionSelector

/** Selectors that choose the camera's focus mode and picture and preview sizes from what it offers. */
data class CameraConfiguration(
    val focusMode: FocusModeSelector,
    val pictureResolution: ResolutionSelector,
    val previewResolution: ResolutionSelector
)
