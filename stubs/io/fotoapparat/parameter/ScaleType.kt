// Stand-in for Fotoapparat's io.fotoapparat.parameter.ScaleType (library not served by any registry).
package io.fotoapparat.parameter

/** How the preview fills its view. */
enum class ScaleType {
    CenterCrop,
    CenterInside
}
