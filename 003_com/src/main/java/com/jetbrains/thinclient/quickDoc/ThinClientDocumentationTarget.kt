/*
 * Supplies quick documentation on a thin client by asking the host, through the project's protocol
 * model, for a quick-doc session at an editor offset and rendering the session's description HTML.
 * A target either starts its own session lazily the first time it is needed, or is built by link
 * resolution with a session, lifetime and element info already supplied. Both paths meet in
 * tryGetOrCreateQuickDocSession. The presentation reads location data from whichever info is
 * known, so it stays empty until a session has been fetched or info was given.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget>
{
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * Lazy, so provider.nextLifetime is read only when no initial lifetime was passed and lifetime
   * is first used.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * Filled in as a side effect of the session coroutine; the presentation falls back to it when no
   * initial info exists.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * LAZY start means the host request runs only on the first await, and at most once per target;
   * later awaits get the same result.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    val session = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
    computedQuickDocInfo = session?.initialInfo
    session
  }

  /**
   * The target is its own pointer and dereference returns the same instance, so a cached session
   * and info survive dereferencing.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this

  override fun dereference(): ThinClientDocumentationTarget = this

  override fun computePresentation(): TargetPresentation = object : TargetPresentation {
    override val backgroundColor: Color? get() = null
    override val icon: Icon? get() = null

    override val presentableText: String
      get() = PlatformFrontendSplitBundle.message("")

    override val presentableTextAttributes: TextAttributes? get() = null
    override val containerText: String? get() = null
    override val containerTextAttributes: TextAttributes? get() = null

    override val locationText: String?
      get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText

    override val locationIcon: Icon?
      get() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.let {
        it.fromModel()
      }
  }

  /**
   * Yields no documentation when there is no info or no description, for example once the lifetime
   * has ended.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      tryGetOrCreateQuickDocElementInfo()?.descriptionHtml?.let {
        RichTextHtmlUtils.highlightAttributedParts(it)
      }?.let {
        DocumentationResult.documentation(it)
      }
    }
  }

  /**
   * Links resolve through the existing session into a new target that shares its session and
   * lifetime, so following links never starts another host session.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    val targetSession = tryGetOrCreateQuickDocSession() ?: return null
    val info = targetSession.fetchInfoByLink.startSuspending(lifetime, url)
    return LinkResolveResult.resolvedTarget(
      ThinClientDocumentationTarget(
        provider = provider,
        editorId = editorId,
        offset = offset,
        initialLifetime = lifetime,
        initialSession = targetSession,
        initialElementInfo = info
      )
    )
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked before awaiting, so a dead lifetime returns null without starting the host request.
    if (lifetime.isNotAlive) return null
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Supplied info wins; otherwise the session's initial info is used.
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }
}
