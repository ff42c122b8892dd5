// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.Recognizer (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers;

/** A recognizer with the result it filled in. */
public abstract class Recognizer<T extends Recognizer.Result> {

    private final T result;

    protected Recognizer(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** A recognition result. It starts Empty; the stand-in's results are filled in through their setters. */
    public abstract static class Result {

        public enum State {
            Empty,
            Uncertain,
            Valid
        }

        private State resultState = State.Empty;

        public State getResultState() {
            return resultState;
        }

        public void setResultState(State resultState) {
            this.resultState = resultState;
        }
    }
}
