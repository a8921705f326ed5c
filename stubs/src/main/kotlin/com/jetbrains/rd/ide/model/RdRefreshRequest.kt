// Stand-in for the rd model's request to refresh the file system.
package com.jetbrains.rd.ide.model

class RdRefreshRequest
