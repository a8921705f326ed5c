// Stand-in for the host IDE's result of a command line: an exit code and an optional message.
package com.intellij.ide;

public record CliResult(int exitCode, String message) {
  public static final CliResult OK = new CliResult(0, null);
}
