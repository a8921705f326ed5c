package com.intellij.ide.I.Z

import com.intellij.ide.I.v.P
import com.intellij.ide.coroutines.ItemKey
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

// The licensing session of a backend product: it holds what the bootstrap gives it.
class Iq(
  val product: ItemKey,
  val shared: Boolean,
  val productVersion: String,
  val productName: String,
  val productCode: String,
  val key: Long,
  val plugins: List<P>,
  val flsUrl: String,
  val defaultProject: CompletableFuture<Project>,
  val projectCloseHandler: (Project, Boolean) -> Unit,
  val licensingFacadeHandler: (Project, LicensingFacade) -> Unit,
  val agentTempDir: File,
) : Ia()
