/*
 * Starts the IDE as an unattended remote-development host. premain and start run shared setup from
 * UnattendedStarterUtil before the base IdeStarter, and openProjectIfNeeded then passes the launch
 * arguments to processExternalCommandLine. That method parses them with Apache Commons CLI against
 * the shared cliOptions and initialises unattended mode on the chosen address and port. It logs
 * and prints the connection links, then either opens the project given as a positional argument or
 * postpones the welcome frame. A zero exit code triggers the onConnectionInitialized hook, and any
 * other code schedules application exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.getLifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgPacker
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.ThinLinksService
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

open class UnattendedHostStarter : IdeStarter() {
  /**
   * When a subclass returns non-null here, start logs a warning before doing the normal startup.
   */
  protected open val legacyCommandName: String?
    get() = null

  /**
   * Final, so no subclass can turn this starter headless.
   */
  final override val isHeadless: Boolean
    get() = false

  override fun premain(args: List<String>) {
    // Shared unattended setup runs before the base premain, so the base sees its effects.
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    if (this.legacyCommandName != null) {
      logger.warn("" + this.legacyCommandName + "")
    }
    // The port, raw arguments and shared options go to the shared start routine before the base
    // start runs.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(args: List<String>, app: Application, rootScope: CoroutineScope,
                                           willOpenProject: AppLifecycleListener) {
    span("") {
      willOpenProject.appFrameCreated(args)
    }

    // Launched without waiting, so the usage event does not delay command-line processing.
    rootScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // The launch arguments go through the same path as an external command line, with no current
    // directory.
    val result1 = processExternalCommandLine(args, null)
    if (result1.exitCode() == 0) {
      // A zero exit code means unattended mode was initialised, so the direct link is expected to
      // exist; the `!!` throws if it does not.
      val remoteLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
      val mainLifetime = application.getLifetime()
      onConnectionInitialized(mainLifetime, remoteLink)
    }
    // The message is logged and echoed to stdout whatever the exit code.
    val message = result1.message()
    if (message != null) {
      logger.info(message)
      println(message)
    }

    if (result1.exitCode() != 0) {
      // A non-zero code, such as 3 from a startup exception, schedules application exit on the
      // event thread instead of leaving a host without a connection.
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  /**
   * Used whenever the 'p' option is absent; subclasses may supply another port.
   */
  open val defaultPort: HostPort
    get() = DefaultHostPort

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    // Writes the failure to stderr and the log, and returns exit code 3 with the exception message
    // and stack trace as the result message.
    fun reportStartupException(e: Throwable): CliResult {
      val message = "" + e.message + "" + e.stackTraceToString()
      System.err.println("")
      System.err.println(message)
      System.err.println("")
      logStartupException(e)
      return CliResult(3, message)
    }

    fun ensureAbsolutePath(path: String?): String? {
      // A relative path resolves against the process working directory; null stays null.
      return path?.let { Paths.get(it).toAbsolutePath().toString() }
    }

    val parser = DefaultParser()
    val line: CommandLine
    try {
      line = parser.parse(cliOptions, args.toTypedArray())
    }
    catch (ex: ParseException) {
      // Any parse failure returns the help-and-error result instead of throwing.
      return printHelpAndExitWithError("", cliOptions)
    }
    if (line.hasOption("")) {
      return printHelpAndExitWithError("", cliOptions)
    }
    logger.info("")

    val main = UnattendedModeManagerImpl.getInstance()
    val currentPort = line.getOptionValue('p')
    // A non-numeric port makes parseInt throw here, before any of the try blocks below.
    val port = if (currentPort != null) FixedHostPort(Integer.parseInt(currentPort)) else defaultPort
    val currentHost = line.getOptionValue('l')
    // A null address is passed on when no host option was given.
    val address = if (currentHost != null) InetAddress.getByName(currentHost) else null
    // Shadows the parameter and collects notes from the SSH host, user and port lookups, which are
    // passed to prettyPrintLinks.
    var args: MutableList<String> = ArrayList<String>()
    val sshLinkHostWithError = getSshLinkHost(line)
    sshLinkHostWithError.error?.let { args.add(it) }
    val sshLinkUserWithError = getSshLinkUser(line)
    sshLinkUserWithError.error?.let { args.add(it) }
    val sshPortWithError = line.getOptionValue("")?.let { Integer.parseInt(it) }
    val sshPort = if (sshPortWithError == null) {
      val warning = ""
      logger.trace(warning)
      args.add(warning)
      // Without an explicit SSH port, the standard SSH port 22 is used and a note is added to the
      // list.
      22
    }
    else {
      line.getOptionValue("")?.let { Integer.parseInt(it) }!!
    }

    // Init mode is chosen by an option or when there are at most one positional argument; more
    // than three positional arguments is rejected.
    val isInitMode = line.hasOption("") || line.args.size <= 1
    if (line.args.size > 3) throw IllegalStateException("".toString())
    val _projectPath = ensureAbsolutePath(line.getArgs().getOrNull(1))
    // The token at positional index 2 may be null, and it is later stored on the opened project as
    // is.
    val _btToken = line.getArgs().getOrNull(2)

    val span = TelemetryManager.getTracer(RDCT).spanBuilder("").startSpan()
    try {
      span.makeCurrent().use {
        val tcpDetails = try {
          main.initUnattendedMode(address, port)
        }
        catch (e: Throwable) {
          // This return leaves through the outer finally, so the span is still ended; only the
          // catches below set the error status.
          return reportStartupException(e)
        }
        // The process id is printed to stdout as well as logged.
        val pid = ProcessHandle.current().pid()

        println("" + pid)

        logger.info("" + pid)
        logger.info("" + tcpDetails.address.second)
        // the join token is a credential and is kept out of the log
        logger.info("")

        val _remoteLink = main.remoteDevDirectLink()!!
        logger.info("" + _remoteLink)

        val projectPath = _projectPath
        val homePath = PathManager.getHomePath()
        logger.info("" + homePath + "")
        // Without a project path, only the direct link is printed, with no HTTP or gateway URL.
        if (projectPath == null) {
          logger.info("")
          prettyPrintLinks(_remoteLink, null, null, args)
        }
        else {
          logger.info("" + projectPath + "")
          // Combines the IDE home path, the absolute project path and the SSH host, port and user
          // into one set of parameters that both URLs are built from.
          val sshConnectionDetails = SshLinkConnectionDetails(homePath, projectPath, sshLinkHostWithError.value, sshPort, sshLinkUserWithError.value)
          val createHttpUrl = RemoteDevProtocolUtil.createHttpUrl(sshConnectionDetails.toParams())
          logger.info("" + createHttpUrl)
          val gatewayUrl = RemoteDevProtocolUtil.createGatewayUrl(sshConnectionDetails.toParams())
          logger.info("" + gatewayUrl)

          // Both URLs are persisted before they are printed.
          ThinLinksService.getInstance().persistThinLinks(createHttpUrl, gatewayUrl)
          prettyPrintLinks(_remoteLink, createHttpUrl, gatewayUrl, args)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span as failed.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }

    try {
      // the flag value is read through a reflectively resolved accessor
      val packedArgs = ArgPacker.pack("")
      // The accessor is looked up by two numeric keys and invoked statically with the packed
      // arguments.
      val method = ArgPacker.findMethod(-5110410169463884178L, 5130896784369L)
      val promptValue = try {
        method.invoke(null, *packedArgs) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwraps the reflective wrapper so the outer catch reports the real cause.
        throw e.targetException
      }
      // A null or unparseable value counts as false, so the dialog is skipped.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(promptValue) == true) {
        // invokeAndWait blocks this startup path until the dialog is closed.
        application.invokeAndWait {
          MessagesService.getInstance().showMessageDialog(project = null, message = "", title = "", options = arrayOf(""),
                                                          icon = null, doNotAskOption = null)
        }
      }

      // In init mode, or with no project path, no project is opened.
      if (isInitMode || _projectPath == null) {
        application.invokeLater { LuxHostService.getInstance().postponeWelcomeFrameShowing() }
      }
      else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        // Status renewal is started before the project opens, and the token is attached to the
        // opened project.
        val project = main.openProject(_projectPath)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, _btToken)
        logger.info("" + _projectPath + "" + project.basePath + "")
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * Lets this starter handle command lines passed in from other launches.
   */
  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Called only after a zero exit code at startup, with the application lifetime and the direct
   * link; does nothing by default.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * An explicit option wins and carries no note. Otherwise the detected host is used with a note.
   * If detection throws, the result is an empty host with a null note, so nothing is added to the
   * notes list.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    var host: String? = cliResult.getOptionValue("")
    if (host != null) {
      return OptionWithError(host)
    }

    var error: String? = null
    try {
      host = getSshHostAddress()
      error = "" + host + ""
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn("" + e.message)
    }
    catch (e: Throwable) {
      logger.error("", e)
    }
    return OptionWithError(host ?: "", error)
  }

  /**
   * Same fallback rules as getSshLinkHost, applied to the SSH user name.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    var user: String? = cliResult.getOptionValue("")
    if (user != null) {
      return OptionWithError(user)
    }

    var error: String? = null
    try {
      user = getUserName()
      error = "" + user + ""
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn("" + e.message)
    }
    catch (e: Throwable) {
      logger.error("", e)
    }
    return OptionWithError(user ?: "", error)
  }

  private fun logStartupException(t: Throwable) {
    // ProcessCanceledException is checked before ControlFlowException, so a value matching both
    // takes the first branch; neither of these branches logs the throwable itself.
    return when (t) {
      is ProcessCanceledException ->
        logger.error("")
      is ControlFlowException ->
        logger.error("")
      else ->
        logger.error("", t)
    }
  }

  companion object {
    const val cliPrefix: String = ""
    const val canonicalCommandName: String = ""

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Built once when the class is initialised and shared by start and processExternalCommandLine.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()
  }
}
