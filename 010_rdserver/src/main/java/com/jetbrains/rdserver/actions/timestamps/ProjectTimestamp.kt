/*
 * Wraps a project id as an action timestamp whose model carries that id, and turns it back into a
 * live Project on demand. getData finds the application's current client session, then that
 * session's project session for the stored id, and returns its project, or null when none matches.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

internal class ProjectTimestamp(private val projectId: RdProjectId) : ActionTimestamp<ProjectTimestampModel>(
    NAME, ProjectTimestampModel(projectId)
) {

    fun getProjectId(): RdProjectId {
        return projectId
    }

    override fun getData(): Project? {
        val projectSession = getProjectSession(ClientSessionsUtil.getCurrentSession(getApplication()), projectId) ?: return null
        return projectSession.project
    }

    companion object {
        /**
         * The key takes its name from the platform's project data key.
         */
        val NAME: ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel> =
            ActionTimestampKey(CommonDataKeys.PROJECT.name)
    }
}
