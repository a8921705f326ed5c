// Stand-in for the graph library's collector step that hands out the matches found.
package app.graph.view;

class ItemEmitter implements Stepper {
    final PathCollector owner;

    ItemEmitter(PathCollector owner) {
        this.owner = owner;
    }

    public boolean step() {
        owner.emitted.addAll(owner.matches);
        return true;
    }
}
