// Stand-in for the rd model of a custom file editor shown on a client, and of one paired with its id.
package com.jetbrains.rd.ide.model

open class FileEditorModel

data class FileEditorIdAndModel(val id: RdFileEditorId, val model: FileEditorModel)
