// Stand-in for the graph library's unit of incremental work; step() and hasNextMatch() are its two names for
// "do a piece, answer true when done". An implementer gives one of them.
package app.graph.view;

interface Stepper {
    default boolean step() {
        return hasNextMatch();
    }

    default boolean hasNextMatch() {
        return step();
    }
}
