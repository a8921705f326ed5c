package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LsofInfoUtil {
  // Ids of the processes that have a TCP or UDP socket on the port, as `lsof` lists them.
  suspend fun getPidsUsingPort(port: Int): List<Long> = withContext(Dispatchers.IO) {
    // -t prints only process ids, while -n and -P keep lsof from resolving host names and ports.
    val process = ProcessBuilder("lsof", "-t", "-n", "-P", "-i", ":$port").redirectErrorStream(false).start()
    val output = process.inputStream.bufferedReader().readText()
    process.waitFor()
    // A process with several matching sockets is listed once.
    output.lines().mapNotNull { it.trim().toLongOrNull() }.distinct()
  }
}
