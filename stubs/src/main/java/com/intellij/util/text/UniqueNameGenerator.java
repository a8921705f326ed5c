// Stand-in for the host IDE's unique name generator: a name given twice gets a number.
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> existing = new HashSet<>();

  public String generateUniqueName(String name) {
    String candidate = name;
    for (int i = 2; !existing.add(candidate); i++) candidate = name + i;
    return candidate;
  }
}
