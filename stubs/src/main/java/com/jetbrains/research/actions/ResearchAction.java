// Stand-in for the host's research (user-study) action.
package com.jetbrains.research.actions;

public interface ResearchAction {
}
