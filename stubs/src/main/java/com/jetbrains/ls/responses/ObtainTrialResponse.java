// Stand-in for the licence server library's answer to a trial request.
package com.jetbrains.ls.responses;

public class ObtainTrialResponse extends AbstractResponse {
  private TrialRejectedReason trialRejectedReason;

  public TrialRejectedReason getTrialRejectedReason() {
    return trialRejectedReason;
  }

  public void setTrialRejectedReason(TrialRejectedReason trialRejectedReason) {
    this.trialRejectedReason = trialRejectedReason;
  }
}
