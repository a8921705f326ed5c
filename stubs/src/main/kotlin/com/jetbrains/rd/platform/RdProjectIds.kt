// Stand-in for the host's id of a project as clients know it: made once per project and kept with it.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

private val RD_PROJECT_ID = Key.create<RdProjectId>("RdProjectId")

fun Project.getRdProjectId(): RdProjectId = synchronized(this) {
  getUserData(RD_PROJECT_ID) ?: RdProjectId(UUID.randomUUID().toString()).also { putUserData(RD_PROJECT_ID, it) }
}

fun Project.getOrCreateRdProjectId(): RdProjectId = getRdProjectId()

val Project.rdProjectId: RdProjectId
  @JvmName("rdProjectIdOf") get() = getRdProjectId()

// The open project that clients know by this id.
fun RdProjectId.toProject(): Project? =
  com.intellij.openapi.project.ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
