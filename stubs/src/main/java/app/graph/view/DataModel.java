// Stand-in for the graph library's data model that counts its changes.
package app.graph.view;

class DataModel {
    int changes;

    void markChanged() {
        changes++;
    }
}
