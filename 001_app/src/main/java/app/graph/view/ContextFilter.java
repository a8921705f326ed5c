/*
 * Walks the neighbours of one node, pushing candidate steppers onto the owning search's shared
 * stepper list and popping those that already report a match. The owner's matches list is shared
 * state: the loop stops as soon as it stops being empty. The stepper list is used as a stack, so
 * the order of adds and removes matters.
 */
package app.graph.view;

import app.graph.model.Node2;
import app.graph.model.NodeSet;

final class ContextFilter implements Stepper {
    private final PatternSearch owner;
    private final Node2 node;
    private final NodeSet iterator;
    ContextFilter(PatternSearch owner, Node2 node) {
        this.owner = owner;
        this.node = node;
        iterator = owner.graph.neighbors(node);
        iterator.reset();
    }
    // implement interface stepper
    public boolean hasNextMatch() {
        // whether a stepper added by this filter is still in the list
        boolean added = false;
        // Stops when the neighbours run out or when any stepper has recorded a match.
        while (iterator.ok() && owner.matches.isEmpty()) {
            Node2 other = iterator.node();
            NodeStepper comp = new NodeStepper(owner, other);
            owner.steppers.add(comp);
            added = true;
            PairStepper s = new PairStepper(owner, node, other);
            // Size before the add is the index the pair stepper gets, so the remove below takes
            // out exactly it.
            int stepperIdx = owner.steppers.size();
            owner.steppers.add(s);
            if (s.hasNextMatch()) {
                owner.steppers.remove(stepperIdx);
                if (owner.matches.isEmpty()) {
                    if (comp.hasNextMatch()) {
                        // remove comp as well
                        owner.steppers.remove(owner.steppers.size()-1);
                        added = false;
                    }
                }
            }
            iterator.next();
        }
        // True only when every neighbour was visited and the last neighbour's node stepper was
        // removed again.
        return !iterator.ok() && !added;
    }
}
