/*
 * Helpers for the unattended host's starters: the port and listen-address options and their
 * removal from a command line, help on bad input, printing join links, and the host name and user
 * for SSH links.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rdserver.ports.HostPort
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.InetAddress

object UnattendedStarterUtil {
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /** The host has no screen of its own: its UI goes to the clients. */
  fun premain() {
    // Must run before AWT is first touched, since the toolkit reads this property only once.
    System.setProperty("java.awt.headless", "true")
  }

  fun start(port: HostPort, args: List<String>, options: Options? = null) {
    logger.info("starting the unattended host on $port with ${args.size} arguments" + (options?.let { ", ${it.options.size} options" } ?: ""))
  }

  /** The arguments without the remote-dev options (and their values) that the host takes for itself. */
  fun stripRemoteDevArguments(args: List<String>): Iterable<String> {
    val options = buildNoLobbyStarterCliOptions()
    val result = ArrayList<String>()
    var i = 0
    while (i < args.size) {
      // Leading dashes are trimmed, so -p and --p both match. Items without a dash, and unknown
      // options, are kept.
      val option = args[i].takeIf { it.startsWith("-") }?.trimStart('-')?.let { options.getOption(it) }
      if (option == null) result.add(args[i]) else if (option.hasArg()) i++
      i++
    }
    return result
  }
}

data class OptionWithError(val value: String, val error: String? = null)

fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").hasArg().argName("port").desc("the port clients join on").build())
  .addOption(Option.builder("l").hasArg().argName("address").desc("the address to listen on").build())

fun printHelpAndExitWithError(error: String, options: Options): CliResult {
  val out = PrintWriter(System.out)
  out.println(error)
  HelpFormatter().printHelp(out, HelpFormatter.DEFAULT_WIDTH, UnattendedHostStarter::class.java.name, null, options,
                            HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD, null, true)
  /**
   * Flushes without closing System.out, so the help is out before the result with exit code 1 is
   * returned.
   */
  out.flush()
  return CliResult(1, error)
}

fun prettyPrintLinks(remoteLink: String, httpUrl: String?, gatewayUrl: String?, warnings: List<String>) {
  println("Join link: $remoteLink")
  httpUrl?.let { println("Http link: $it") }
  gatewayUrl?.let { println("Gateway link: $it") }
  // Null links and empty warnings are not printed.
  warnings.filter { it.isNotEmpty() }.forEach { println("Warning: $it") }
}

fun getSshHostAddress(): String =
  InetAddress.getLocalHost().canonicalHostName ?: throw IllegalStateException("this machine has no host name")

fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("the user name is unknown")
