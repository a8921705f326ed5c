// Stand-in for the host's outcome of forwarding a port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  abstract class Error(val message: String) : PortForwardingResult()

  class PortAlreadyForwarded(val portNumber: Int) : Error("port $portNumber is already forwarded")

  class CyclicForwardingError(val portNumber: Int) : Error("forwarding port $portNumber makes a cycle")

  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("port $portNumber is out of $validRange")

  class DeclinedByUsers(val portNumber: Int) : Error("forwarding port $portNumber was declined")
}

class PortAlreadyForwardedException(message: String, val existingPort: ForwardedPort) : IllegalStateException(message)
