/*
 * When the current view changes, detaches the controller from the old view and attaches it for the
 * event, then records the event as current. With no previous view, it only records the event.
 */
package app.graph.view;

class ViewChangeListener implements ViewListener {
	private final ViewController controller;
	ViewChangeListener(ViewController controller) {
		this.controller = controller;
	}

	public void currentViewChanged(ViewEvent event) {
		if (ViewController.hasCurrentView(controller)) {
			controller.detach(ViewController.currentView(controller));
			controller.attach(event);
		}
		ViewController.setCurrentView(controller, event);
	}
}
