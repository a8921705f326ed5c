/*
 * Receives a Throwable reported to it for handling.
 */
package app.graph.view;

public interface ErrorHandler {
    void handle(Throwable error);
}
