/*
 * Wraps a transform supplied as a flat value array in an Android Matrix that callers read through
 * a final getter.
 */
package com.microblink.blinkid.metadata;

import android.graphics.Matrix;

public abstract class DisplayableObject {

    public Matrix transformMatrix;

    public DisplayableObject(float[] matrixArray) {
        transformMatrix = new Matrix();
        // Matrix.setValues reads the first nine values as a 3x3 matrix in row-major order.
        transformMatrix.setValues(matrixArray);
    }

    public final Matrix getTransformMatrix() {
        return transformMatrix;
    }
}
