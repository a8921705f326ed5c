/*
 * Walks the owner's model from its start node and turns visited nodes into steps on the owner's
 * shared step list. Each new step is run once and removed if it already finished. Nodes collect in
 * a pending list, which a group node or the end of the walk wraps into a GroupStep.
 */
package app.graph.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.graph.model.Node2;

final class ItemIterator implements Stepper {
    private final Iterator iterator;
    /**
     * Nodes seen since the last GroupStep; it is replaced, not cleared, because the old list has
     * been handed to a GroupStep.
     */
    private ArrayList pending;
    private final PathPlanner owner;

    ItemIterator(PathPlanner pathPlanner) {
        this.owner = pathPlanner;
        this.iterator = this.owner.model.iterate(this.owner.model.getStartIterator(this.owner.start));
        this.pending = new ArrayList();
    }

    public boolean step() {
        int count = 0;

        // Stops as soon as the owner's queue has entries, leaving the rest of the walk for a later
        // call.
        while (this.iterator.hasNext() && this.owner.queue.isEmpty()) {
            Node2 n = (Node2)this.iterator.next();
            this.owner.current.set(n.getId());
            this.pending.add(n);
            if (this.owner.model.isGroupNode(n) && !this.pending.isEmpty()) {
                GroupStep groupStep = new GroupStep(this.owner, this.pending);
                this.owner.steps.add(groupStep);
                ++count;
                this.pending = new ArrayList();
            }

            NodeStep nodeStep = new NodeStep(this.owner, n);
            // Each index is taken before its add so the step can be removed by position if it
            // finishes.
            int nodeIndex = this.owner.steps.size();
            this.owner.steps.add(nodeStep);
            ++count;
            ChildStep childStep = new ChildStep(this.owner, n);
            int childIndex = this.owner.steps.size();
            this.owner.steps.add(childStep);
            ++count;
            // drop steps that already finished right away
            if (childStep.step()) {
                // The child step was added after the node step, so removing it first keeps
                // nodeIndex valid.
                this.owner.steps.remove(childIndex);
                --count;
                if (this.owner.queue.isEmpty() && nodeStep.step()) {
                    this.owner.steps.remove(nodeIndex);
                    // A count still above zero means a step added earlier in this call remains;
                    // the step now last in the list is run once.
                    if (--count > 0 && this.owner.queue.isEmpty()) {
                        int lastIndex = this.owner.steps.size() - 1;
                        if (((Stepper)this.owner.steps.get(lastIndex)).step()) {
                            this.owner.steps.remove(lastIndex);
                            --count;
                        }
                    }
                }
            }
        }

        // Leftover pending nodes become a final GroupStep once the walk runs out.
        if (!this.iterator.hasNext() && !this.pending.isEmpty()) {
            GroupStep step = new GroupStep(this.owner, this.pending);
            int index = this.owner.steps.size();
            this.owner.steps.add(step);
            ++count;
            if (step.step()) {
                this.owner.steps.remove(index);
                --count;
            }

            this.pending = new ArrayList();
        }

        // count is additions minus removals in this call, so true needs an exhausted walk and
        // nothing from this call left.
        return !this.iterator.hasNext() && count == 0;
    }
}
