// Stand-in for the graph library's per-view edit context.
package app.graph.view;

public class ViewContext {
    private final ModeHandlerBase modeHandler;

    public ViewContext(ModeHandlerBase modeHandler) {
        this.modeHandler = modeHandler;
    }

    public ModeHandlerBase getModeHandler() {
        return modeHandler;
    }
}
