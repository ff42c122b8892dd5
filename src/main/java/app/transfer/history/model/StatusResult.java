package app.transfer.history.model;

/**
 * Object class that stores status result.
 */
public class StatusResult {

    public String message;
    public int code;

    /**
     * Copies the builder's values at build time, so later builder calls don't change this result.
     */
    public StatusResult(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    /**
     * Get status result message.
     *
     * @return Message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get status result code.
     *
     * @return Code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Builder class for status result.
     */
    public static final class Builder {

        /**
         * If they are never set, code stays 0 and message stays null.
         */
        public int code;
        public String message;

        /**
         * Set message {@link Builder}.
         *
         * @param message Message.
         *
         * @return Builder.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set code {@link Builder}.
         *
         * @param code Code.
         *
         * @return Builder.
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        /**
         * Build {@link StatusResult}.
         *
         * @return StatusResult.
         */
        public StatusResult build() {
            return new StatusResult(this);
        }
    }
}
