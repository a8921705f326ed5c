// Stand-in for the rd model's id of a project shared with clients.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
