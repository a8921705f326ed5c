// Stand-in for the host's participant of a shared session.
package com.intellij.ide.session;

public interface Participant {
}
