/*
 * Exception that carries a PassportResult, readable through the public field or getDocumentResult,
 * alongside its error message.
 */
package app.ocr;

public class DocumentResultException extends Exception {
    public PassportResult documentResult;

    public DocumentResultException(String errMsg, PassportResult documentResult) {
        super(errMsg);
        this.documentResult = documentResult;
    }

    public PassportResult getDocumentResult() {
        return documentResult;
    }
}
