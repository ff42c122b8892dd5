/*
 * Wraps a native license plate parser that holds a native context and a Result bound to the result
 * context native code reports for it. Results are taken from another parser or result through
 * nativeConsumeResult, which receives this parser's context and the source's result context.
 * Parcel creators rebuild parsers and results on newly constructed native contexts before
 * restoring their data. The parser has no settings of its own, so its serialize and deserialize do
 * no work.
 */
package com.microblink.blinkid.entities.parsers.licenseplates;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.parsers.Parser;
import com.microblink.blinkid.secured.NativeLoader;

/**
 * Parser which parses the OCR data of License plates
 */
public final class LicensePlatesParser extends Parser<LicensePlatesParser.Result> {
    static {
        // Runs in the static initializer so the native library is loaded before any native method
        // of this class is called.
        NativeLoader.ensureLoaded();
    }

    private LicensePlatesParser(long nativeContext) {
        // The Result wraps the result context tied to this parser context rather than a new one,
        // so reading it shows what the native parser produced.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private LicensePlatesParser(long nativeContext, Parcel in) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * Takes the parcel first and the context second. CREATOR uses it, and it delegates to the
     * private constructor that restores state from the parcel.
     */
    public LicensePlatesParser(Parcel in, long nativeContext) {
        this(nativeContext, in);
    }

    public LicensePlatesParser() {
        this(nativeConstruct());
    }

    @Override
    public LicensePlatesParser clone() {
        // Builds a parser on a new native context, so the clone starts without this parser's
        // current result.
        return new LicensePlatesParser(nativeConstruct());
    }

    @Override
    public void clearResult() {
        // Passing 0 as the source result context is how this method resets the native result.
        nativeConsumeResult(getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result resultContext) {
        // Compares references: when the given Result is this parser's own, nothing is consumed.
        if (getResult() != resultContext) {
            nativeConsumeResult(getNativeContext(), resultContext.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity source) {
        // Consuming from itself is a no-op.
        if (this == source) {
            return;
        }
        // Any other entity type is rejected before its result context is passed to native code.
        if (!(source instanceof LicensePlatesParser)) {
            throw new IllegalArgumentException("Parameter type has to be LicensePlatesParser");
        }
        nativeConsumeResult(getNativeContext(), source.getResult().getNativeContext());
    }

    @Override
    public final void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public final byte[] serialize() {
        // Returns null because the parser has no parameters to persist.
        return null;
    }

    @Override
    public final void deserialize(byte[] bytes) {
        // no serialized parameters
    }

    /**
     * Creates a new native context for this parser.
     *
     * @return created native context.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    private static native long nativeConstruct();

    private static native void nativeDestruct(long context);

    private static native void nativeConsumeResult(long context, long resultContext);

    /**
     * Result of LicensePlatesParser
     */
    public static final class Result extends Parser.Result {
        public Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public Result clone() {
            // nativeCopy yields a separate native context, so the clone and the original each get
            // their own context to destruct.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * @return created result context for this result
         */
        public static long createNativeContext() {
            return nativeConstruct();
        }

        /**
         * Return the found license plate
         *
         * @return the found license plate.
         */
        public String getLicensePlate() {
            return licensePlateNativeGet(getNativeContext());
        }

        @Override
        public final void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public final byte[] serialize() {
            // Returns the bytes that nativeSerialize produces from the result context.
            return nativeSerialize(getNativeContext());
        }

        @Override
        public final void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long context);

        private static native void nativeDestruct(long context);

        private static native byte[] nativeSerialize(long context);

        private static native void nativeDeserialize(long context, byte[] data);

        private static native String licensePlateNativeGet(long context);

        @Override
        public String toString() {
            // Shows the plate text read from native code.
            return getLicensePlate();
        }

        public static void readFromParcel(Result result, Parcel in) {
            result.restoreFromParcel(in);
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A new result context is built first, then its contents are restored from the
                // parcel.
                Result r = new Result(createNativeContext());
                readFromParcel(r, in);
                return r;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    public static final Parcelable.Creator<LicensePlatesParser> CREATOR = new Parcelable.Creator<LicensePlatesParser>() {
        @Override
        public LicensePlatesParser createFromParcel(Parcel in) {
            // The native context is created before the parser, which then restores itself from the
            // parcel.
            return new LicensePlatesParser(in, createNativeContext());
        }

        @Override
        public LicensePlatesParser[] newArray(int size) {
            return new LicensePlatesParser[size];
        }
    };

}
