// Stand-in for the graph library's pattern-search test of one node: a node the pattern accepts is a match.
package app.graph.view;

import app.graph.model.Node2;

class NodeStepper implements Stepper {
    final PatternSearch owner;
    final Node2 node;

    NodeStepper(PatternSearch owner, Node2 node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean hasNextMatch() {
        if (owner.pattern.accept(node)) owner.matches.add(node);
        return true;
    }
}
