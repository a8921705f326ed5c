package com.intellij.ide.I.Z

import com.intellij.ide.I.v.P
import com.intellij.ide.coroutines.ItemKey
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

// The licensing session of a backend whose product is shared: it holds what the bootstrap gives it.
class IS(
  val product: ItemKey,
  val productVersion: String,
  val productName: String,
  val plugins: List<P>,
  val flsUrl: String,
  val defaultProject: CompletableFuture<Project>,
  val projectCloseHandler: (Project, Boolean) -> Unit,
  val licensingFacadeHandler: (Project, LicensingFacade) -> Unit,
  val key: Long,
  val agentTempDir: File,
) : Ia()
