package com.intellij.ide.coroutines;

// The licensing application service; its members are reached by hidden keys. init sets its flow guard.
public class ApplicationService {
  /**
   * Null until init runs; all three getters return this same array, not a copy, so changes show
   * everywhere.
   */
  private static int[] guard;
  // the running licensing service; none runs here
  public static ApplicationService instance;

  public static void init(int[] value) {
    guard = value;
  }

  // get, getInstance and guardFlags read the same flow guard.
  public static int[] guardFlags() {
    return guard;
  }

  public static int[] get() {
    return guard;
  }

  public static int[] getInstance() {
    return guard;
  }
}
