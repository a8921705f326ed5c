// Stand-in for the graph library's animated value.
package app.graph.view;

interface Blendable {
    void setFraction(double fraction);

    double getValue();
}
