// Stand-in for the graph library's pattern-search visit of one node pair; it records the pair.
package app.graph.view;

import app.graph.model.Node2;

class PairStepper implements Stepper {
    final PatternSearch owner;
    final Node2 a, b;

    PairStepper(PatternSearch owner, Node2 a, Node2 b) {
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    public boolean hasNextMatch() {
        owner.pairs.add(a + "-" + b);
        return true;
    }
}
