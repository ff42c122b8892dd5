package app.ocr;

/**
 * Base class for scan results.
 */
public class ResultBase {}
