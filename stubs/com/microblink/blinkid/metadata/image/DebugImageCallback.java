// Stand-in for the BlinkID SDK's com.microblink.blinkid.metadata.image.DebugImageCallback (vendor SDK, not served by any registry).
package com.microblink.blinkid.metadata.image;

import com.microblink.blinkid.image.Image;

/** Given intermediate images while scanning. */
public interface DebugImageCallback {
    void onImageAvailable(Image image);
}
