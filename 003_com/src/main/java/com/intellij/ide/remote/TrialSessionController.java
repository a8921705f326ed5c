/*
 * Coordinates a session over a list of ComponentProvider participants. The constructor checks the
 * list, wires event listeners between this object, a TrialHandler and every participant, and
 * records the result held by the current item so that later item values can be compared against
 * it. Show requests take the first participant of a given type and hand it to an enqueue step,
 * which saves the value held in a slot on a deque before writing the new one. start picks a dialog
 * from an A/B option and the consent state, then records the dialog's outcome. Nearly every call
 * resolves a Method or Field through ArgPacker from a numeric id and a long key and invokes it
 * reflectively; the sign of that key and the nullness of FlowFlags.get() steer many branches.
 */
package com.intellij.ide.remote;

import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.coroutines.TitleFormatter;
import com.intellij.ide.consent.ConsentModel;
import com.intellij.ide.coroutines.consent.ConsentState;
import com.intellij.ide.statistics.events.ChildEvent;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.consent.ConsentStep;
import com.intellij.ide.inproduct.RemoteServiceBridge;
import com.intellij.ide.coroutines.inproduct.StepEvent;
import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.intellij.shared.model.StepResult;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractSession, whose constructor receives the three key-derived parts and a
 * ConsentStep read from a static field. Implements PrimaryHandler, whose start, showFirst,
 * showSecond, showThird and dispose are the callbacks that collectItems binds into entries, so
 * each entry built there drives one of the methods below.
 */
class TrialSessionController extends AbstractSession implements PrimaryHandler {
  /**
   * Assigned a fresh, empty ArrayList in the constructor body, after validation and after the
   * RemoteServiceBridge is built.
   */
  private final List<ComponentProvider> items;
  private final @NotNull SessionContext host;
  private final @NotNull Executor executor;
  /**
   * Initialised inline, so it already exists when the constructor body starts. Being an
   * ArrayDeque, it throws NullPointerException if asked to hold null.
   */
  private final @NotNull Deque<ComponentProvider> pendingQueue = new ArrayDeque<>();
  /**
   * Built in the constructor from a derived bridge key plus the model, handler and item key passed
   * to the constructor. It is created only after the participant list has passed the static
   * validation call.
   */
  private final @NotNull RemoteServiceBridge dispatcher;
  /**
   * Encoded strings in 31 slots, published once by the static initializer when both packed sources
   * have been consumed. decryptString reads them by slot index.
   */
  private static final String[] stringTable;
  /**
   * Decoded counterparts of stringTable, indexed the same way. A null slot means that entry has
   * not been decoded yet; decryptString fills it on first request and returns the stored instance
   * after that.
   */
  private static final String[] stringCache;

