/*
 * Tests three hosts that push data out. The lux host service removes cache items from every live
 * connection, the file editor host sets an open-with-focus request on a client's editor tabs
 * model, and the project extras synchronizer sends a synchronizer's id along with its data. Each
 * async call is joined before its result is checked.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtraDataHolder
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.lang.BackendProjectExtrasSynchronizer
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ClientModelsTest {
  @Test
  fun `the lux host drops the given items from every connection's cache`() = runBlocking {
    // Touching the app makes sure the application exists before the global service is fetched.
    TestApp.app
    val first = LuxHostConnection().apply { putItemToCache(1, "a"); putItemToCache(2, "b") }
    val second = LuxHostConnection().apply { putItemToCache(2, "c") }
    // Item 2 is in both connections, so removing it must clear it from each, while item 1 in the
    // first connection stays "a".
    LuxHostService.getInstance().removeItemsFromCache(listOf(2)).join()
    assertEquals("a", first.getItemFromCache(1))
    assertNull(first.getItemFromCache(2))
    assertNull(second.getItemFromCache(2))
    first.dispose()
    second.dispose()
  }

  @Test
  fun `a file editor is opened on the client and project extras are sent to it`() = runBlocking {
    val session = ClientProjectSessionImpl(TestApp.connectClient("editors"), TestApp.openProject())
    val tabs = FileEditorCompositeModel()
    val request = OpenWithFocusRequest(RdFileEditorId(7), true)
    session.service<BackendFileEditorHost>().requestEditorOpeningOnClientAsync(tabs, request).join()
    // openWithFocus must hold the exact request passed in: editor id 7, with focus true.
    assertEquals(request, tabs.openWithFocus.value)

    val extras = ProjectExtrasModel()
    val sent = ArrayList<ProjectExtraDataHolder>()
    extras.sendExtraData.advise(LifetimeDefinition()) { sent.add(it) }
    val synchronizer = object : ProjectCustomDataSynchronizer<String> { override val id = "sync.id" }
    session.service<BackendProjectExtrasSynchronizer>().sendExtraData(extras, synchronizer, "{}").join()
    // The holder must pair the synchronizer's id with the data string, unchanged.
    assertEquals(listOf(ProjectExtraDataHolder("sync.id", "{}")), sent)
    session.appSession.dispose()
  }
}
