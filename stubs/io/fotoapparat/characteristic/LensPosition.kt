// Stand-in for Fotoapparat's io.fotoapparat.characteristic.LensPosition (library not served by any registry).
package io.fotoapparat.characteristic

/** Where a camera's lens faces. */
enum class LensPosition {
    Back,
    Front,
    External
}
