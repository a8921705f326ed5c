// Stand-in for the rd model's stamps of action data: the base, the project one, and a set of them.
package com.jetbrains.rd.ide.model

abstract class ActionTimestampModel

class ProjectTimestampModel(val projectId: RdProjectId) : ActionTimestampModel()

class ActionTimestampSetModel(val timestamps: List<ActionTimestampModel>)
