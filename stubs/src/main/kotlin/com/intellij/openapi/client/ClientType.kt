// Stand-in for the host's type of a client: the host's own user, a controller or a guest.
package com.intellij.openapi.client

enum class ClientType { OWNER, CONTROLLER, GUEST }
