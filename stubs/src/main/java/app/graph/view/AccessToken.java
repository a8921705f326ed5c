// Stand-in for a marker type of the graph library's synthetic constructors.
package app.graph.view;

final class AccessToken {
}
