package app.api.request;

/**
 * This is for queries which require no parameters
 */
public class BlankRequest extends RequestMessage {

}
