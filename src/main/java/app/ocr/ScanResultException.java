/*
 * Signals a failed or timed-out scan while still handing the caller a result object. Each
 * constructor fills exactly one of the four result fields and leaves the other three null. A
 * caller finds out which kind of document failed by checking which getter returns non-null; the
 * card parsers pass empty NricCard or Imm13Card objects on timeout.
 */
package app.ocr;

/**
 * this is returned if we detect something
 * wrong from the SDK outputs
 */
public class ScanResultException extends Exception {
    public ScanResult passportResult;
    public Imm13Card imm13Result;
    public NricCard nricResult;
    public PassportResult documentResult;

    public ScanResultException(String errMsg, ScanResult resultFile) {
        super(errMsg);
        this.passportResult = resultFile;
    }

    public ScanResultException(String errMsg, Imm13Card resultFile) {
        super(errMsg);
        this.imm13Result = resultFile;
    }

    public ScanResultException(String errMsg, NricCard resultFile) {
        super(errMsg);
        this.nricResult = resultFile;
    }

    public ScanResultException(String errMsg, PassportResult resultFile) {
        super(errMsg);
        this.documentResult = resultFile;
    }

    public ScanResult getPassportResult() {
        return passportResult;
    }

    public Imm13Card getImm13Result() {
        return imm13Result;
    }

    public NricCard getNricResult() {
        return nricResult;
    }

    public PassportResult getDocumentResult() {
        return documentResult;
    }
}
