// Stand-in for one part type of the graph library's item configuration.
package app.graph.view;

public interface IntersectionConfiguration {
}
