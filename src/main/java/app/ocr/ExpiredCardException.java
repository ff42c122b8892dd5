/*
 * Checked exception that carries a message along with the related Imm13Card.
 */
package app.ocr;

public class ExpiredCardException extends Exception {
    public Imm13Card result;

    public ExpiredCardException(String errorMessage, Imm13Card result) {
        super(errorMessage);
        this.result = result;
    }

    /**
     * May return null if the exception was built with no card.
     */
    public Imm13Card getResult() { return result; }
}
