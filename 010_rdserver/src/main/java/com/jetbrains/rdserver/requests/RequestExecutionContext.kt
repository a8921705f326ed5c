/*
 * Carries the client project session that a request runs for.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientProjectSession

class RequestExecutionContext(val session: ClientProjectSession)
