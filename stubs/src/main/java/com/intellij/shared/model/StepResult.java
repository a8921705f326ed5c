// Stand-in for the host licensing's result of a wizard step.
package com.intellij.shared.model;

public class StepResult {
}
