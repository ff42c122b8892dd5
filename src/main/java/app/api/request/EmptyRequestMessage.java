/*
 * Request that adds no body fields beyond those set by the shared setters.
 */
package app.api.request;

public class EmptyRequestMessage extends RequestMessage {

}
