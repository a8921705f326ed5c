/*
 * Exposes a start and a stop call.
 */
package app.graph.view;

interface Lifecycle {
    void start();

    void stop();
}
