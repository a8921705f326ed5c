// Stand-in for the graph library's per-realizer cache of its installed handler set.
package app.graph.view;

public class ClassRefCache {
    private HandlerSet handlerSet;
    int refreshes;

    public HandlerSet getHandlerSet() {
        return handlerSet;
    }

    public void setHandlerSet(HandlerSet hs) {
        handlerSet = hs;
    }

    public void refresh() {
        refreshes++;
    }

    public int getRefreshCount() {
        return refreshes;
    }
}
