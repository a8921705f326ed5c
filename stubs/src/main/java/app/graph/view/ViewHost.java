// Stand-in for the graph library's host of embedded view components.
package app.graph.view;

class ViewHost {
}
