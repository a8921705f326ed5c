package com.intellij.ide.buildinfo;

import com.intellij.account.state.ComponentState;

// A licence-key record as the licence state; its availability test is reached by a hidden key.
public class ApplicationBuildInfo implements ComponentState {
  private final String id;
  private final String ref;
  private final String code;
  private final int kind;
  private final String iconUrl;
  private final String largeIconUrl;
  private final String path;

  /**
   * Here kind comes before seed, unlike the factory in l; passing the long seed as kind won't
   * compile, but an int widens silently into seed.
   */
  public ApplicationBuildInfo(String id, long key, String ref, String code, int kind, long seed, String iconUrl,
                              String largeIconUrl, String path) {
    this.id = id;
    this.ref = ref;
    this.code = code;
    this.kind = kind;
    this.iconUrl = iconUrl;
    this.largeIconUrl = largeIconUrl;
    this.path = path;
  }
}
