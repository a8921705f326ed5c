// Stand-in for the graph library's result of a monitored background task.
package app.graph.task;

public class MonitorResult {
    private final Object value;

    public MonitorResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
