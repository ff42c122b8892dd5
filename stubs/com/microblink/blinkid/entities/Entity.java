// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.Entity (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities;

import android.os.Parcelable;

/** A recognizer or parser with its result; one entity can take over the result of another of its kind. */
public abstract class Entity<T extends Entity.Result> implements Parcelable {

    private final T result;

    protected Entity(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** Takes over the result of another entity of the same kind. */
    public abstract void consumeResultFrom(Entity other);

    @Override
    public int describeContents() {
        return 0;
    }

    /** An entity's result. */
    public abstract static class Result {
    }
}
