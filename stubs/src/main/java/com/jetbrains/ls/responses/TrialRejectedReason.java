// Stand-in for the licence server library's reasons for refusing a trial.
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
  REJECTED
}