  // Decodes the packed string table used by decryptString.
  static {
    // 31 slots, the same size as the stringCache allocated when the table is published. Packed
    // data that yielded more chunks would run past the end of this array.
    String[] table = new String[31];
    int next = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first chunk. After each chunk, the char that follows it gives the next chunk's
    // length, so lengths and data are interleaved in one string.
    char chunkLength = '\u001b';
    int offset = -1;
    chunks:
    while (true) {
      // Salt for first-pass chunks. The continue back to this label resets it for every first-pass
      // chunk, while second-pass chunks get 55 further down.
      int salt = 62;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 marks the first pass and 0 the second. When a chunk is finished, the switch on this
      // value decides whether running out of data starts the second pass or publishes the table.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int saltCopy = salt;
        int pending;
        // A chunk of more than one char starts with the end check. A single-char chunk is XORed at
        // once and checked afterwards.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int remaining = limit;
            char[] bufferView = buffer;
            int saltView = saltCopy;
            limit = remaining;
            // pos reaching the chunk length means every char of the buffer has been XORed, so the
            // buffer becomes a String.
            if (remaining <= pos) {
              // Interned, so identical decoded entries share one instance.
              String text = new String(buffer).intern();
              int limitCopy = limit;
              switch (currentStage) {
                // Second pass. It stores the string, then either reads the next length and
                // continues with salt 55, or, once the data is used up, publishes the table and
                // allocates the cache, which ends initialisation.
                case 0:
                  table[next++] = text;
                  // offset now points at the char just after the chunk, which holds the next
                  // chunk's length. The offset++ before the next substring steps over it.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  stringTable = table;
                  stringCache = new String[31];
                  break chunks;
                // First pass. It stores the string and moves to the next chunk. When the first
                // source is exhausted, it switches to the second source and falls out of the
                // switch to begin the second pass.
                default:
                  table[next++] = text;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  // The second source starts with chunk length 13, and offset is reset to -1 so
                  // that the following offset++ lands on index 0.
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\r';
                  offset = -1;
                  break;
              }
              // Prepares the next second-pass chunk, then leaves the pending loop so that the
              // outer loop restarts with stage 0 as the current stage.
              salt = 55;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            // Chunk not finished: the flag is cleared so that control drops into the XOR loop for
            // the char at pos.
            pending = 0;
            continue;
          }
          int mask = saltCopy;
          char[] target = buffer;
          int cursor = pos;
          while (true) {
            char[] targetView = target;
            int slot = cursor;
            int maskCopy = mask;
            char original = target[cursor];
            int step;
            // Each char is XORed with salt ^ step, where step is one of seven fixed values chosen
            // by position modulo 7, so the pattern repeats every seven chars. For example, pos 8
            // gives 8 % 7 = 1 and step 16.
            switch (pos % 7) {
              case 0:
                step = 116;
                break;
              case 1:
                step = 16;
                break;
              case 2:
                step = 47;
                break;
              case 3:
                step = 13;
                break;
              case 4:
                step = 84;
                break;
              case 5:
                step = 39;
                break;
              default:
                step = 114;
                break;
            }
            // XOR is its own inverse, so applying the same salt and step restores the char in
            // place inside the buffer that becomes the String.
            targetView[slot] = (char) (original ^ (maskCopy ^ step));
            pos++;
            // With a nonzero salt, which both passes use, control returns to the end-of-chunk
            // check after every char.
            if (saltCopy != 0) {
              pending = 1;
              break;
            }
            mask = saltCopy;
            target = buffer;
            cursor = saltCopy;
          }
        }
      }
    }
  }

  /**
   * The long key is the only source of the keys used in the body: each one is this key XORed with
   * a fixed constant. Only the lambdas carry fixed keys of their own, so their derived values do
   * not depend on the key passed in here.
   */
  TrialSessionController(@NotNull ApplicationService service, @NotNull ItemKey itemKey, @NotNull ActionHandler2 handler,
    @NotNull ConsentModel model, @NotNull long key, @NotNull SessionContext context, @NotNull TrialHandler trialHandler,
    @NotNull List participants, @NotNull Executor executor) throws IllegalAccessException {
    // The key XORed with a constant is split into three parts for the superclass: bits 32 and up
    // as an int, bits 16 to 31 as an int, and bits 0 to 15 as a short. If the XOR gives
    // 0x123456789ABC, the parts are 0x1234, 0x5678 and (short) 0x9ABC, which is -25924. get(null)
    // reads a static field.
    super((int) ((key ^ 0x45ab7acf36bdL) >>> 32), (int) ((key ^ 0x45ab7acf36bdL) << 32 >>> 48), service, itemKey,
      (short) (int) ((key ^ 0x45ab7acf36bdL) << 48 >>> 48), handler, model,
      (ConsentStep) ArgPacker.findField(930389907897152996L, key).get(null));
    long validateKey = key ^ 0x4f1ee8b71f86L;
    long bridgeKey = key ^ 0x9aa165c02aaL;
    long subscribeKeys = key ^ 0x6bdb97e3c14eL;
    int subscribeHigh = (int) (subscribeKeys >>> 32);
    int subscribeMid = (int) (subscribeKeys << 32 >>> 48);
    int subscribeLow = (int) (subscribeKeys << 48 >>> 48);
    // Uses the same constant as subscribeKeys, so the listen parts equal the subscribe parts
    // exactly; the two triples differ only in name.
    long listenKeys = key ^ 0x6bdb97e3c14eL;
    int listenHigh = (int) (listenKeys >>> 32);
    int listenMid = (int) (listenKeys << 32 >>> 48);
    int listenLow = (int) (listenKeys << 48 >>> 48);
    long applyKey = key ^ 0x6f38dc5958afL;
    long resetKey = key ^ 0x7dc8cefa8787L;
    long lookupKey = key ^ 0xa57ad5d2d8cL;
    long resultKey = key ^ 0x124d02636909L;
    // Read once here. Its nullness later decides whether the participant loop goes beyond the
    // first element and how the initial result is taken from the current item.
    int[] flags = FlowFlags.get();
    try {
      this.host = context;
      this.executor = executor;
      // Validation runs first, before any listener is attached or any state is registered, so a
      // rejected participant list leaves nothing subscribed. The call is static (invoked on null)
      // and takes the derived key and the list, the same shape as validateItems.
      Object[] validateArgs = ArgPacker.pack(validateKey, participants);
      Method validate = ArgPacker.findMethod(930425741103499956L, key);
      try {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Unwrapping
        // it here lets callers see the target's own exception rather than the reflection wrapper.
        // Every reflective call in this class uses the same pattern.
        validate.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.dispatcher = new RemoteServiceBridge(bridgeKey, model, handler, itemKey);
      this.items = new ArrayList<>();
      // This consumer is handed to a call on this object. Each ItemEvent it receives is forwarded
      // reflectively to trialHandler, together with a static-field value.
      Object[] handlerEventsArgs = ArgPacker.pack(subscribeHigh,
        ArgPacker.findField(930488269877263516L, key).get(null), subscribeMid, (short) subscribeLow,
        (Consumer<ItemEvent>) event -> {
          try {
            // Fixed key local to the lambda. Its derived argument and member lookups are the same
            // on every event, whatever key the constructor received.
            long lambdaKey = 12521392836L;
            Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0xde51c1fc3d5L,
              ArgPacker.findField(5240978352148773070L, lambdaKey).get(null), event);
            Method call = ArgPacker.findMethod(5236712617287729595L, lambdaKey);
            try {
              call.invoke(trialHandler, callArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // A lambda cannot throw checked exceptions, so any Throwable, including the unwrapped
            // target exception, leaves unchanged through rethrow.
            throw rethrow(thrown);
          }
        });
      Method subscribeHandlerEvents = ArgPacker.findMethod(927361096094612218L, key);
      try {
        subscribeHandlerEvents.invoke(this, handlerEventsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The opposite direction: this consumer is handed to trialHandler, and each ItemEvent it
      // receives is forwarded back into this object.
      Object[] ownEventsArgs = ArgPacker.pack(listenHigh,
        ArgPacker.findField(930488269877263516L, key).get(null), listenMid, (short) listenLow,
        (Consumer<ItemEvent>) event -> {
          try {
            long lambdaKey = 110547613103367L;
            Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0x696d297f3c16L,
              ArgPacker.findField(-5226191508659108083L, lambdaKey).get(null), event);
            Method call = ArgPacker.findMethod(-5244445844811195589L, lambdaKey);
            try {
              call.invoke(this, callArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      Method listenOwnEvents = ArgPacker.findMethod(932600112056198205L, key);
      try {
        listenOwnEvents.invoke(trialHandler, ownEventsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same instance field of this is read twice. The call on it receives trialHandler first;
      // the next one, with a different method id, receives the whole participant list.
      Object handlerRegistry = ArgPacker.findField(870985391379647801L, key).get(this);
      Object[] registerHandlerArgs = ArgPacker.pack(trialHandler);
      Method registerHandler = ArgPacker.findMethod(1097173450674049442L, key);
      try {
        registerHandler.invoke(handlerRegistry, registerHandlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object participantRegistry = ArgPacker.findField(870985391379647801L, key).get(this);
      Object[] registerParticipantsArgs = ArgPacker.pack(participants);
      Method registerParticipants = ArgPacker.findMethod(1112668219117446513L, key);
      try {
        registerParticipants.invoke(participantRegistry, registerParticipantsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs after the handler and participants are registered. The (ItemKey, long) arguments have
      // the shape of applyState, and the item key is the one passed to the constructor.
      Object[] applyArgs = ArgPacker.pack(itemKey, applyKey);
      Method apply = ArgPacker.findMethod(870898914695545460L, key);
      try {
        apply.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Iteration goes through reflective calls on the list's iterator; hasNext and next are
      // resolved again on every round.
      Object[] iteratorArgs = ArgPacker.pack();
      Method iteratorCall = ArgPacker.findMethod(1135119549552814176L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorCall.invoke(participants, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object lookup;
      while (true) {
        Object[] hasNextArgs = ArgPacker.pack();
        Method hasNextCall = ArgPacker.findMethod(1135953418609259786L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        registration:
        {
          if (hasNext) {
            Object[] nextArgs = ArgPacker.pack();
            Method nextCall = ArgPacker.findMethod(1135039673597359224L, key);
            Object next;
            try {
              next = nextCall.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each participant is first reset with false in a static-field slot. It then receives
            // four consumers, for ActionItem, Boolean, ItemEvent and ChildEvent values, and each
            // of them forwards its value into this object.
            ComponentProvider participant = (ComponentProvider) next;
            try {
              Object[] resetArgs = ArgPacker.pack(resetKey,
                ArgPacker.findField(930321657321400619L, key).get(null), Boolean.valueOf(false));
              Method reset = ArgPacker.findMethod(936460979059328489L, key);
              try {
                reset.invoke(participant, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] itemListenerArgs = ArgPacker.pack(listenHigh,
                ArgPacker.findField(935019744454933291L, key).get(null), listenMid, (short) listenLow,
                (Consumer<ActionItem>) item -> {
                  try {
                    long lambdaKey = 38787666511255L;
                    Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0x2ea1035f0c86L,
                      ArgPacker.findField(-8649012549459382230L, lambdaKey).get(null), item);
                    Method call = ArgPacker.findMethod(-8671756371359601749L, lambdaKey);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method listenItems = ArgPacker.findMethod(932600112056198205L, key);
              try {
                listenItems.invoke(participant, itemListenerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] flagListenerArgs = ArgPacker.pack(listenHigh,
                ArgPacker.findField(930321657321400619L, key).get(null), listenMid, (short) listenLow,
                (Consumer<Boolean>) flag -> {
                  try {
                    long lambdaKey = 33038733702826L;
                    Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0x13eb9bb6ffbbL,
                      ArgPacker.findField(8418710657283838231L, lambdaKey).get(null), flag);
                    Method call = ArgPacker.findMethod(8402176269479352470L, lambdaKey);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method listenFlags = ArgPacker.findMethod(932600112056198205L, key);
              try {
                listenFlags.invoke(participant, flagListenerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] eventListenerArgs = ArgPacker.pack(listenHigh,
                ArgPacker.findField(930488269877263516L, key).get(null), listenMid, (short) listenLow,
                (Consumer<ItemEvent>) event -> {
                  try {
                    long lambdaKey = 515846720003L;
                    Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0xd9fec96c312L,
                      ArgPacker.findField(5223245870201305097L, lambdaKey).get(null), event);
                    Method call = ArgPacker.findMethod(5202669913229534271L, lambdaKey);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method listenEvents = ArgPacker.findMethod(932600112056198205L, key);
              try {
                listenEvents.invoke(participant, eventListenerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] childListenerArgs = ArgPacker.pack(listenHigh,
                ArgPacker.findField(933109919429019884L, key).get(null), listenMid, (short) listenLow,
                (Consumer<ChildEvent>) childEvent -> {
                  try {
                    long lambdaKey = 61677345148927L;
                    Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0x35ff967506eeL,
                      ArgPacker.findField(-8243176453915915899L, lambdaKey).get(null), childEvent);
                    Method call = ArgPacker.findMethod(-8228181140728749629L, lambdaKey);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method listenChildren = ArgPacker.findMethod(932600112056198205L, key);
              try {
                listenChildren.invoke(participant, childListenerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // With a positive key and non-null flags, the loop goes on to the next participant.
              // A null flags value jumps straight to the item lookup, so later participants are
              // not visited and the step-event subscription is skipped.
              lookup = flags;
              if (key <= 0L) {
                break;
              }
              if (lookup == null) {
                break registration;
              }
              if (flags != null) {
                continue;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
          }
          // Reached once the iterator is exhausted. It subscribes on this a consumer for step
          // events, after every participant has received its four listeners.
          Object[] stepEventsArgs = ArgPacker.pack(subscribeHigh,
            ArgPacker.findField(933269663309373360L, key).get(null), subscribeMid, (short) subscribeLow,
            (Consumer<StepEvent>) stepEvent -> {
              try {
                long lambdaKey = 48490316267831L;
                // For each StepEvent, in this order: complete it with a supplier of a static
                // ConsentStep, notify trialHandler, then pass the event to every participant. If
                // one participant throws, List.forEach stops, and later participants do not
                // receive the event.
                long completeKey = lambdaKey ^ 0xfbe2b977d5cL;
                long notifyKey = lambdaKey ^ 0x21fdfe590826L;
                Object[] completeArgs = ArgPacker.pack(ArgPacker.findField(-8957244750025534771L,
                  lambdaKey).get(null), completeKey, (Supplier<ConsentStep>) () -> {
                    try {
                      return (ConsentStep) ArgPacker.findField(3251715103178904621L,
                        124478111690591L).get(null);
                    } catch (Throwable thrown) {
                      throw rethrow(thrown);
                    }
                  });
                Method complete = ArgPacker.findMethod(-8984309785124439578L, lambdaKey);
                try {
                  complete.invoke(stepEvent, completeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] notifyArgs = ArgPacker.pack(notifyKey,
                  ArgPacker.findField(-8983836946135019503L, lambdaKey).get(null), stepEvent);
                Method notifyCall = ArgPacker.findMethod(-8980276090337818040L, lambdaKey);
                try {
                  notifyCall.invoke(trialHandler, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                participants.forEach((Consumer<ComponentProvider>) each -> {
                  try {
                    long innerKey = 86945134934954L;
                    Object[] innerArgs = ArgPacker.pack(innerKey ^ 0x42f48bab72bbL,
                      ArgPacker.findField(-445965299915298164L, innerKey).get(null), stepEvent);
                    Method innerCall = ArgPacker.findMethod(-449579924608945963L, innerKey);
                    try {
                      innerCall.invoke(each, innerArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
          Method subscribeStepEvents = ArgPacker.findMethod(927361096094612218L, key);
          try {
            subscribeStepEvents.invoke(this, stepEventsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Looks up the current item on this, using a static field and the derived lookup key. The
        // result is read as an ActionItem.
        Object[] lookupArgs = ArgPacker.pack(ArgPacker.findField(935019744454933291L,
          key).get(null), lookupKey);
        Method lookupCall = ArgPacker.findMethod(925868336928125701L, key);
        try {
          lookup = lookupCall.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        break;
      }
      // The expected result is null when there is no current item; otherwise it is the value read
      // from the item with the result key. It is captured once here and read later by the item
      // consumer.
      ActionItem current = (ActionItem) lookup;
      StepResult initial;
      resolved:
      {
        Object value;
        fetched:
        {
          present:
          {
            IllegalArgumentException failure;
            try {
              value = current;
              if (flags == null) {
                break fetched;
              }
              if (value != null) {
                break present;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException again) {
                failure = again;
                throw passThrough(failure);
              }
            }
            try {
              initial = null;
              break resolved;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          Object[] resultArgs = ArgPacker.pack(resultKey);
          Method resultCall = ArgPacker.findMethod(934966059906742461L, key);
          try {
            value = resultCall.invoke(current, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        initial = (StepResult) value;
      }
      StepResult expected = initial;
      try {
        // Item consumer. For every ActionItem delivered to this object, it re-reads the current
        // provider and the item's value, then sets a static-field slot to true when that value
        // differs from the one captured at construction.
        Object[] itemsArgs = ArgPacker.pack(subscribeHigh,
          ArgPacker.findField(935019744454933291L, key).get(null), subscribeMid, (short) subscribeLow,
          (Consumer<ActionItem>) item -> {
            try {
              long lambdaKey = 38602237113241L;
              long providerKey = lambdaKey ^ 0x59635d4c5083L;
              long closedKey = lambdaKey ^ 0x722e384e3987L;
              long valueKey = lambdaKey ^ 0x4179f2721406L;
              long markKey = lambdaKey ^ 0x2efc3eebfa88L;
              // Read on every callback, not captured from the constructor, so later changes to
              // FlowFlags change how this callback branches.
              int[] localFlags = FlowFlags.get();
              Object[] providerArgs = ArgPacker.pack(ArgPacker.findField(8150145036818705475L,
                lambdaKey).get(null), providerKey);
              Method providerCall = ArgPacker.findMethod(8202756330380889610L, lambdaKey);
              Object found;
              try {
                found = providerCall.invoke(this, providerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ComponentProvider provider = (ComponentProvider) found;
              int[] guard = localFlags;
              StepResult latestResult;
              resolvedLatest:
              {
                absent:
                {
                  Object state;
                  try {
                    // A null item, or one whose check on the closed key returns true, yields a
                    // null latest result. Otherwise the item's value is read with the value key.
                    state = item;
                    if (guard != null) {
                      if (state == null) {
                        break absent;
                      }
                      state = item;
                    }
                  } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                  }
                  read:
                  {
                    IllegalArgumentException readFailure;
                    try {
                      if (guard == null) {
                        break read;
                      }
                      Object[] closedArgs = ArgPacker.pack(closedKey);
                      Method closedCall = ArgPacker.findMethod(8208018516594488475L, lambdaKey);
                      Object target = state;
                      boolean closed;
                      try {
                        closed = (Boolean) closedCall.invoke(target, closedArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (closed) {
                        break absent;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      } catch (IllegalArgumentException again) {
                        readFailure = again;
                        throw passThrough(readFailure);
                      }
                    }
                    try {
                      Object[] valueArgs = ArgPacker.pack(valueKey);
                      Method valueCall = ArgPacker.findMethod(8212025408059131314L, lambdaKey);
                      try {
                        state = valueCall.invoke(item, valueArgs);
                        break read;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException e) {
                      readFailure = e;
                    }
                    throw passThrough(readFailure);
                  }
                  latestResult = (StepResult) state;
                  break resolvedLatest;
                }
                latestResult = null;
              }
              StepResult latest = latestResult;
              IllegalArgumentException failure;
              IllegalArgumentException rethrown;
              failed:
              {
                typeChecked:
                {
                  boolean applicable;
                  typed:
                  {
                    IllegalArgumentException typeFailure;
                    try {
                      // Only a provider that is an ExpandableItem or a TrialHandler reaches the
                      // comparison. With null flags, only the ExpandableItem test is made. Any
                      // other provider ends the callback without effect.
                      applicable = provider instanceof ExpandableItem;
                      if (guard == null) {
                        break typed;
                      }
                      if (applicable) {
                        break typeChecked;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      } catch (IllegalArgumentException again) {
                        typeFailure = again;
                        throw passThrough(typeFailure);
                      }
                    }
                    try {
                      applicable = provider instanceof TrialHandler;
                      break typed;
                    } catch (IllegalArgumentException e) {
                      typeFailure = e;
                    }
                    throw passThrough(typeFailure);
                  }
                  try {
                    if (!applicable) {
                      return;
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                }
                StepResult compared;
                loaded:
                {
                  try {
                    try {
                      compared = latest;
                      if (guard == null) {
                        break loaded;
                      }
                    } catch (IllegalArgumentException e) {
                      failure = e;
                      break failed;
                    }
                    // A null latest result ends the callback, so a null, closed or empty item
                    // never sets the flag.
                    if (compared == null) {
                      return;
                    }
                  } catch (IllegalArgumentException e) {
                    rethrown = e;
                    throw passThrough(rethrown);
                  }
                  compared = latest;
                }
                try {
                  // Compared by reference. A distinct but equal StepResult still counts as a
                  // change and sets the flag, while the very same instance does not.
                  if (compared != expected) {
                    Object[] markArgs = ArgPacker.pack(markKey,
                      ArgPacker.findField(8207381145058268196L, lambdaKey).get(null), Boolean.valueOf(true));
                    Method mark = ArgPacker.findMethod(8190283947961589157L, lambdaKey);
                    try {
                      mark.invoke(this, markArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  return;
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
              }
              try {
                throw passThrough(failure);
              } catch (IllegalArgumentException e) {
                rethrown = e;
              }
              throw passThrough(rethrown);
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
        Method subscribeItems = ArgPacker.findMethod(927361096094612218L, key);
        try {
          subscribeItems.invoke(this, itemsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // After all subscriptions, FlowFlags may be set from ApplicationService.guardFlags(). With
        // a positive key, a non-null value leaves FlowFlags untouched and returns, and a null
        // value is replaced by a new five-element array before being stored. A non-positive key
        // stores whatever guardFlags returned.
        int[] serviceFlags = ApplicationService.guardFlags();
        if (key > 0L) {
          if (serviceFlags != null) {
            return;
          }
          serviceFlags = new int[5];
        }
        FlowFlags.set(serviceFlags);
        return;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Checks the participant list. With a positive key and non-null flags: an empty list raises
   * IllegalArgumentException, a list without a SurveyStep raises IllegalStateException, and a list
   * with a SurveyStep but no ExpandableItem raises a second IllegalStateException. Each message is
   * decoded from the string table.
   */
  private static void validateItems(long key, List participants) {
    try {
      int[] flags = FlowFlags.get();
      boolean found;
      finish:
      {
        IllegalArgumentException failure;
        IllegalArgumentException rethrown;
        failed:
        {
          int[] guard;
          secondCheck:
          {
            firstCheck:
            {
              nonEmpty:
              {
                IllegalArgumentException emptyFailure;
                try {
                  Object[] isEmptyArgs = ArgPacker.pack();
                  Method isEmpty = ArgPacker.findMethod(1192574490110352019L, key);
                  try {
                    // The call is made on the list with no arguments, and its result is used as a
                    // Boolean. A true result leads to the IllegalArgumentException below.
                    found = (Boolean) isEmpty.invoke(participants, isEmptyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  guard = flags;
                  if (key <= 0L) {
                    break secondCheck;
                  }
                  if (guard == null) {
                    break firstCheck;
                  }
                  if (!found) {
                    break nonEmpty;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException again) {
                    emptyFailure = again;
                    throw passThrough(emptyFailure);
                  }
                }
                try {
                  // (int) key keeps only the low 32 bits of the key, so only those bits affect
                  // which slot is decoded and how.
                  throw new IllegalArgumentException(decryptString(-804900870 - -(char) -3326,
                    -804769800 + -(char) -6046, (int) key));
                } catch (IllegalArgumentException e) {
                  emptyFailure = e;
                }
                throw passThrough(emptyFailure);
              }
              // ContainerUtil.exists returns true as soon as one element matches, here a
              // SurveyStep. Elements after the first match are not examined.
              found = ContainerUtil.exists(participants, given -> lambda$made$10((ComponentProvider) given));
            }
            try {
              if (key < 0L) {
                break finish;
              }
              guard = flags;
            } catch (IllegalArgumentException e) {
              failure = e;
              break failed;
            }
          }
          expandable:
          {
            try {
              if (guard == null) {
                break finish;
              }
              if (found) {
                break expandable;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              break failed;
            }
            try {
              throw new IllegalStateException(decryptString(-804900870 - -(char) -3325, 804900870 - (char) -4200,
                (int) key));
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
          }
          // Second requirement: at least one ExpandableItem must also be present. Its absence is
          // reported by the throw at the end of the method.
          found = ContainerUtil.exists(participants, given -> lambda$made$9((ComponentProvider) given));
          break finish;
        }
        try {
          throw passThrough(failure);
        } catch (IllegalArgumentException e) {
          rethrown = e;
        }
        throw passThrough(rethrown);
      }
      try {
        if (!found) {
          throw new IllegalStateException(decryptString(-804900870 - -(char) -3324, 804769800 + (char) -17457, (int) key));
        }
        return;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stores three values on this through one reflective setter, each under a different static-field
   * slot and the same derived key: false, the item key, and the first TrialHandler in a list field
   * of this. If there is none, that value is null, because ContainerUtil.find returns null when
   * nothing matches.
   */
  private void applyState(ItemKey itemKey, long key) {
    try {
      long stateKey = key ^ 0x12f012a3df28L;
      Object[] flagArgs = ArgPacker.pack(stateKey,
        ArgPacker.findField(6072617729425666436L, key).get(null), Boolean.valueOf(false));
      Method putFlag = ArgPacker.findMethod(6055520533135341573L, key);
      try {
        putFlag.invoke(this, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] keyArgs = ArgPacker.pack(stateKey,
        ArgPacker.findField(6071071203348822674L, key).get(null), itemKey);
      Method putKey = ArgPacker.findMethod(6055520533135341573L, key);
      try {
        putKey.invoke(this, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first match in list order, so when there are several
      // TrialHandlers only the earliest is stored.
      Object[] handlerArgs = ArgPacker.pack(stateKey,
        ArgPacker.findField(6105506391231154659L, key).get(null),
        (ComponentProvider) ContainerUtil.find((List) ArgPacker.findField(6104967538974938518L, key).get(this),
          given -> lambda$made$8((ComponentProvider) given)));
      Method putHandler = ArgPacker.findMethod(6055520533135341573L, key);
      try {
        putHandler.invoke(this, handlerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Shows entry while keeping what it replaces. If the deque is empty, a Runnable is stored first.
   * Then the value currently held in the entry slot is read and pushed onto the deque, and finally
   * entry is written into that slot.
   */
  private void enqueueItem(@NotNull int high, int mid, @NotNull ComponentProvider entry, short low) {
    try {
      // Rebuilds the caller's key: high goes to bits 32 and up, mid to bits 16 to 31, low to bits
      // 0 to 15. With high 0x1234, mid 0x5678 and low (short) 0x9ABC, the key is 0x123456789ABC.
      // low is sign-extended to long, and the <<48 >>>48 pair removes those extra bits.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long showKey = key ^ 0x2926bc9cf539L;
      long currentKey = key ^ 0x5eb9df3b5f32L;
      int[] flags = FlowFlags.get();
      Deque queue;
      Object previous;
      push:
      {
        current:
        {
          scheduled:
          {
            IllegalArgumentException failure;
            try {
              queue = (Deque) ArgPacker.findField(9127979557031058014L, key).get(this);
              previous = flags;
              // With a positive mid and non-null flags, the emptiness of the deque decides whether
              // the Runnable is stored first. A null flags value skips that step and goes straight
              // to reading the current value.
              if (mid <= 0) {
                break push;
              }
              if (previous == null) {
                break current;
              }
              Object[] isEmptyArgs = ArgPacker.pack();
              Method isEmpty = ArgPacker.findMethod(9128043050176490681L, key);
              Deque pending = queue;
              boolean empty;
              try {
                empty = (Boolean) isEmpty.invoke(pending, isEmptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!empty) {
                break scheduled;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException again) {
                failure = again;
                throw passThrough(failure);
              }
            }
            // The Runnable is stored only while the deque is empty, that is, before the first push
            // of a run. When run, it makes one reflective call on this with a fixed derived key.
            try {
              Object[] scheduleArgs = ArgPacker.pack(showKey,
                ArgPacker.findField(9128115860888255637L, key).get(null),
                (Runnable) () -> {
                  try {
                    long drainKey = 119067076867236L;
                    Object[] drainArgs = ArgPacker.pack(drainKey ^ 0x61f6008d3efcL);
                    Method drain = ArgPacker.findMethod(3900933780288634712L, drainKey);
                    try {
                      drain.invoke(this, drainArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
              Method schedule = ArgPacker.findMethod(9086218964150948372L, key);
              try {
                schedule.invoke(this, scheduleArgs);
                break scheduled;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          queue = (Deque) ArgPacker.findField(9127979557031058014L, key).get(this);
        }
        // Read before the write at the end, from the same static field, so the value saved on the
        // deque is the one being replaced. Doing the write first would push entry itself.
        Object[] currentArgs = ArgPacker.pack(ArgPacker.findField(9127149789803897842L,
          key).get(null), currentKey);
        Method currentCall = ArgPacker.findMethod(9108262749905322427L, key);
        try {
          previous = currentCall.invoke(this, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // If the deque is the ArrayDeque declared above, a null value here throws
      // NullPointerException, so the slot must already hold a provider.
      Object[] pushArgs = ArgPacker.pack((ComponentProvider) previous);
      Method pushCall = ArgPacker.findMethod(9128198983235618873L, key);
      Deque queueTarget = queue;
      try {
        pushCall.invoke(queueTarget, pushArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes entry into the slot read above, through the same method id used for the Runnable
      // but with the entry slot's static field.
      Object[] showArgs = ArgPacker.pack(showKey,
        ArgPacker.findField(9127149789803897842L, key).get(null), entry);
      Method show = ArgPacker.findMethod(9086218964150948372L, key);
      try {
        show.invoke(this, showArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Copies the head of the deque into a slot on this. Then, with a positive key and non-null
   * flags, it writes null into a second slot, but only when the deque is empty.
   */
  private void notifyChanged(long key) {
    try {
      long putKey = key ^ 0x5b80158349L;
      int[] flags = FlowFlags.get();
      Object slot = ArgPacker.findField(637838916426372482L, key).get(null);
      // The same instance field is read again below for the emptiness check, after the copy has
      // been stored.
      Object queue = ArgPacker.findField(638720008630070318L, key).get(this);
      Object[] peekArgs = ArgPacker.pack();
      Method peek = ArgPacker.findMethod(638972581531075361L, key);
      Object head;
      try {
        head = peek.invoke(queue, peekArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] putArgs = ArgPacker.pack(putKey, slot, (ComponentProvider) head);
      Method put = ArgPacker.findMethod(605898513736000612L, key);
      int[] guard;
      try {
        put.invoke(this, putArgs);
        guard = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TrialSessionController owner;
      clear:
      {
        IllegalArgumentException failure;
        try {
          owner = this;
          // A non-positive key returns right after the copy, with no emptiness check and no
          // clearing.
          if (key <= 0L) {
            return;
          }
          if (guard == null) {
            break clear;
          }
          Object pending = ArgPacker.findField(638720008630070318L, key).get(owner);
          Object[] isEmptyArgs = ArgPacker.pack();
          Method isEmpty = ArgPacker.findMethod(638802750493645513L, key);
          boolean empty;
          try {
            empty = (Boolean) isEmpty.invoke(pending, isEmptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A non-empty deque leaves the second slot as it is.
          if (!empty) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException again) {
            failure = again;
            throw passThrough(failure);
          }
        }
        try {
          owner = this;
          break clear;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      // Same setter and same key as the copy above, but a different static field and a null value.
      Object[] clearArgs = ArgPacker.pack(putKey,
        ArgPacker.findField(638873971513821925L, key).get(null), null);
      Method clearCall = ArgPacker.findMethod(605898513736000612L, key);
      TrialSessionController target = owner;
      try {
        clearCall.invoke(target, clearArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a stage that completes after a dialog has run and its outcome has been recorded. When
   * the consent step already equals a fixed value, it returns an immediate result instead and
   * shows nothing.
   */
  @Override
  public CompletionStage<Void> start() {
    try {
      // Fixed key for this method. askKeys and showKeys are split into int, int and short parts
      // the same way as in the constructor.
      long key = 50840442242145L;
      long stepKey = key ^ 0x15eebba449b9L;
      long putKey = key ^ 0x23dac0ca8d70L;
      long lookupKey = key ^ 0x5445a36d277bL;
      long stateKey = key ^ 0x4c5f0c5363feL;
      long askKeys = key ^ 0x717d9de07319L;
      int askHigh = (int) (askKeys >>> 32);
      int askMid = (int) (askKeys << 32 >>> 48);
      int askLow = (int) (askKeys << 48 >>> 48);
      long showKeys = key ^ 0x7ea1bacf64eL;
      int showHigh = (int) (showKeys >>> 32);
      int showMid = (int) (showKeys << 32 >>> 48);
      int showLow = (int) (showKeys << 48 >>> 48);
      int[] flags = FlowFlags.get();
      Object decision;
      decided:
      {
        fromItem:
        {
          IllegalArgumentException failure;
          IllegalArgumentException rethrown;
          failed:
          {
            try {
              // When the SHOW_TRIAL_SURVEY option is enabled, the consent step decides. When it is
              // disabled, the state of a looked-up item decides. A null flags value skips both and
              // leaves the option object itself as the decision.
              decision = ABExperimentOption.SHOW_TRIAL_SURVEY;
              if (flags == null) {
                break decided;
              }
              if (!((ABExperimentOption) decision).isEnabled()) {
                break fromItem;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException again) {
                failure = again;
                break failed;
              }
            }
            try {
              try {
                Object[] stepArgs = ArgPacker.pack(stepKey);
                Method stepCall = ArgPacker.findMethod(496323879589342906L, key);
                try {
                  decision = (ConsentStep) stepCall.invoke(this, stepArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flags == null) {
                  break decided;
                }
              } catch (IllegalArgumentException e) {
                failure = e;
                break failed;
              }
              // Reference comparison against a static ConsentStep. Any other step falls through to
              // the item-state path.
              if (decision != (ConsentStep) ArgPacker.findField(440849887586778899L, key).get(null)) {
                break fromItem;
              }
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
            // Matching step: the first ClientParticipant, or null, is stored in a slot, and the
            // method returns at once.
            ClientParticipant participant = (ClientParticipant) ContainerUtil.find(
              (List) ArgPacker.findField(495680231211599822L, key).get(this),
              given -> lambda$made$6((ComponentProvider) given));
            Object[] participantArgs = ArgPacker.pack(putKey,
              ArgPacker.findField(496289433362668475L, key).get(null), participant);
            Method put = ArgPacker.findMethod(455346238069729885L, key);
            try {
              put.invoke(this, participantArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] completedArgs = ArgPacker.pack(null);
            Method completed = ArgPacker.findMethod(464683073968433305L, key);
            try {
              // The early result comes from a static call given null. No dialog is shown and no
              // outcome callback is attached on this path.
              return (CompletableFuture) completed.invoke(null, completedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException e) {
            rethrown = e;
          }
          throw passThrough(rethrown);
        }
        Object[] findArgs = ArgPacker.pack(ArgPacker.findField(440448893458414832L,
          key).get(null), lookupKey);
        Method find = ArgPacker.findMethod(445300331766741490L, key);
        Object found;
        try {
          found = find.invoke(this, findArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ActionItem item = (ActionItem) found;
        Object[] stateArgs = ArgPacker.pack(stateKey);
        Method stateCall = ArgPacker.findMethod(436555317425844810L, key);
        try {
          decision = stateCall.invoke(item, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean accepted;
      try {
        // Reference equality with one static ConsentState. Any other state, or the option object
        // left by the null-flags path, gives false.
        accepted = decision == (ConsentState) ArgPacker.findField(442520060770818367L, key).get(null);
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      CompletableFuture future;
      started:
      {
        TrialSessionController owner;
        plain:
        {
          accept:
          {
            IllegalArgumentException failure;
            try {
              owner = this;
              if (flags == null) {
                break plain;
              }
              // A timestamp from a static no-argument call is stored before the dialog is chosen,
              // so it is recorded whether or not consent was accepted.
              Object slot = ArgPacker.findField(436433079771754972L, key).get(null);
              Object[] nowArgs = ArgPacker.pack();
              Method now = ArgPacker.findMethod(439471608371619905L, key);
              Object timestamp;
              try {
                timestamp = now.invoke(null, nowArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] timestampArgs = ArgPacker.pack(putKey, slot, timestamp);
              Method put = ArgPacker.findMethod(455346238069729885L, key);
              TrialSessionController target = owner;
              try {
                put.invoke(target, timestampArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Accepted consent uses one dialog call, with the ask key parts and an origin value.
              // Otherwise, and also with null flags, a different call with the show key parts is
              // used. Both results are treated as CompletableFuture.
              if (!accepted) {
                break accept;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException again) {
                failure = again;
                throw passThrough(failure);
              }
            }
            try {
              Object dialogs = ArgPacker.findField(496447683954339944L, key).get(this);
              Object[] originArgs = ArgPacker.pack();
              Method originCall = ArgPacker.findMethod(415079404983262276L, key);
              Object origin;
              try {
                origin = originCall.invoke(null, originArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] askArgs = ArgPacker.pack(askHigh, askMid, origin, (short) askLow);
              Method ask = ArgPacker.findMethod(496469112167216724L, key);
              try {
                future = (CompletableFuture) ask.invoke(dialogs, askArgs);
                break started;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          owner = this;
        }
        // Fallback dialog. The owner is this on every path, including the null-flags jump that
        // skips the timestamp.
        Object dialogs = ArgPacker.findField(496447683954339944L, key).get(owner);
        Object[] showArgs = ArgPacker.pack(showHigh, showMid, (short) showLow);
        Method show = ArgPacker.findMethod(495978946462640755L, key);
        try {
          future = (CompletableFuture) show.invoke(dialogs, showArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture pendingFuture = future;
      // Outcome callback, passed together with an instance field of this to a call on the dialog
      // future. The stage returned by that call is what start returns.
      Object[] handleArgs = ArgPacker.pack((BiFunction<StepResult, Throwable, Void>) (result, error) -> {
        try {
          long handlerKey = 60257260534425L;
          long reportKeys = handlerKey ^ 0x7acf83ade06bL;
          int reportHigh = (int) (reportKeys >>> 32);
          int reportMid = (int) (reportKeys << 32 >>> 48);
          int reportLow = (int) (reportKeys << 48 >>> 48);
          long resultKey = handlerKey ^ 0x3b2a4ad17388L;
          long resetKey = handlerKey ^ 0x64d8d3fbf18cL;
          long errorKey = handlerKey ^ 0x394c2ac698ccL;
          int[] handlerFlags = FlowFlags.get();
          reported:
          {
            IllegalArgumentException failure;
            errored:
            {
              IllegalArgumentException caught;
              IllegalArgumentException rethrown;
              failed:
              {
                try {
                  if (handlerFlags == null) {
                    break reported;
                  }
                  // An error skips reporting. The result slot receives the wrapped null, and the
                  // error slot then receives a description built from the error.
                  if (error != null) {
                    break errored;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException again) {
                    caught = again;
                    break failed;
                  }
                }
                ChildEvent event;
                chosen:
                {
                  declined:
                  {
                    try {
                      try {
                        // The reported event is one of two static ChildEvents, chosen by the
                        // accepted value computed when start ran; the lambda captures it.
                        if (!accepted) {
                          break declined;
                        }
                      } catch (IllegalArgumentException e) {
                        caught = e;
                        break failed;
                      }
                      event = (ChildEvent) ArgPacker.findField(-511965900162190273L, handlerKey).get(null);
                      break chosen;
                    } catch (IllegalArgumentException e) {
                      rethrown = e;
                      throw passThrough(rethrown);
                    }
                  }
                  event = (ChildEvent) ArgPacker.findField(-568039398316887988L, handlerKey).get(null);
                }
                ChildEvent outcome = event;
                try {
                  Object[] reportArgs = ArgPacker.pack(reportHigh, reportMid, (short) reportLow, outcome);
                  Method report = ArgPacker.findMethod(-512443677303369421L, handlerKey);
                  try {
                    report.invoke(this, reportArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // On success, the wrapped result is stored, then the error slot is written with
                  // null by a separate call. That slot is read from the same static field the
                  // error path uses, so an earlier failure does not stay recorded.
                  Object slot = ArgPacker.findField(-507044862019924188L, handlerKey).get(null);
                  Object[] wrapArgs = ArgPacker.pack(result);
                  Method wrap = ArgPacker.findMethod(-510628804332027765L, handlerKey);
                  Object wrapped;
                  try {
                    wrapped = wrap.invoke(null, wrapArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] putArgs = ArgPacker.pack(resultKey, slot, wrapped);
                  Method put = ArgPacker.findMethod(-528700109375990619L, handlerKey);
                  try {
                    put.invoke(this, putArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resetArgs = ArgPacker.pack(resetKey,
                    ArgPacker.findField(-508954925350255380L, handlerKey).get(null), null);
                  Method reset = ArgPacker.findMethod(-512347145743870216L, handlerKey);
                  try {
                    reset.invoke(this, resetArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (handlerFlags == null) {
                    break errored;
                  }
                  // The callback's type returns Void, so null is its only possible value.
                  return null;
                } catch (IllegalArgumentException e) {
                  failure = e;
                  throw passThrough(failure);
                }
              }
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException e) {
                rethrown = e;
              }
              throw passThrough(rethrown);
            }
            try {
              // Error path, first step: the result slot is given the wrapped null, so it does not
              // keep an earlier success.
              Object slot = ArgPacker.findField(-507044862019924188L, handlerKey).get(null);
              Object[] wrapArgs = ArgPacker.pack(null);
              Method wrap = ArgPacker.findMethod(-510628804332027765L, handlerKey);
              Object wrapped;
              try {
                wrapped = wrap.invoke(null, wrapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] putArgs = ArgPacker.pack(resultKey, slot, wrapped);
              Method put = ArgPacker.findMethod(-528700109375990619L, handlerKey);
              try {
                put.invoke(this, putArgs);
                break reported;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          // Error slot. It receives a description produced by a static call from the error and a
          // derived key.
          Object slot = ArgPacker.findField(-508954925350255380L, handlerKey).get(null);
          Object[] errorArgs = ArgPacker.pack(error, errorKey);
          Method describe = ArgPacker.findMethod(-512403037105210979L, handlerKey);
          Object described;
          try {
            described = describe.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] putArgs = ArgPacker.pack(resultKey, slot, described);
          Method put = ArgPacker.findMethod(-528700109375990619L, handlerKey);
          try {
            put.invoke(this, putArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, ArgPacker.findField(496076826789474473L, key).get(this));
      Method handle = ArgPacker.findMethod(439393056114264546L, key);
      try {
        return (CompletableFuture) handle.invoke(pendingFuture, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds the first SurveyStep in a list field of this and passes it, with a decoded message, to a
   * static call. The returned value is enqueued through a call on this shaped like enqueueItem
   * (int, int, provider, short). A missing SurveyStep reaches that static call as null.
   */
  @Override
  public void showFirst() {
    try {
      long key = 108378074742736L;
      long enqueueKeys = key ^ 0x4650f67303f8L;
      int high = (int) (enqueueKeys >>> 32);
      int mid = (int) (enqueueKeys << 32 >>> 48);
      int low = (int) (enqueueKeys << 48 >>> 48);
      Object[] requireArgs = ArgPacker.pack((ComponentProvider) ContainerUtil.find(
          (List) ArgPacker.findField(9029803185738906751L, key).get(this),
          given -> lambda$made$4((ComponentProvider) given)),
        decryptString(-1129954470 + -(char) -2277, 1130085540 - (char) -11026, (int) key));
      Method require = ArgPacker.findMethod(9030953453902653790L, key);
      Object step;
      try {
        step = require.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enqueueArgs = ArgPacker.pack(high, mid, (ComponentProvider) step, (short) low);
      Method enqueue = ArgPacker.findMethod(9030892507090098863L, key);
      try {
        enqueue.invoke(this, enqueueArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same sequence as showFirst, but it selects the first ConsentItem and uses its own fixed key
   * and message slot.
   */
  @Override
  public void showSecond() {
    try {
      long key = 101859278058105L;
      long enqueueKeys = key ^ 0x7862bcc38e51L;
      int high = (int) (enqueueKeys >>> 32);
      int mid = (int) (enqueueKeys << 32 >>> 48);
      int low = (int) (enqueueKeys << 48 >>> 48);
      Object[] requireArgs = ArgPacker.pack((ComponentProvider) ContainerUtil.find(
          (List) ArgPacker.findField(-1082710997642710570L, key).get(this),
          given -> lambda$made$3((ComponentProvider) given)),
        decryptString(-166327830 - 18521, 166327830 + 31861, (int) key));
      Method require = ArgPacker.findMethod(-1081608953440967433L, key);
      Object step;
      try {
        step = require.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enqueueArgs = ArgPacker.pack(high, mid, (ComponentProvider) step, (short) low);
      Method enqueue = ArgPacker.findMethod(-1081687644571232506L, key);
      try {
        enqueue.invoke(this, enqueueArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same sequence as showFirst, but it selects the first PermissionsModel and uses its own fixed
   * key and message slot.
   */
  @Override
  public void showThird() {
    try {
      long key = 17101930822308L;
      long enqueueKeys = key ^ 0x2b4c9054868cL;
      int high = (int) (enqueueKeys >>> 32);
      int mid = (int) (enqueueKeys << 32 >>> 48);
      int low = (int) (enqueueKeys << 48 >>> 48);
      Object[] requireArgs = ArgPacker.pack((ComponentProvider) ContainerUtil.find(
          (List) ArgPacker.findField(-566288913953457909L, key).get(this),
          given -> lambda$made$2((ComponentProvider) given)),
        decryptString(-629004930 - -(char) -23601, -629004930 - -(char) -18755, (int) key));
      Method require = ArgPacker.findMethod(-567443326247900118L, key);
      Object step;
      try {
        step = require.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enqueueArgs = ArgPacker.pack(high, mid, (ComponentProvider) step, (short) low);
      Method enqueue = ArgPacker.findMethod(-567380988100861989L, key);
      try {
        enqueue.invoke(this, enqueueArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same sequence for the first ExperimentItem. The key comes from the caller here, so the enqueue
   * parts and the decoded message both depend on it.
   */
  @Override
  public void update(long key) {
    try {
      long enqueueKeys = key ^ 0x2b40bbdd7d16L;
      int high = (int) (enqueueKeys >>> 32);
      int mid = (int) (enqueueKeys << 32 >>> 48);
      int low = (int) (enqueueKeys << 48 >>> 48);
      Object[] requireArgs = ArgPacker.pack((ComponentProvider) ContainerUtil.find(
          (List) ArgPacker.findField(269691748966859409L, key).get(this),
          given -> lambda$made$1((ComponentProvider) given)),
        decryptString(-250867980 + -(char) -9184, 250867980 + (char) -10274, (int) key));
      Method require = ArgPacker.findMethod(268537303488141232L, key);
      Object step;
      try {
        step = require.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enqueueArgs = ArgPacker.pack(high, mid, (ComponentProvider) step, (short) low);
      Method enqueue = ArgPacker.findMethod(268599641803187265L, key);
      try {
        enqueue.invoke(this, enqueueArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Renders the current item key with a formatter taken from a service field of this, passing
   * false and a derived key, and hands the result to a view field. Same shape as refreshTitle, but
   * it resolves different members and passes its arguments in a different order.
   */
  @Override
  public void dispose() {
    try {
      long key = 54254690349366L;
      long formatterKey = key ^ 0x2fce64faae50L;
      long itemKeyKey = key ^ 0x4b20b266922cL;
      long renderKey = key ^ 0x1936851960ceL;
      Object view = ArgPacker.findField(-5497339919566431504L, key).get(this);
      Object service = ArgPacker.findField(-5528347045302555858L, key).get(this);
      Object[] formatterArgs = ArgPacker.pack(formatterKey);
      Method formatterCall = ArgPacker.findMethod(-5714384590565662742L, key);
      Object formatter;
      try {
        formatter = formatterCall.invoke(service, formatterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] keyArgs = ArgPacker.pack(ArgPacker.findField(-5525941652740940387L,
        key).get(null), itemKeyKey);
      Method keyCall = ArgPacker.findMethod(-5514348575655834459L, key);
      Object currentKey;
      try {
        currentKey = keyCall.invoke(this, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The rendering call receives the item key, false, then the derived key; refreshTitle passes
      // the key before the boolean.
      Object[] renderArgs = ArgPacker.pack((ItemKey) currentKey, false, renderKey);
      Method render = ArgPacker.findMethod(-5704883377750291949L, key);
      Object rendered;
      try {
        rendered = render.invoke(formatter, renderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ArgPacker.pack(rendered);
      Method show = ArgPacker.findMethod(-5497268168566609039L, key);
      try {
        show.invoke(view, showArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the key from its three parts as enqueueItem does, then enqueues the first
   * ExpandableItem. With a positive mid and non-null flags, it expands that item only if the state
   * of an item read from it equals a fixed ConsentState. With null flags, it expands without the
   * check.
   */
  @Override
  public void handleEvent(int high, int mid, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long enqueueKeys = key ^ 0x4572356b381cL;
      int enqueueHigh = (int) (enqueueKeys >>> 32);
      int enqueueMid = (int) (enqueueKeys << 32 >>> 48);
      int enqueueLow = (int) (enqueueKeys << 48 >>> 48);
      long findKey = key ^ 0x1bcbea50672eL;
      long stateKey = key ^ 0x3d1456e23abL;
      long expandKey = key ^ 0x72bd20420a96L;
      int[] flags = FlowFlags.get();
      Object[] requireArgs = ArgPacker.pack((ExpandableItem) ContainerUtil.find(
          (List) ArgPacker.findField(5094781762579482523L, key).get(this),
          given -> lambda$made$0((ComponentProvider) given)),
        decryptString(2143125570 - 2147, -2143125570 - -8962, (int) key));
      Method require = ArgPacker.findMethod(5093684925294203578L, key);
      Object found;
      try {
        found = require.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExpandableItem expandable = (ExpandableItem) found;
      Object[] enqueueArgs = ArgPacker.pack(enqueueHigh, enqueueMid, expandable, (short) enqueueLow);
      Method enqueue = ArgPacker.findMethod(5093623688604918091L, key);
      int[] guard;
      try {
        enqueue.invoke(this, enqueueArgs);
        guard = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExpandableItem target;
      expand:
      {
        IllegalArgumentException failure;
        try {
          target = expandable;
          // Zero or negative mid returns after enqueuing, without any expand call.
          if (mid <= 0) {
            return;
          }
          if (guard == null) {
            break expand;
          }
          Object[] itemArgs = ArgPacker.pack(ArgPacker.findField(5064727007484460197L,
            key).get(null), findKey);
          Method itemCall = ArgPacker.findMethod(5066789792190087806L, key);
          ExpandableItem owner = target;
          Object itemObject;
          try {
            itemObject = itemCall.invoke(owner, itemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ActionItem item = (ActionItem) itemObject;
          Object[] stateArgs = ArgPacker.pack(stateKey);
          Method stateCall = ArgPacker.findMethod(5069851627931103775L, key);
          Object state;
          try {
            state = stateCall.invoke(item, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Reference comparison. Any other state, including null, returns without expanding.
          if (state != (ConsentState) ArgPacker.findField(5075954978762774890L, key)
            .get(null)) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException again) {
            failure = again;
            throw passThrough(failure);
          }
        }
        try {
          target = expandable;
          break expand;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      Object[] expandArgs = ArgPacker.pack(expandKey);
      Method expandCall = ArgPacker.findMethod(5093838479079687245L, key);
      ExpandableItem receiver = target;
      try {
        expandCall.invoke(receiver, expandArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a title String for the current item key through a TitleFormatter taken from a service
   * field of this, then passes it to a view field. The key comes from the caller, so every derived
   * key depends on it.
   */
  @Override
  public void refreshTitle(long key) {
    try {
      long formatterKey = key ^ 0x6f2c3eda9188L;
      long itemKeyKey = key ^ 0xbc2e846adf4L;
      long formatKey = key ^ 0xbb191becd88L;
      Object service = ArgPacker.findField(-8313894203779640074L, key).get(this);
      Object[] formatterArgs = ArgPacker.pack(formatterKey);
      Method formatterCall = ArgPacker.findMethod(-8112621613880565710L, key);
      TitleFormatter formatter;
      try {
        formatter = (TitleFormatter) formatterCall.invoke(service, formatterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TitleFormatter titleFormatter = formatter;
      Object[] keyArgs = ArgPacker.pack(ArgPacker.findField(-8315991568826277307L,
        key).get(null), itemKeyKey);
      Method keyCall = ArgPacker.findMethod(-8313264697621449859L, key);
      Object currentKey;
      try {
        currentKey = keyCall.invoke(this, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Item key, derived key, then false; the result is cast to String before it reaches the
      // view.
      Object[] titleArgs = ArgPacker.pack((ItemKey) currentKey, formatKey, false);
      Method titleCall = ArgPacker.findMethod(-8112880454693619407L, key);
      String title;
      try {
        title = (String) titleCall.invoke(titleFormatter, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String text = title;
      Object view = ArgPacker.findField(-8327781769087867608L, key).get(this);
      Object[] setArgs = ArgPacker.pack(text);
      Method setTitle = ArgPacker.findMethod(-8327851308280818519L, key);
      try {
        setTitle.invoke(view, setArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds one entry per matching participant type, in participant order. With positive high and
   * mid, non-positive low and non-null flags: a ClientParticipant adds an entry bound to start, a
   * SurveyStep one bound to showFirst, a ConsentItem one bound to showSecond, and a
   * PermissionsModel one bound to showThird. A final entry bound to dispose follows only when no
   * PermissionsModel was seen.
   */
  static List collectItems(@NotNull int high, @NotNull PrimaryHandler handler, int mid, short low, List participants) {
    try {
      // Same three-part reassembly as enqueueItem. The signs of high, mid and low are also tested
      // below, and they decide which type checks run.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long messageKey = key ^ 0x33d6524ba1fcL;
      long titleKey = key ^ 0x487b583fd10dL;
      long entryKey = key ^ 0x7c5bab0d607fL;
      int[] flags = FlowFlags.get();
      ArrayList entries = new ArrayList<>();
      // Set to true once a PermissionsModel has produced its entry, and never reset afterwards. It
      // decides whether the closing dispose entry is added.
      boolean surveyed = false;
      Object[] iteratorArgs = ArgPacker.pack();
      Method iteratorCall = ArgPacker.findMethod(-3540723757262132868L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorCall.invoke(participants, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalArgumentException failure;
      while (true) {
        Object[] hasNextArgs = ArgPacker.pack();
        Method hasNextCall = ArgPacker.findMethod(-3539930280222477290L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        IllegalArgumentException loopFailure;
        failed:
        {
          boolean matched;
          int[] guard;
          fallback:
          {
            done:
            {
              exhausted:
              {
                if (hasNext) {
                  Object[] nextArgs = ArgPacker.pack();
                  Method nextCall = ArgPacker.findMethod(-3540837395956615836L, key);
                  Object next;
                  try {
                    next = nextCall.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  ComponentProvider participant = (ComponentProvider) next;
                  int[] check;
                  IllegalArgumentException stepFailure;
                  surveyChecked:
                  {
                    surveyType:
                    {
                      IllegalArgumentException clientFailure;
                      IllegalArgumentException clientRethrown;
                      clientFailed:
                      {
                        try {
                          // A single participant is tested against each type in turn, so one that
                          // is several of them adds several entries.
                          matched = participant instanceof ClientParticipant;
                          guard = flags;
                          if (high < 0) {
                            break fallback;
                          }
                          if (guard == null) {
                            break done;
                          }
                          check = flags;
                          if (mid <= 0) {
                            break surveyChecked;
                          }
                          if (check == null) {
                            break surveyType;
                          }
                        } catch (IllegalArgumentException e) {
                          try {
                            throw passThrough(e);
                          } catch (IllegalArgumentException again) {
                            clientFailure = again;
                            break clientFailed;
                          }
                        }
                        client:
                        {
                          try {
                            try {
                              if (!matched) {
                                break client;
                              }
                            } catch (IllegalArgumentException e) {
                              clientFailure = e;
                              break clientFailed;
                            }
                            // Title and description come from a static message call that takes the
                            // derived message key, a decoded message key and an empty argument
                            // array.
                            Object[] titleArgs = ArgPacker.pack(messageKey,
                              decryptString(-124254360 - -(char) -2810,
                                -124254360 - -(char) -27119, (int) key), new Object[0]);
                            Method titleMessage = ArgPacker.findMethod(-3535875672810753426L, key);
                            Object title;
                            try {
                              title = titleMessage.invoke(null, titleArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] descriptionArgs = ArgPacker.pack(messageKey,
                              decryptString(-124254360 - -(char) -2809, 124254360 - (char) -15568,
                                (int) key), new Object[0]);
                            Method descriptionMessage = ArgPacker.findMethod(-3535875672810753426L, key);
                            Object description;
                            try {
                              description = descriptionMessage.invoke(null, descriptionArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            // handler::start is bound here, not called. It runs only when the
                            // entry's supplier is invoked.
                            Object[] entryArgs = ArgPacker.pack(title, description,
                              (Supplier<CompletionStage>) handler::start);
                            Method entryCall = ArgPacker.findMethod(-3671741331213696370L, key);
                            Object entry;
                            try {
                              entry = entryCall.invoke(null, entryArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] addArgs = ArgPacker.pack(entry);
                            Method add = ArgPacker.findMethod(-3592215781414121282L, key);
                            try {
                              add.invoke(entries, addArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          } catch (IllegalArgumentException e) {
                            clientRethrown = e;
                            throw passThrough(clientRethrown);
                          }
                        }
                        matched = participant instanceof SurveyStep;
                        break surveyType;
                      }
                      try {
                        throw passThrough(clientFailure);
                      } catch (IllegalArgumentException e) {
                        clientRethrown = e;
                      }
                      throw passThrough(clientRethrown);
                    }
                    try {
                      check = flags;
                    } catch (IllegalArgumentException e) {
                      stepFailure = e;
                      throw passThrough(stepFailure);
                    }
                  }
                  IllegalArgumentException consentFailure;
                  IllegalArgumentException consentRethrown;
                  consentFailed:
                  {
                    consentChecked:
                    {
                      consentType:
                      {
                        surveySkipped:
                        {
                          try {
                            // A positive low skips the SurveyStep and ConsentItem tests for this
                            // participant.
                            if (low > 0) {
                              break consentChecked;
                            }
                            if (check == null) {
                              break consentType;
                            }
                            if (!matched) {
                              break surveySkipped;
                            }
                          } catch (IllegalArgumentException e) {
                            stepFailure = e;
                            throw passThrough(stepFailure);
                          }
                          // The SurveyStep supplies its own title through a call with a derived
                          // key. The other types take labels from decoded message keys.
                          SurveyStep survey = (SurveyStep) participant;
                          Object[] titleArgs = ArgPacker.pack(titleKey);
                          Method titleCall = ArgPacker.findMethod(-3671794329779138565L, key);
                          Object title;
                          try {
                            title = titleCall.invoke(survey, titleArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] entryArgs = ArgPacker.pack(title, entryKey,
                            (Runnable) handler::showFirst);
                          Method entryCall = ArgPacker.findMethod(-3671589497239066225L, key);
                          Object entry;
                          try {
                            entry = entryCall.invoke(null, entryArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] addArgs = ArgPacker.pack(entry);
                          Method add = ArgPacker.findMethod(-3592215781414121282L, key);
                          try {
                            add.invoke(entries, addArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        matched = participant instanceof ConsentItem;
                      }
                      try {
                        check = flags;
                      } catch (IllegalArgumentException e) {
                        consentFailure = e;
                        break consentFailed;
                      }
                    }
                    IllegalArgumentException permissionFailure;
                    IllegalArgumentException permissionRethrown;
                    permissionFailed:
                    {
                      permissionChecked:
                      {
                        permissionType:
                        {
                          consentSkipped:
                          {
                            try {
                              // A non-positive high skips the ConsentItem entry for this
                              // participant.
                              if (high <= 0) {
                                break permissionChecked;
                              }
                              if (check == null) {
                                break permissionType;
                              }
                              if (!matched) {
                                break consentSkipped;
                              }
                            } catch (IllegalArgumentException e) {
                              consentFailure = e;
                              break consentFailed;
                            }
                            try {
                              Object[] labelArgs = ArgPacker.pack(messageKey,
                                decryptString(-124254360 - -(char) -2812,
                                  -124254360 - -(char) -32566, (int) key),
                                new Object[0]);
                              Method labelMessage = ArgPacker.findMethod(-3535875672810753426L, key);
                              Object label;
                              try {
                                label = labelMessage.invoke(null, labelArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object[] entryArgs = ArgPacker.pack(label, entryKey,
                                (Runnable) handler::showSecond);
                              Method entryCall = ArgPacker.findMethod(-3671589497239066225L, key);
                              Object entry;
                              try {
                                entry = entryCall.invoke(null, entryArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              Object[] addArgs = ArgPacker.pack(entry);
                              Method add = ArgPacker.findMethod(-3592215781414121282L, key);
                              try {
                                add.invoke(entries, addArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            } catch (IllegalArgumentException e) {
                              consentRethrown = e;
                              throw passThrough(consentRethrown);
                            }
                          }
                          matched = participant instanceof PermissionsModel;
                        }
                        try {
                          check = flags;
                        } catch (IllegalArgumentException e) {
                          permissionFailure = e;
                          break permissionFailed;
                        }
                      }
                      permissionSkipped:
                      {
                        permissionGuarded:
                        {
                          try {
                            if (check == null) {
                              break permissionGuarded;
                            }
                            if (!matched) {
                              break permissionSkipped;
                            }
                          } catch (IllegalArgumentException e) {
                            permissionFailure = e;
                            break permissionFailed;
                          }
                          try {
                            Object[] labelArgs = ArgPacker.pack(messageKey,
                              decryptString(-124254360 - -(char) -2811,
                                -124254360 - -(char) -30000, (int) key), new Object[0]);
                            Method labelMessage = ArgPacker.findMethod(-3535875672810753426L, key);
                            Object label;
                            try {
                              label = labelMessage.invoke(null, labelArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] entryArgs = ArgPacker.pack(label, entryKey,
                              (Runnable) handler::showThird);
                            Method entryCall = ArgPacker.findMethod(-3671589497239066225L, key);
                            Object entry;
                            try {
                              entry = entryCall.invoke(null, entryArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] addArgs = ArgPacker.pack(entry);
                            Method add = ArgPacker.findMethod(-3592215781414121282L, key);
                            try {
                              add.invoke(entries, addArgs);
                              // Set only after the entry was added, then copied into surveyed just
                              // below.
                              matched = true;
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          } catch (IllegalArgumentException e) {
                            permissionRethrown = e;
                            throw passThrough(permissionRethrown);
                          }
                        }
                        surveyed = matched;
                      }
                      if (flags == null) {
                        break exhausted;
                      }
                      continue;
                    }
                    try {
                      throw passThrough(permissionFailure);
                    } catch (IllegalArgumentException e) {
                      permissionRethrown = e;
                    }
                    throw passThrough(permissionRethrown);
                  }
                  try {
                    throw passThrough(consentFailure);
                  } catch (IllegalArgumentException e) {
                    consentRethrown = e;
                  }
                  throw passThrough(consentRethrown);
                }
              }
              // Once the participants are exhausted, a non-positive mid returns the entries
              // without the closing entry.
              if (mid <= 0) {
                return entries;
              }
              matched = surveyed;
            }
            try {
              guard = flags;
            } catch (IllegalArgumentException e) {
              loopFailure = e;
              break failed;
            }
          }
          try {
            try {
              // Null flags, or a PermissionsModel having been seen, returns without the closing
              // entry.
              if (guard == null || matched) {
                return entries;
              }
            } catch (IllegalArgumentException e) {
              loopFailure = e;
              break failed;
            }
            Object[] labelArgs = ArgPacker.pack(messageKey,
              decryptString(-124254360 - -(char) -2814, 124254360 - (char) -8870, (int) key), new Object[0]);
            Method labelMessage = ArgPacker.findMethod(-3535875672810753426L, key);
            Object label;
            try {
              label = labelMessage.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The closing entry takes only a label and handler::dispose, through a two-argument
            // factory call.
            Object[] entryArgs = ArgPacker.pack(label, (Runnable) handler::dispose);
            Method entryCall = ArgPacker.findMethod(-3671644468826249694L, key);
            Object entry;
            try {
              entry = entryCall.invoke(null, entryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addArgs = ArgPacker.pack(entry);
            Method add = ArgPacker.findMethod(-3592215781414121282L, key);
            try {
              ((Boolean) add.invoke(entries, addArgs)).booleanValue();
              return entries;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break;
          }
        }
        try {
          throw passThrough(loopFailure);
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        break;
      }
      throw passThrough(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * SessionChannel receives its arguments in a different order from this method: supplier first,
   * then title and description.
   */
  private static SessionEntry createSupplierEntry(String title, String description, Supplier<CompletionStage<Void>> supplier) {
    return new SessionChannel(supplier, title, description);
  }

  /**
   * Builds a RunnableEntry from the runnable and the title; the long key takes no part in it.
   */
  private static SessionEntry createRunnableEntry(@NotNull String title, @NotNull long key, @NotNull Runnable runnable) {
    return new RunnableEntry(runnable, title);
  }

  private static SessionEntry createNamedRunnableEntry(@Nls String title, Runnable runnable) {
    return new EntryDefault(runnable, title);
  }

  /**
   * Predicate for handleEvent, matching the first ExpandableItem; identical in body to
   * lambda$made$9.
   */
  private static boolean lambda$made$0(ComponentProvider provider) {
    return provider instanceof ExpandableItem;
  }

  /**
   * Predicate for update, matching the first ExperimentItem.
   */
  private static boolean lambda$made$1(ComponentProvider provider) {
    return provider instanceof ExperimentItem;
  }

  /**
   * Predicate for showThird, matching the first PermissionsModel.
   */
  private static boolean lambda$made$2(ComponentProvider provider) {
    return provider instanceof PermissionsModel;
  }

  /**
   * Predicate for showSecond, matching the first ConsentItem.
   */
  private static boolean lambda$made$3(ComponentProvider provider) {
    return provider instanceof ConsentItem;
  }

  /**
   * Predicate for showFirst, matching the first SurveyStep; identical in body to lambda$made$10.
   */
  private static boolean lambda$made$4(ComponentProvider provider) {
    return provider instanceof SurveyStep;
  }

  /**
   * Predicate for start, matching the ClientParticipant stored when the consent step matches.
   */
  private static boolean lambda$made$6(ComponentProvider provider) {
    return provider instanceof ClientParticipant;
  }

  /**
   * Predicate for applyState, matching the TrialHandler it stores.
   */
  private static boolean lambda$made$8(ComponentProvider provider) {
    return provider instanceof TrialHandler;
  }

  /**
   * Used by validateItems to require at least one ExpandableItem.
   */
  private static boolean lambda$made$9(ComponentProvider provider) {
    return provider instanceof ExpandableItem;
  }

  /**
   * Used by validateItems to require at least one SurveyStep.
   */
  private static boolean lambda$made$10(ComponentProvider provider) {
    return provider instanceof SurveyStep;
  }

  /**
   * Returns its argument unchanged, so a catch block can write throw passThrough(e) and rethrow
   * the very same exception object with its stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes one entry of the string table and caches the result.
  private static String decryptString(int id, int seed, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0x33EC, and it must fall in 0 to 30, the size of
    // both arrays, or the lookup throws ArrayIndexOutOfBoundsException. For example, if id ^ key
    // equals 0x33EE, the slot is 2.
    int slot = (id ^ key ^ 0x33EC) & 0xFFFF;
    // Decoding happens once per slot. Later calls return the stored interned String.
    if (stringCache[slot] == null) {
      int shift;
      // toCharArray returns a copy, so decoding in place leaves the stringTable entry unchanged.
      char[] chars = stringTable[slot].toCharArray();
      // The low byte of the first encoded char, 0 to 255, selects the base value through this
      // switch.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 164;
          break;
        }
        case 1: {
          shift = 7;
          break;
        }
        case 2: {
          shift = 183;
          break;
        }
        case 3: {
          shift = 25;
          break;
        }
        case 4: {
          shift = 198;
          break;
        }
        case 5: {
          shift = 42;
          break;
        }
        case 6: {
          shift = 34;
          break;
        }
        case 7: {
          shift = 182;
          break;
        }
        case 8: {
          shift = 68;
          break;
        }
        case 9: {
          shift = 131;
          break;
        }
        case 10: {
          shift = 102;
          break;
        }
        case 11: {
          shift = 21;
          break;
        }
        case 12: {
          shift = 156;
          break;
        }
        case 13: {
          shift = 250;
          break;
        }
        case 14: {
          shift = 114;
          break;
        }
        case 15: {
          shift = 24;
          break;
        }
        case 16: {
          shift = 28;
          break;
        }
        case 17: {
          shift = 193;
          break;
        }
        case 18: {
          shift = 18;
          break;
        }
        case 19: {
          shift = 149;
          break;
        }
        case 20: {
          shift = 240;
          break;
        }
        case 21: {
          shift = 121;
          break;
        }
        case 22: {
          shift = 40;
          break;
        }
        case 23: {
          shift = 17;
          break;
        }
        case 24: {
          shift = 50;
          break;
        }
        case 25: {
          shift = 20;
          break;
        }
        case 26: {
          shift = 103;
          break;
        }
        case 27: {
          shift = 37;
          break;
        }
        case 28: {
          shift = 89;
          break;
        }
        case 29: {
          shift = 158;
          break;
        }
        case 30: {
          shift = 88;
          break;
        }
        case 31: {
          shift = 11;
          break;
        }
        case 32: {
          shift = 163;
          break;
        }
        case 33: {
          shift = 157;
          break;
        }
        case 34: {
          shift = 62;
          break;
        }
        case 35: {
          shift = 239;
          break;
        }
        case 36: {
          shift = 207;
          break;
        }
        case 37: {
          shift = 72;
          break;
        }
        case 38: {
          shift = 173;
          break;
        }
        case 39: {
          shift = 75;
          break;
        }
        case 40: {
          shift = 110;
          break;
        }
        case 41: {
          shift = 227;
          break;
        }
        case 42: {
          shift = 47;
          break;
        }
        case 43: {
          shift = 84;
          break;
        }
        case 44: {
          shift = 0;
          break;
        }
        case 45: {
          shift = 64;
          break;
        }
        case 46: {
          shift = 8;
          break;
        }
        case 47: {
          shift = 5;
          break;
        }
        case 48: {
          shift = 171;
          break;
        }
        case 49: {
          shift = 205;
          break;
        }
        case 50: {
          shift = 127;
          break;
        }
        case 51: {
          shift = 124;
          break;
        }
        case 52: {
          shift = 224;
          break;
        }
        case 53: {
          shift = 120;
          break;
        }
        case 54: {
          shift = 83;
          break;
        }
        case 55: {
          shift = 117;
          break;
        }
        case 56: {
          shift = 63;
          break;
        }
        case 57: {
          shift = 222;
          break;
        }
        case 58: {
          shift = 38;
          break;
        }
        case 59: {
          shift = 93;
          break;
        }
        case 60: {
          shift = 217;
          break;
        }
        case 61: {
          shift = 27;
          break;
        }
        case 62: {
          shift = 148;
          break;
        }
        case 63: {
          shift = 179;
          break;
        }
        case 64: {
          shift = 204;
          break;
        }
        case 65: {
          shift = 46;
          break;
        }
        case 66: {
          shift = 189;
          break;
        }
        case 67: {
          shift = 201;
          break;
        }
        case 68: {
          shift = 142;
          break;
        }
        case 69: {
          shift = 247;
          break;
        }
        case 70: {
          shift = 96;
          break;
        }
        case 71: {
          shift = 86;
          break;
        }
        case 72: {
          shift = 161;
          break;
        }
        case 73: {
          shift = 137;
          break;
        }
        case 74: {
          shift = 209;
          break;
        }
        case 75: {
          shift = 51;
          break;
        }
        case 76: {
          shift = 118;
          break;
        }
        case 77: {
          shift = 53;
          break;
        }
        case 78: {
          shift = 243;
          break;
        }
        case 79: {
          shift = 195;
          break;
        }
        case 80: {
          shift = 197;
          break;
        }
        case 81: {
          shift = 67;
          break;
        }
        case 82: {
          shift = 199;
          break;
        }
        case 83: {
          shift = 109;
          break;
        }
        case 84: {
          shift = 200;
          break;
        }
        case 85: {
          shift = 203;
          break;
        }
        case 86: {
          shift = 14;
          break;
        }
        case 87: {
          shift = 151;
          break;
        }
        case 88: {
          shift = 29;
          break;
        }
        case 89: {
          shift = 41;
          break;
        }
        case 90: {
          shift = 192;
          break;
        }
        case 91: {
          shift = 196;
          break;
        }
        case 92: {
          shift = 159;
          break;
        }
        case 93: {
          shift = 128;
          break;
        }
        case 94: {
          shift = 172;
          break;
        }
        case 95: {
          shift = 116;
          break;
        }
        case 96: {
          shift = 15;
          break;
        }
        case 97: {
          shift = 26;
          break;
        }
        case 98: {
          shift = 187;
          break;
        }
        case 99: {
          shift = 87;
          break;
        }
        case 100: {
          shift = 143;
          break;
        }
        case 101: {
          shift = 188;
          break;
        }
        case 102: {
          shift = 190;
          break;
        }
        case 103: {
          shift = 234;
          break;
        }
        case 104: {
          shift = 78;
          break;
        }
        case 105: {
          shift = 216;
          break;
        }
        case 106: {
          shift = 82;
          break;
        }
        case 107: {
          shift = 228;
          break;
        }
        case 108: {
          shift = 97;
          break;
        }
        case 109: {
          shift = 91;
          break;
        }
        case 110: {
          shift = 167;
          break;
        }
        case 111: {
          shift = 248;
          break;
        }
        case 112: {
          shift = 130;
          break;
        }
        case 113: {
          shift = 221;
          break;
        }
        case 114: {
          shift = 95;
          break;
        }
        case 115: {
          shift = 135;
          break;
        }
        case 116: {
          shift = 246;
          break;
        }
        case 117: {
          shift = 211;
          break;
        }
        case 118: {
          shift = 43;
          break;
        }
        case 119: {
          shift = 165;
          break;
        }
        case 120: {
          shift = 85;
          break;
        }
        case 121: {
          shift = 61;
          break;
        }
        case 122: {
          shift = 60;
          break;
        }
        case 123: {
          shift = 101;
          break;
        }
        case 124: {
          shift = 155;
          break;
        }
        case 125: {
          shift = 33;
          break;
        }
        case 126: {
          shift = 115;
          break;
        }
        case 127: {
          shift = 144;
          break;
        }
        case 128: {
          shift = 252;
          break;
        }
        case 129: {
          shift = 129;
          break;
        }
        case 130: {
          shift = 166;
          break;
        }
        case 131: {
          shift = 111;
          break;
        }
        case 132: {
          shift = 19;
          break;
        }
        case 133: {
          shift = 22;
          break;
        }
        case 134: {
          shift = 254;
          break;
        }
        case 135: {
          shift = 126;
          break;
        }
        case 136: {
          shift = 237;
          break;
        }
        case 137: {
          shift = 58;
          break;
        }
        case 138: {
          shift = 181;
          break;
        }
        case 139: {
          shift = 233;
          break;
        }
        case 140: {
          shift = 52;
          break;
        }
        case 141: {
          shift = 125;
          break;
        }
        case 142: {
          shift = 136;
          break;
        }
        case 143: {
          shift = 112;
          break;
        }
        case 144: {
          shift = 100;
          break;
        }
        case 145: {
          shift = 48;
          break;
        }
        case 146: {
          shift = 56;
          break;
        }
        case 147: {
          shift = 202;
          break;
        }
        case 148: {
          shift = 152;
          break;
        }
        case 149: {
          shift = 92;
          break;
        }
        case 150: {
          shift = 154;
          break;
        }
        case 151: {
          shift = 76;
          break;
        }
        case 152: {
          shift = 122;
          break;
        }
        case 153: {
          shift = 113;
          break;
        }
        case 154: {
          shift = 220;
          break;
        }
        case 155: {
          shift = 215;
          break;
        }
        case 156: {
          shift = 36;
          break;
        }
        case 157: {
          shift = 235;
          break;
        }
        case 158: {
          shift = 169;
          break;
        }
        case 159: {
          shift = 170;
          break;
        }
        case 160: {
          shift = 16;
          break;
        }
        case 161: {
          shift = 119;
          break;
        }
        case 162: {
          shift = 210;
          break;
        }
        case 163: {
          shift = 44;
          break;
        }
        case 164: {
          shift = 77;
          break;
        }
        case 165: {
          shift = 105;
          break;
        }
        case 166: {
          shift = 253;
          break;
        }
        case 167: {
          shift = 238;
          break;
        }
        case 168: {
          shift = 138;
          break;
        }
        case 169: {
          shift = 236;
          break;
        }
        case 170: {
          shift = 45;
          break;
        }
        case 171: {
          shift = 178;
          break;
        }
        case 172: {
          shift = 108;
          break;
        }
        case 173: {
          shift = 230;
          break;
        }
        case 174: {
          shift = 176;
          break;
        }
        case 175: {
          shift = 213;
          break;
        }
        case 176: {
          shift = 71;
          break;
        }
        case 177: {
          shift = 208;
          break;
        }
        case 178: {
          shift = 177;
          break;
        }
        case 179: {
          shift = 255;
          break;
        }
        case 180: {
          shift = 90;
          break;
        }
        case 181: {
          shift = 229;
          break;
        }
        case 182: {
          shift = 79;
          break;
        }
        case 183: {
          shift = 194;
          break;
        }
        case 184: {
          shift = 191;
          break;
        }
        case 185: {
          shift = 245;
          break;
        }
        case 186: {
          shift = 65;
          break;
        }
        case 187: {
          shift = 249;
          break;
        }
        case 188: {
          shift = 70;
          break;
        }
        case 189: {
          shift = 2;
          break;
        }
        case 190: {
          shift = 57;
          break;
        }
        case 191: {
          shift = 242;
          break;
        }
        case 192: {
          shift = 106;
          break;
        }
        case 193: {
          shift = 94;
          break;
        }
        case 194: {
          shift = 223;
          break;
        }
        case 195: {
          shift = 123;
          break;
        }
        case 196: {
          shift = 232;
          break;
        }
        case 197: {
          shift = 140;
          break;
        }
        case 198: {
          shift = 6;
          break;
        }
        case 199: {
          shift = 162;
          break;
        }
        case 200: {
          shift = 150;
          break;
        }
        case 201: {
          shift = 180;
          break;
        }
        case 202: {
          shift = 244;
          break;
        }
        case 203: {
          shift = 66;
          break;
        }
        case 204: {
          shift = 81;
          break;
        }
        case 205: {
          shift = 35;
          break;
        }
        case 206: {
          shift = 184;
          break;
        }
        case 207: {
          shift = 74;
          break;
        }
        case 208: {
          shift = 225;
          break;
        }
        case 209: {
          shift = 54;
          break;
        }
        case 210: {
          shift = 141;
          break;
        }
        case 211: {
          shift = 212;
          break;
        }
        case 212: {
          shift = 99;
          break;
        }
        case 213: {
          shift = 1;
          break;
        }
        case 214: {
          shift = 3;
          break;
        }
        case 215: {
          shift = 32;
          break;
        }
        case 216: {
          shift = 174;
          break;
        }
        case 217: {
          shift = 145;
          break;
        }
        case 218: {
          shift = 55;
          break;
        }
        case 219: {
          shift = 30;
          break;
        }
        case 220: {
          shift = 139;
          break;
        }
        case 221: {
          shift = 147;
          break;
        }
        case 222: {
          shift = 80;
          break;
        }
        case 223: {
          shift = 214;
          break;
        }
        case 224: {
          shift = 133;
          break;
        }
        case 225: {
          shift = 49;
          break;
        }
        case 226: {
          shift = 69;
          break;
        }
        case 227: {
          shift = 107;
          break;
        }
        case 228: {
          shift = 185;
          break;
        }
        case 229: {
          shift = 231;
          break;
        }
        case 230: {
          shift = 175;
          break;
        }
        case 231: {
          shift = 9;
          break;
        }
        case 232: {
          shift = 153;
          break;
        }
        case 233: {
          shift = 4;
          break;
        }
        case 234: {
          shift = 73;
          break;
        }
        case 235: {
          shift = 132;
          break;
        }
        case 236: {
          shift = 10;
          break;
        }
        case 237: {
          shift = 13;
          break;
        }
        case 238: {
          shift = 31;
          break;
        }
        case 239: {
          shift = 39;
          break;
        }
        case 240: {
          shift = 134;
          break;
        }
        case 241: {
          shift = 218;
          break;
        }
        case 242: {
          shift = 23;
          break;
        }
        case 243: {
          shift = 168;
          break;
        }
        case 244: {
          shift = 146;
          break;
        }
        case 245: {
          shift = 206;
          break;
        }
        case 246: {
          shift = 12;
          break;
        }
        case 247: {
          shift = 160;
          break;
        }
        case 248: {
          shift = 59;
          break;
        }
        case 249: {
          shift = 219;
          break;
        }
        case 250: {
          shift = 98;
          break;
        }
        case 251: {
          shift = 241;
          break;
        }
        case 252: {
          shift = 186;
          break;
        }
        case 253: {
          shift = 104;
          break;
        }
        case 254: {
          shift = 251;
          break;
        }
        // Cases cover 0 to 254, so the default handles only 255.
        default: {
          shift = 226;
        }
      }
      int base = shift;
      // The two starting key bytes come from seed ^ key: its low byte and its next byte, each
      // minus the base and wrapped into 0 to 255.
      int mixed = seed ^ key;
      int low = (mixed & 0xFF) - base;
      // Wraps a negative difference back into byte range. A low byte of 0x10 with base 0x20 gives
      // -16, which becomes 240.
      if (low < 0) {
        low += 256;
      }
      // (mixed & 0xFFFF) >>> 8 isolates bits 8 to 15, so the upper 16 bits of seed ^ key play no
      // part.
      int high = ((mixed & 0xFFFF) >>> 8) - base;
      if (high < 0) {
        high += 256;
      }
      // Even positions use the low key byte and odd positions the high one. Each of the two
      // streams advances on its own.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ low);
          // Next key byte: the current one rotated right by 3 within 8 bits, XORed with the char
          // just decoded and masked to 0xFF. Each char therefore depends on the earlier chars of
          // the same parity, and decoding must run in order from index 0. For example, rotating
          // 0x01 gives 0x20.
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xFF;
          continue;
        }
        chars[i] = (char) (chars[i] ^ high);
        high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xFF;
      }
      // Interned, so equal decoded strings share one instance.
      TrialSessionController.stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /**
   * Rethrows any Throwable unchanged, checked or not. The cast to T is unchecked and erased, so no
   * cast check happens at run time and callers need not declare the exception. The
   * RuntimeException return type lets callers write throw rethrow(t) so the compiler sees the path
   * end, though the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
