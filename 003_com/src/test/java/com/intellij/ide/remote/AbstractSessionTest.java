/*
 * Checks an AbstractSession's property store. A sum derived from two sources and a label derived
 * from the sum update as the sources change. A consumer sees the pair of one source and the label.
 * Disposing the label's binding freezes the label while the sum keeps following.
 */
package com.intellij.ide.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.tracking.inproduct.remote.RemoteResult;
import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The step-property store the wizard participants rest on: map, merge, subscribe and unbinding. */
class AbstractSessionTest {
  final AbstractSession session = new AbstractSession(0, 0, null, null, (short) 0, null, null, (ActionTrackingState) null) {};
  final FlagHolder a = new FlagHolder(), b = new FlagHolder(), sum = new FlagHolder(), label = new FlagHolder();

  @Test
  void derivedPropertiesFollowTheirSourcesUntilUnbound() {
    session.combineWith(a, b, sum, 0L, (x, y) -> x == null || y == null ? null : (Integer) x + (Integer) y);
    RemoteResult labelBinding = session.mapWith(sum, label, 0L, v -> "sum " + v);
    List<Object> seen = new ArrayList<>();
    session.consumeWith(0, a, label, seen::add, 0, (short) 0);
    // Trace: a=2 then b=3 gives sum 5 and label "sum 5", and the consumer's latest value is the
    // pair (2, "sum 5").
    session.applyChange(0L, a, 2);
    session.applyChange(0L, b, 3);
    assertEquals(5, session.fetchValue(sum, 0L));
    assertEquals("sum 5", session.fetchValue(label, 0L));
    assertEquals(new Pair<>(2, "sum 5"), seen.get(seen.size() - 1));
    labelBinding.dispose();
    session.applyChange(0L, b, 4);
    assertEquals(6, session.fetchValue(sum, 0L));
    assertEquals("sum 5", session.fetchValue(label, 0L));
  }
}
