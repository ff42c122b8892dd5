/*
 * Wraps a native VIN parser whose result lives inside the parser's native context. Each parser's
 * context comes from nativeConstruct, and its Result wraps the result context that
 * Entity.nativeGetNativeResultContext returns for that parser context. Results move between
 * parsers in native code through nativeConsumeResult, while Result reads the VIN and serializes
 * itself through its own context.
 */
package com.microblink.blinkid.entities.parsers.vin;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.parsers.Parser;
import com.microblink.blinkid.secured.NativeLibraryLoader;

public final class VinParser extends Parser<VinParser.Result> {
    /**
     * Parcel restoration first creates a fresh native context, then passes it with the parcel to
     * the public constructor, which routes to the private one that binds the result and reads the
     * parcel.
     */
    public static final Parcelable.Creator<VinParser> CREATOR = new Parcelable.Creator<VinParser>() {
        @Override
        public VinParser createFromParcel(Parcel source) {
            return new VinParser(source, createNativeContext());
        }

        @Override
        public VinParser[] newArray(int size) {
            return new VinParser[size];
        }
    };

    private static native void nativeConsumeResult(long nativeContext, long resultContext);

    private static native void nativeDestruct(long nativeContext);

    @Override
    public final void destroyNativeContext(long context) {
        nativeDestruct(context);
    }

    public VinParser() {
        this(nativeConstruct());
    }

    private VinParser(long nativeContext) {
        // The Result gets no context of its own here: it wraps the result context reached through
        // this parser's native context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private VinParser(long nativeContext, Parcel in) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    public VinParser(Parcel in, long nativeContext) {
        this(nativeContext, in);
    }

    public static long createNativeContext() {
        return nativeConstruct();
    }

    @Override
    public VinParser clone() {
        return new VinParser(nativeConstruct());
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself is a no-op, and any other Entity that is not a VinParser is
        // rejected with IllegalArgumentException.
        if (this != other) {
            if (other instanceof VinParser) {
                // Transfers the other parser's result by passing its Result's native context into
                // this parser's native context.
                nativeConsumeResult(getNativeContext(), ((VinParser) other).getResult().getNativeContext());
                return;
            }
            throw new IllegalArgumentException("Parameter type has to be VinParser");
        }
    }

    @Override
    public void clearResult() {
        // Passing zero as the source result context is how clearing is requested from
        // nativeConsumeResult.
        nativeConsumeResult(getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result other) {
        // Skips the native call when the given Result is this parser's own result.
        if (getResult() != other) {
            nativeConsumeResult(getNativeContext(), other.getNativeContext());
        }
    }

    @Override
    public final void deserialize(byte[] arr) {
    }

    @Override
    public final byte[] serialize() {
        return null;
    }

    // ensures the native library is loaded before any native call
    static {
        NativeLibraryLoader.loadLibrary();
    }

    private static native long nativeConstruct();

    public static final class Result extends com.microblink.blinkid.entities.parsers.Parser.Result {
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // Allocates a standalone native result context before filling it from the parcel,
                // unlike results owned by a parser.
                Result res = new Result(Result.createNativeContext());
                Result.readResultFromParcel(res, in);
                return res;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native String vinNativeGet(long nativeContext);

        @Override
        public final void destroyNativeContext(long context) {
            nativeDestruct(context);
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long createNativeContext() {
            return nativeConstruct();
        }

        public static void readResultFromParcel(Result result, Parcel in) {
            result.readFromParcel(in);
        }

        @Override
        public final void deserialize(byte[] arr) {
            nativeDeserialize(getNativeContext(), arr);
        }

        @Override
        public final byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public Result clone() {
            // Unlike the parser's clone, this duplicates the native result through nativeCopy,
            // giving a Result over a separate context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return getVin();
        }

        public String getVin() {
            return vinNativeGet(getNativeContext());
        }
    }
}
