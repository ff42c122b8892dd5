// Stand-in for Fotoapparat's io.fotoapparat.parameter.FocusMode (library not served by any registry).
package io.fotoapparat.parameter

/** The focus modes a camera can offer. */
enum class FocusMode {
    Fixed,
    Auto,
    ContinuousFocusPicture
}
