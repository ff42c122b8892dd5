/*
 * Declares an image return processor template with a static nested Result whose toString defers to
 * Object's default form.
 */
package com.microblink.blinkid.entities.processors.imageReturn;

public class ImageReturnProcessorTemplate {

    public ImageReturnProcessorTemplate() {
        throw null;
    }

    public static class Result {
        public Result() {
            throw null;
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
