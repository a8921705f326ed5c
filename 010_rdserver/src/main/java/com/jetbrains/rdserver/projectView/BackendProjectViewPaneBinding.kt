/*
 * Binds the backend project view pane to a client. Navigation, selection and frontend selection
 * requests each start a job in the binding's scope. Selection changes are published on the
 * project's message bus under TOPIC.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.function.Consumer

// Binds the backend project view pane to the client's project view.
class BackendProjectViewPaneBinding(val project: Project, private val scope: CoroutineScope) {
  interface SelectionListener {
    fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<SelectionListener> = Topic(SelectionListener::class.java)
  }

  /**
   * The publisher is synchronous, so each subscriber's onModelSelectionChanged runs on the
   * publishing thread before the call returns.
   */
  fun publisher(): SelectionListener = project.messageBus.syncPublisher(TOPIC)

  fun navigate(modelNodes: List<AbstractTreeNode<*>>, navigationRequest: RdProjectViewNavigation): Job =
    scope.launch { BackendProjectViewPaneBindingNavigateSuspendingClosure3(modelNodes, navigationRequest)(this) }

  /**
   * Goes through runFromSwingContext, which itself launches in the scope. A frontend request
   * therefore also returns a job that is a child of the scope.
   */
  fun selectFromFrontend(target: SelectInTarget, context: FileSelectInContext, requestFocus: Boolean): Job =
    runFromSwingContext { BackendProjectViewPaneBindingSelectFromFrontendClosure2(target, context, requestFocus)(scope) }

  fun select(modelNode: AbstractTreeNode<*>): Job =
    scope.launch { BackendProjectViewPaneBindingSelectSuspendingClosure6(this@BackendProjectViewPaneBinding, modelNode)(this) }

  /**
   * Wraps a Kotlin function as a java.util.function.Consumer for callers that need one.
   */
  fun selectionConsumer(function: (Any?) -> Any?): Consumer<Any?> =
    BackendProjectViewPaneBindingSamJavaUtilFunctionConsumerClosure0(function)

  private fun runFromSwingContext(action: suspend () -> Unit): Job =
    scope.launch { BackendProjectViewPaneBindingRunFromSwingContextClosure(action)(this) }
}
