/*
 * Checked exception that carries a message along with the partly read NricCard.
 */
package app.ocr;

public class CardReadException extends Exception {
    public NricCard result;

    public CardReadException(String errorMessage, NricCard result) {
        super(errorMessage);
        this.result = result;
    }

    /**
     * May return null if the exception was built with no card.
     */
    public NricCard getResult() { return result; }
}
