/*
 * Runs one shared session on top of SessionBase. The constructor stores the host, participants,
 * project future, listeners and storage directory, then builds the channel. setUp wires a remote
 * proxy and computes a session status from the participants. Depending on the outcome it either
 * schedules an opt-in feedback step, or schedules a retry with a clamped delay plus a follow-up
 * action that picks a target participant and a mode. Nearly all field access and calls go through
 * key-based reflective lookups in ArgPacker and invokeMember, each with a seed derived by XOR from
 * the caller's seed, and many branches depend on whether FlowGuard.state() returned null.
 */
package com.intellij.ide.buildinfo;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.coroutines.Channel;
import com.intellij.ide.coroutines.ConnectionInfo2;
import com.intellij.ide.coroutines.EventListener;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.AppAction;
import com.intellij.ide.inproduct.ItemNameProvider;
import com.intellij.ide.inproduct.Mode;
import com.intellij.ide.session.Participant;
import com.intellij.ide.session.ParticipantKey;
import com.intellij.ide.session.SessionInfo;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.shared.util.ValuePair;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareSession extends SessionBase {
   /**
    * Built once in the static initializer by joining a decrypt result with a suffix returned by a
    * reflective call, so it is ready before any instance exists.
    */
   private static final String sessionTag;
   private final Channel channel;
   private final BiConsumer<? super Project, Boolean> projectListener;
   private final BiConsumer<? super Project, ? super LicensingFacade> licenseListener;
   private final Future<? extends Project> projectFuture;
   private final ItemKey host;
   private final Date startTime;
   private final int port;
   private final String hostName;
   private final Collection<Participant> participants;
   private final String token;
   private final String userName;
   private volatile boolean closing;
   @NotNull
   private File storageDir;
   /**
    * Holds the fourteen raw entries produced by the static initializer; decrypt reads from it by
    * slot and never writes to it.
    */
   private static final String[] encodedStrings;
   /**
    * Per-slot cache that decrypt fills lazily; a null slot means that entry has not been decoded
    * yet.
    */
   private static final String[] decodedStrings;
   /**
    * Has 256 entries, so indexing it with the low byte of a char (value & 0xff) always stays in
    * range.
    */
   private static final int[] SHIFT_TABLE = {
      157, 247, 222, 192, 33, 182, 16, 65, 30, 49,
      147, 29, 217, 135, 112, 12, 81, 98, 115, 53,
      131, 176, 195, 156, 255, 141, 50, 55, 159, 96,
      22, 100, 136, 92, 36, 120, 143, 128, 158, 54,
      188, 164, 225, 137, 17, 254, 51, 187, 215, 133,
      206, 130, 169, 3, 93, 210, 85, 9, 180, 28,
      83, 199, 11, 15, 43, 125, 80, 91, 134, 99,
      56, 34, 168, 216, 46, 97, 108, 73, 162, 239,
      170, 127, 10, 70, 173, 69, 184, 242, 63, 146,
      118, 237, 193, 218, 220, 113, 224, 24, 103, 62,
      160, 229, 82, 243, 167, 200, 241, 48, 203, 231,
      219, 178, 27, 31, 227, 88, 40, 58, 155, 79,
      101, 122, 238, 221, 109, 232, 214, 245, 111, 251,
      61, 153, 25, 39, 41, 74, 144, 208, 236, 126,
      47, 240, 35, 177, 114, 102, 60, 20, 248, 197,
      5, 13, 0, 145, 52, 150, 67, 77, 174, 14,
      201, 104, 1, 250, 142, 110, 138, 171, 252, 161,
      132, 152, 139, 42, 78, 38, 165, 84, 166, 18,
      106, 163, 179, 212, 121, 66, 119, 124, 76, 190,
      75, 129, 196, 226, 44, 207, 191, 205, 183, 209,
      223, 72, 244, 253, 68, 149, 151, 181, 116, 175,
      213, 90, 198, 123, 89, 87, 189, 37, 246, 202,
      45, 6, 148, 86, 230, 7, 95, 64, 234, 23,
      94, 140, 32, 228, 235, 71, 185, 2, 4, 204,
      19, 26, 57, 172, 59, 211, 154, 107, 105, 8,
      117, 233, 21, 249, 186, 194
   };

   // Decodes the string table in chunks and then resolves the session tag.
   static {
      try {
         // The base seed from which the tag seed and every decrypt key in this block are derived.
         long seed = 81385138105807L;
         long tagSeed = seed ^ 0x209f06e10eb0L;
         String[] strings = new String[14];
         int count = 0;
         String data = "";
         int dataLength = "".length();
         char chunkLength = '\u001a';
         int position = -1;
         // The outer loop reads one length-prefixed chunk per turn; the first pass uses key 67 and
         // the second pass, started by setting stage to 0, uses key 6.
         outer:
         while (true) {
            int key = 67;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
               char[] chars = chunk.toCharArray();
               int index = 0;
               // Each char is XORed with the current key combined with one of seven masks picked
               // by index % 7, so the mask pattern repeats every seven chars.
               do {
                  int mask;
                  switch (index % 7) {
                     case 0:
                        mask = 3;
                        break;
                     case 1:
                        mask = 101;
                        break;
                     case 2:
                        mask = 92;
                        break;
                     case 3:
                        mask = 12;
                        break;
                     case 4:
                        mask = 67;
                        break;
                     case 5:
                        mask = 13;
                        break;
                     default:
                        mask = 98;
                        break;
                  }
                  chars[index] = (char) (chars[index] ^ (key ^ mask));
                  index++;
               } while (index < chars.length);
               // Interning makes equal decoded strings share one instance.
               String value = new String(chars).intern();
               strings[count++] = value;
               // After a chunk, the char that follows it gives the length of the next chunk;
               // position advances past the chunk first so that read lands on the length char.
               if ((position += chunkLength) < dataLength) {
                  chunkLength = data.charAt(position);
                  if (stage != 0) {
                     continue outer;
                  }
               } else if (stage == 0) {
                  // The final pass has finished, so the decoded table is published and an empty
                  // cache of the same size is created for decrypt.
                  encodedStrings = strings;
                  decodedStrings = new String[14];
                  Object source = ArgPacker.findField(3181875573972742397L, seed).get(null);
                  String suffix = (String) invokeMember(source, ArgPacker.pack(tagSeed), 3223439437799485321L, seed);
                  // The prefix comes from decrypt with keys computed from constants, and the
                  // suffix comes from a static field and a member call looked up by key.
                  sessionTag = decrypt(-197129280 + -(char) -26331, 197129280 + (char) -54, (int) seed) + suffix + "";
                  break outer;
               } else {
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0019';
                  position = -1;
               }
               key = 6;
               position++;
               chunk = data.substring(position, position + chunkLength);
               stage = 0;
            }
         }
      } catch (Throwable thrown) {
         // rethrow lets any Throwable, checked ones included, escape a static initializer, which
         // cannot declare exceptions.
         throw rethrow(thrown);
      }
   }

   public ShareSession(
      ItemKey host,
      Date startTime,
      int port,
      String hostName,
      String userName,
      long seed,
      Collection participants,
      String token,
      Future projectFuture,
      BiConsumer projectListener,
      @NotNull BiConsumer licenseListener,
      @NotNull File storageDir
   ) {
      // Each derived seed is the caller's seed XORed with a fixed constant, so one seed passed in
      // yields a distinct value for every call below.
      super(new ChannelSpec(hostName, host), seed ^ 0x75531df2071fL);
      long hostSeed = seed ^ 0x18e7abd918fbL;
      long keySeed = seed ^ 0x4ba3b55e504fL;
      long channelSeed = seed ^ 0x691ca823dff1L;
      int[] flags = FlowGuard.state();
      try {
         // Sets a boolean field on this, chosen by key, to true before any other field is filled.
         ArgPacker.findField(-1118341202572285359L, seed).setBoolean(this, true);
         this.host = host;
         Date created = startTime;
         // A null startTime is replaced by the current time, but only when the guard state is
         // non-null; otherwise the given value is kept as is, even when it is null.
         if (flags != null) {
            created = created != null ? startTime : new Date();
         }
         this.startTime = created;
         this.port = port;
         this.hostName = hostName;
         this.userName = userName;
         this.token = token;
         // The participant collection is passed through a static member first, and the field keeps
         // what that call returns rather than the argument itself.
         this.participants = (Collection) invokeMember(null, ArgPacker.pack(participants), -1139224110270149231L, seed);
         this.projectFuture = projectFuture;
         String hostLabel = (String) invokeMember(host, ArgPacker.pack(hostSeed), -1146109631648368545L, seed);
         // The channel comes from a member call on this whose key argument is built from keySeed:
         // the top 32 bits, bits 16 to 31 and the low 16 bits, plus the host label. For
         // 0x123456789ABC these are 0x1234, 0x5678 and 0x9ABC.
         this.channel = (Channel) invokeMember(
            this,
            ArgPacker.pack(
               new ParticipantKey((int) (keySeed >>> 32), (int) (keySeed << 32 >>> 48), (short) (int) (keySeed << 48 >>> 48), hostLabel),
               channelSeed
            ),
            -1118195186219178531L,
            seed
         );
         this.projectListener = projectListener;
         this.licenseListener = licenseListener;
         // storageDir is written reflectively, after both listeners are set.
         ArgPacker.findField(-1118148966759844947L, seed).set(this, storageDir);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   protected boolean isActive(int keyHigh, int keyMiddle, short keyLow) {
      try {
         return ArgPacker.findField(4031525017762344409L, (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48)
            .getBoolean(this);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public Channel getChannel(long seed) {
      try {
         return (Channel) ArgPacker.findField(2201339417397831375L, seed).get(this);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Passes this session and the provider to ChannelImpl with a seed derived from the caller's.
    */
   private Channel createChannel(ItemNameProvider provider, long seed) {
      return new ChannelImpl(this, provider, seed ^ 0x414144391ebbL);
   }

   @NotNull
   @Override
   protected ConnectionInfo2 createInfo(long seed) {
      // Reads the fields it needs through key lookups. The same int field is read twice, once as a
      // number and once as its decimal text, so 8080 gives both 8080 and "8080".
      try {
         return new ConnectionImpl(
            this,
            seed ^ 0x23a552fc6eeeL,
            (ItemKey) ArgPacker.findField(-7218277970745834429L, seed).get(this),
            ArgPacker.findField(-7219135337051288226L, seed).getInt(this),
            String.valueOf(ArgPacker.findField(-7219135337051288226L, seed).getInt(this)),
            (String) ArgPacker.findField(-7219235569452879242L, seed).get(this),
            this,
            (File) ArgPacker.findField(-7215372669019006965L, seed).get(this)
         );
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   @Override
   protected ActionHandler2 startTask(
      ItemKey itemKey, @NotNull long seed, @NotNull ActionHandler handler, Mode mode, @Nullable EventListener listener, @Nullable String title
   ) {
      try {
         long actionSeed = seed ^ 0x2ce7ab8c0858L;
         return new ReflectiveStateAction(
            this, (String) ArgPacker.findField(9015301527332363341L, seed).get(this), itemKey, actionSeed, handler, mode, listener, title
         );
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void setUp(@NotNull long seed, @NotNull EventListener listener) {
      try {
         // These derived values are used later either as seeds for member calls or as keys split
         // into 32-, 16- and 16-bit parts.
         long infoSeed = seed ^ 0x5a86ab679c22L;
         long proxyKey = seed ^ 0x54e154d3c72eL;
         long statusSeed = seed ^ 0x19b4688978aeL;
         long itemsKey = seed ^ 0x5d10a9f08711L;
         long stateSeed = seed ^ 0x4a6fce209cdfL;
         long recordSeed = seed ^ 0x3418a0d857ebL;
         long checkSeed = seed ^ 0x142a8686eef0L;
         long noticeKey = seed ^ 0x2b27a663ef52L;
         long scheduleSeed = seed ^ 0x42c3b1b82f57L;
         long delayKey = seed ^ 0x3345098b8047L;
         long timerKey = seed ^ 0x50d79fd0b4b0L;
         int[] flags = FlowGuard.state();
         // The remote proxy is created and stored only when the guard state is non-null; the later
         // reads of the proxy field depend on this step.
         if (flags != null) {
            ConnectionInfo2 info = (ConnectionInfo2) invokeMember(this, ArgPacker.pack(infoSeed), -3346678564735263761L, seed);
            RemoteEntityProxy proxy = new RemoteEntityProxy(
               this, info, (int) (proxyKey >>> 32), (int) (proxyKey << 32 >>> 48), (short) (int) (proxyKey << 48 >>> 48)
            );
            ArgPacker.findField(-3347671614125945391L, seed).set(this, proxy);
         }

         // The listener call runs first, and the finally block makes the status and scheduling
         // steps run even if the listener throws. That exception still propagates once the block
         // finishes.
         try {
            invokeMember(listener, ArgPacker.pack(), -3343203974751645443L, seed);
         } finally {
            // Because the Iterable is a lambda, every call to iterator() runs this body again,
            // reads the participant field anew and maps each participant to a ParticipantItem
            // carrying a SessionInfo.
            SessionStatus status = (SessionStatus) invokeMember(this, ArgPacker.pack((Iterable<Object>) () -> {
               try {
                  long lambdaSeed = 118415476659072L;
                  Object source = invokeMember(
                     null,
                     ArgPacker.pack(ArgPacker.findField(1326605472697869864L, lambdaSeed).get(this), lambdaSeed ^ 0x229d8be9cb33L),
                     1326714091758384758L,
                     lambdaSeed
                  );
                  return (Iterator) invokeMember(null, ArgPacker.pack(source, (Function<Participant, ParticipantItem>) participant -> {
                     try {
                        long itemSeed = 118473533881977L;
                        return new ParticipantItem(
                           this,
                           itemSeed ^ 0x6ae06c539512L,
                           participant,
                           new SessionInfo(
                              participant,
                              (String) ArgPacker.findField(-30646329216264651L, itemSeed).get(this),
                              itemSeed ^ 0x60011bf9e796L,
                              (File) ArgPacker.findField(-27346067099009976L, itemSeed).get(this)
                           )
                        );
                     } catch (Throwable thrown) {
                        throw rethrow(thrown);
                     }
                  }), 1307305010933605416L, lambdaSeed);
               } catch (Throwable thrown) {
                  throw rethrow(thrown);
               }
            }, statusSeed), -3341829034481003150L, seed);
            // The boolean true and the three parts of itemsKey are passed as arguments, together
            // with a null, to fetch the participant items used by both scheduled actions below.
            Collection items = (Collection) invokeMember(
               this,
               ArgPacker.pack(true, (int) (itemsKey >>> 32), null, (int) (itemsKey << 32 >>> 48), (short) (int) (itemsKey << 48 >>> 48)),
               -3343514837666776123L,
               seed
            );
            // This flag is set before the proxy state is read, whatever the computed status turned
            // out to be.
            ArgPacker.findField(-3343094533947874712L, seed).setBoolean(this, true);
            Object proxyValue = ArgPacker.findField(-3347671614125945391L, seed).get(this);
            ComponentState state = (ComponentState) invokeMember(proxyValue, ArgPacker.pack(stateSeed), -3348053559383525480L, seed);
            Object outcome = status;
            // With a positive seed, a state is recorded in the tracker with the current time only
            // when the status equals a specific static constant and the proxy reported a non-null
            // state. Then outcome is replaced by a check on the status.
            if (seed > 0L) {
               if (flags != null
                  && outcome == (SessionStatus) ArgPacker.findField(-3341918560365943929L, seed).get(null)
                  && state != null) {
                  Object tracker = ArgPacker.findField(-3343591959750860234L, seed).get(this);
                  Object proxyKeyValue = invokeMember(
                     ArgPacker.findField(-3347671614125945391L, seed).get(this), ArgPacker.pack(), -3348104900207575742L, seed
                  );
                  invokeMember(tracker, ArgPacker.pack(proxyKeyValue, recordSeed, state, new Date()), -3351680062830473714L, seed);
               }

               outcome = invokeMember(status, ArgPacker.pack(checkSeed), -3347870663792141686L, seed);
            }

            // proceed needs the status check to pass and, when the guard state is non-null, also
            // the check on the items collection.
            boolean proceed = (Boolean) outcome;
            if (flags != null && proceed) {
               proceed = (Boolean) invokeMember(items, ArgPacker.pack(), -3347808245392173799L, seed);
            }

            if (proceed) {
               // Before the scheduled action, a notice is posted through a member of this with a
               // static value and the three parts of noticeKey.
               invokeMember(
                  this,
                  ArgPacker.pack(
                     (int) (noticeKey >>> 32),
                     ArgPacker.findField(-3344197114911062546L, seed).get(null),
                     (int) (noticeKey << 32 >>> 48),
                     (short) (int) (noticeKey << 48 >>> 48)
                  ),
                  -3344036983215187653L,
                  seed
               );
               // This action runs later through the application. It continues only if an enabled
               // check passes, a settings option reads true and the second element of the EAP
               // feedback consent result is true; it then queues a non-modal runnable that sets a
               // flag.
               invokeMember(null, ArgPacker.pack(ArgPacker.findField(-3321735821396409092L, seed).get(this), scheduleSeed, (AppAction) application -> {
                  try {
                     long actionSeed = 66432585270134L;
                     long enabledSeed = actionSeed ^ 0x564fabe59144L;
                     long settingsSeed = actionSeed ^ 0x728f7cbd8f8cL;
                     long optionKey = actionSeed ^ 0x567422556c4eL;
                     long cleanupSeed = actionSeed ^ 0x28433d1a3e4bL;
                     int[] actionFlags = FlowGuard.state();
                     try {
                        if (actionFlags != null && (Boolean) invokeMember(this, ArgPacker.pack(enabledSeed), -9007307971095941634L, actionSeed)) {
                           Object settings = invokeMember(this, ArgPacker.pack(settingsSeed), -9008101941191429111L, actionSeed);
                           boolean optedIn = (Boolean) invokeMember(
                              settings,
                              ArgPacker.pack((int) (optionKey >>> 32), (int) (optionKey << 32 >>> 48), (short) (int) (optionKey << 48 >>> 48)),
                              -9008032309284154375L,
                              actionSeed
                           );
                           if (optedIn && ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                              invokeMember(application, ArgPacker.pack((Runnable) () -> {
                                 try {
                                    long runSeed = 11784279733381L;
                                    long flagKey = runSeed ^ 0x81f6ca2f4b1L;
                                    invokeMember(
                                       this,
                                       ArgPacker.pack(true, (int) (flagKey >>> 32), (int) (flagKey << 32 >>> 48), (short) (int) (flagKey << 48 >>> 48)),
                                       -5400193025556143356L,
                                       runSeed
                                    );
                                 } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                 }
                              }, ModalityState.nonModal()), -9013235607732123586L, actionSeed);
                           }
                        }
                     } finally {
                        invokeMember(this, ArgPacker.pack(cleanupSeed), -9038642652480566557L, actionSeed);
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }), -3321850708133633962L, seed);
            }

            // This branch runs when proceed is false or the guard state is null, so with a null
            // guard state both scheduled actions can be queued.
            if (!proceed || flags == null) {
               Object tracker = ArgPacker.findField(-3343591959750860234L, seed).get(this);
               long delay = (Long) invokeMember(
                  null,
                  ArgPacker.pack((int) (delayKey >>> 32), (int) (delayKey << 32 >>> 48), (short) (int) (delayKey << 48 >>> 48)),
                  -3343412193074575256L,
                  seed
               );
               // The delay is clamped to the range 5000 to 900000: 1000 becomes 5000, 60000 stays
               // 60000 and 2000000 becomes 900000.
               invokeMember(
                  tracker,
                  ArgPacker.pack(
                     Math.min(Math.max(5000L, delay), 900000L),
                     (int) (timerKey >>> 32),
                     this,
                     (int) (timerKey << 32 >>> 48),
                     (short) (int) (timerKey << 48 >>> 48)
                  ),
                  -3349564279971539692L,
                  seed
               );
               invokeMember(null, ArgPacker.pack(ArgPacker.findField(-3321735821396409092L, seed).get(this), scheduleSeed, (AppAction) application -> {
                  try {
                     long actionSeed = 85815048473350L;
                     long enabledSeed = actionSeed ^ 0x24287e3b1934L;
                     long openSeed = actionSeed ^ 0x4517f333e2e5L;
                     long matchKey = actionSeed ^ 0x4748ff7ce2fL;
                     long noticeKeyInner = actionSeed ^ 0x3f715d3a3457L;
                     long reconnectSeed = actionSeed ^ 0x7c7ddf35f5L;
                     long stateKey = actionSeed ^ 0x7c0f0687f9a9L;
                     long itemStateSeed = actionSeed ^ 0x5e39357947daL;
                     long itemKeySeed = actionSeed ^ 0x16f96efccaa1L;
                     long messageSeed = actionSeed ^ 0x1e42f5a86570L;
                     long startSeed = actionSeed ^ 0x3f9555d5d94cL;
                     int[] actionFlags = FlowGuard.state();
                     // For this specific status the action either stops when the enabled check
                     // fails or performs the open call; with a non-null guard state it returns
                     // after that call.
                     if (status == (SessionStatus) ArgPacker.findField(762572444616084722L, actionSeed).get(null)) {
                        if (actionFlags != null && !(Boolean) invokeMember(this, ArgPacker.pack(enabledSeed), 761090162159953294L, actionSeed)) {
                           return;
                        }

                        invokeMember(this, ArgPacker.pack(openSeed, application), 762161830507802391L, actionSeed);
                        if (actionFlags != null) {
                           return;
                        }
                     }

                     // When the match check over the status and items passes, a notice is posted
                     // and, with a non-null guard state, the action ends there.
                     if (actionFlags == null
                        || (Boolean) invokeMember(
                           this,
                           ArgPacker.pack((int) (matchKey >>> 32), status, (int) (matchKey << 32 >>> 48), (short) (int) (matchKey << 48 >>> 48), items),
                           761178805897077395L,
                           actionSeed
                        )) {
                        invokeMember(
                           this,
                           ArgPacker.pack(
                              (int) (noticeKeyInner >>> 32),
                              ArgPacker.findField(761691248939425515L, actionSeed).get(null),
                              (int) (noticeKeyInner << 32 >>> 48),
                              (short) (int) (noticeKeyInner << 48 >>> 48)
                           ),
                           761825502895358526L,
                           actionSeed
                        );
                        if (actionFlags != null) {
                           return;
                        }
                     }

                     ItemKey target = null;
                     // The search for a target runs only if this status check passes and, for a
                     // DetailedComponentState, only if that state's own check also passes.
                     boolean search = (Boolean) invokeMember(status, ArgPacker.pack(reconnectSeed), 760243057914151311L, actionSeed);
                     if (actionFlags != null && search && state instanceof DetailedComponentState) {
                        search = (Boolean) invokeMember(
                           (DetailedComponentState) state,
                           ArgPacker.pack((int) (stateKey >>> 32), (int) (stateKey << 32 >>> 48), (short) (int) (stateKey << 48 >>> 48)),
                           761766926469259819L,
                           actionSeed
                        );
                     }

                     if (search) {
                        // Walks the items through reflective hasNext/next calls and takes the key
                        // of the first item whose component state is null. If none has a null
                        // state, the target stays null.
                        Iterator iterator = (Iterator) invokeMember(items, ArgPacker.pack(), 745905666930742632L, actionSeed);
                        while ((Boolean) invokeMember(iterator, ArgPacker.pack(), 744089816782827674L, actionSeed)) {
                           ParticipantItem item = (ParticipantItem) invokeMember(iterator, ArgPacker.pack(), 743171671543116264L, actionSeed);
                           // A null guard state ends the action at the first item, before any mode
                           // or handler is chosen.
                           if (actionFlags == null) {
                              return;
                           }

                           if ((ComponentState) invokeMember(item, ArgPacker.pack(itemStateSeed), 760060847059872925L, actionSeed) == null) {
                              target = (ItemKey) invokeMember(item, ArgPacker.pack(itemKeySeed), 761886767129562002L, actionSeed);
                              break;
                           }
                        }
                     }

                     // The mode is chosen from three static values: the first when the status
                     // matches the first constant, the second when it matches the next constant,
                     // and the third otherwise. With a null guard state the second comparison
                     // reuses the first constant.
                     SessionStatus compared = (SessionStatus) ArgPacker.findField(762269141463258046L, actionSeed).get(null);
                     Mode mode;
                     if (actionFlags != null && status == compared) {
                        mode = (Mode) ArgPacker.findField(761150624587696222L, actionSeed).get(null);
                     } else {
                        if (actionFlags != null) {
                           compared = (SessionStatus) ArgPacker.findField(761994276817273433L, actionSeed).get(null);
                        }

                        if (status == compared) {
                           mode = (Mode) ArgPacker.findField(757628887069938551L, actionSeed).get(null);
                        } else {
                           mode = (Mode) ArgPacker.findField(756692387282518940L, actionSeed).get(null);
                        }
                     }

                     ActionHandler handler = (ActionHandler) ArgPacker.findField(756631663663799495L, actionSeed).get(null);
                     // This uses the same member and seed as the search check. With a non-null
                     // guard state, attach becomes true only when that check fails and the enabled
                     // check passes.
                     boolean attach = (Boolean) invokeMember(status, ArgPacker.pack(reconnectSeed), 760243057914151311L, actionSeed);
                     if (actionFlags != null) {
                        attach = !attach && (Boolean) invokeMember(this, ArgPacker.pack(enabledSeed), 761090162159953294L, actionSeed);
                     }

                     ValuePair description = null;
                     // When attaching, the description pair has no first value and a message
                     // formatted from a decrypted template with no arguments.
                     if (attach) {
                        String message = (String) invokeMember(
                           null,
                           ArgPacker.pack(messageSeed, decrypt(1601937540 - 19505, 1601937540 - (char) -28220, (int) actionSeed), new Object[]{}),
                           748202663061534434L,
                           actionSeed
                        );
                        description = new ValuePair<>(null, message);
                     }

                     // Starts the task with the application, the possibly null target, the
                     // handler, the chosen mode and the possibly null description.
                     invokeMember(this, ArgPacker.pack(application, target, startSeed, handler, mode, description), 761301796060682764L, actionSeed);
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }), -3321850708133633962L, seed);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Nullable
   @Override
   protected SessionStatus resolveState(ConnectionInfo2 info, long seed, boolean forced) {
      try {
         long keySeed = seed ^ 0x3870fd32aecaL;
         long readySeed = seed ^ 0x4cfc34111c9L;
         long enabledSeed = seed ^ 0x119ca809765eL;
         long scheduleSeed = seed ^ 0x63219cd39b38L;
         long superSeed = seed ^ 0L;
         int[] flags = FlowGuard.state();
         // The key argument is split from keySeed into 32-, 16- and 16-bit parts to look up the
         // item key from the connection info.
         ItemKey key = (ItemKey) invokeMember(
            info,
            ArgPacker.pack((int) (keySeed >>> 32), (int) (keySeed << 32 >>> 48), (short) (int) (keySeed << 48 >>> 48)),
            7284911022931109605L,
            seed
         );
         boolean ready = (Boolean) invokeMember(key, ArgPacker.pack(readySeed), 7317144492022974352L, seed);
         // With a null guard state the readiness result is kept. Otherwise a ready key is
         // re-checked against the enabled state, and a key that is not ready goes straight to the
         // base class.
         if (flags == null || ready) {
            if (flags != null) {
               ready = (Boolean) invokeMember(this, ArgPacker.pack(enabledSeed), 7342515339414260452L, seed);
            }

            // If not ready, a connect call with this key, false and the caller's forced flag is
            // queued on the application, and a static status is returned at once without waiting
            // for it.
            if (!ready) {
               invokeMember(null, ArgPacker.pack(ArgPacker.findField(7316646510988472467L, seed).get(this), scheduleSeed, (AppAction) application -> {
                  try {
                     long actionSeed = 118667302528222L;
                     invokeMember(application, ArgPacker.pack((Runnable) () -> {
                        try {
                           long runSeed = 8580185603751L;
                           long clientSeed = runSeed ^ 0x195bf99b21c1L;
                           long connectSeed = runSeed ^ 0x752cb8d1e833L;
                           Object client = invokeMember(this, ArgPacker.pack(clientSeed), 4561768109131977045L, runSeed);
                           invokeMember(client, ArgPacker.pack(key, connectSeed, false, forced), 4548803154353602480L, runSeed);
                        } catch (Throwable thrown) {
                           throw rethrow(thrown);
                        }
                     }), -1929074082280280641L, actionSeed);
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }), 7316462098567599161L, seed);
               return (SessionStatus) ArgPacker.findField(7349599910639281048L, seed).get(null);
            }
         }

         // The base class receives the caller's seed unchanged, since XOR with 0 leaves it as is.
         return super.resolveState(info, superSeed, forced);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   protected final void disable(long seed) {
      try {
         // Passes a derived seed and false to a member of this; enable below does the same with
         // true and a different member key.
         invokeMember(this, ArgPacker.pack(seed ^ 0x3444719f1cb3L, false), -274455293668137528L, seed);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   protected final void enable(long seed) {
      try {
         invokeMember(this, ArgPacker.pack(seed ^ 0x1c505afae4abL, true), 299727185299283408L, seed);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void invokeForProject(long seed, boolean enabled) {
      int[] flags = FlowGuard.state();
      try {
         // Waits up to 10 milliseconds through a reflective call on the project future. With a
         // non-null guard state a null project ends the method.
         Object future = ArgPacker.findField(-2266286182624840298L, seed).get(this);
         Project project = (Project) invokeMember(future, ArgPacker.pack(10L, TimeUnit.MILLISECONDS), -2266201504153480733L, seed);
         if (flags != null && project == null) {
            return;
         }

         // Returns early for a disposed project, a negative seed or, with a non-null guard state,
         // a missing application.
         if (!project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            if (seed < 0L) {
               return;
            }

            if (flags != null && application == null) {
               return;
            }

            // The runnable checks isDisposed again because the project can be disposed between
            // posting and running; only then is the listener told the project and the enabled
            // flag.
            invokeMember(application, ArgPacker.pack((Runnable) () -> {
               try {
                  long runSeed = 32300429381515L;
                  if (!project.isDisposed()) {
                     Object listener = ArgPacker.findField(-8186561669930770171L, runSeed).get(this);
                     invokeMember(listener, ArgPacker.pack(project, Boolean.valueOf(enabled)), -8147781805146468368L, runSeed);
                  }
               } catch (Throwable thrown) {
                  throw rethrow(thrown);
               }
            }, ModalityState.nonModal()), -2236686275278935519L, seed);
         }
      } catch (Throwable ignored) {
      }
   }

   @NotNull
   @Override
   public Deferred getLicenseTask(long seed) {
      try {
         long superSeed = seed ^ 0L;
         long composeSeed = seed ^ 0x5e9a266153cfL;
         int[] flags = FlowGuard.state();
         // The base task is always fetched first and returned unchanged whenever the settled check
         // says so.
         Deferred deferred = super.getLicenseTask(superSeed);
         boolean settled = (Boolean) invokeMember(
            ArgPacker.findField(-4838945534034613822L, seed).get(this), ArgPacker.pack(), -4877008582541603718L, seed
         );
         // With a non-null guard state, a failing first check returns the base task directly;
         // otherwise a second check decides. With a null guard state the first check alone
         // decides.
         if (flags != null) {
            if (!settled) {
               return deferred;
            }

            settled = (Boolean) invokeMember(
               ArgPacker.findField(-4838945534034613822L, seed).get(this), ArgPacker.pack(), -4839761137014777130L, seed
            );
         }

         if (settled) {
            return deferred;
         }

         // Otherwise the result is a task derived from the base one in GlobalScope. The mapping
         // function returns the result unchanged in every path and only adds a side step for
         // LicensingFacade values.
         return (Deferred) invokeMember(null, ArgPacker.pack(GlobalScope.INSTANCE, deferred, (Function<Object, Object>) result -> {
            try {
               long resultSeed = 14492312286027L;
               int[] resultFlags = FlowGuard.state();
               if (resultFlags == null) {
                  return result;
               }

               // For a licensing result, the project is read from the future and the license
               // listener is called on the application with any modality. Failures in this step
               // are swallowed, so the result is still returned.
               if (result instanceof LicensingFacade) {
                  try {
                     Object future = ArgPacker.findField(3652003314158593972L, resultSeed).get(this);
                     Project project = (Project) invokeMember(future, ArgPacker.pack(), 3651612403487383574L, resultSeed);
                     Application application = ApplicationManager.getApplication();
                     invokeMember(application, ArgPacker.pack((Runnable) () -> {
                        try {
                           long runSeed = 23689491210634L;
                           Object listener = ArgPacker.findField(6945152809764117218L, runSeed).get(this);
                           invokeMember(listener, ArgPacker.pack(project, (LicensingFacade) result), 6984040095828500977L, runSeed);
                        } catch (Throwable thrown) {
                           throw rethrow(thrown);
                        }
                     }, ModalityState.any()), 3663604345175029763L, resultSeed);
                  } catch (Throwable ignored) {
                  }
               }

               return result;
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         }, composeSeed), -4839738777666800800L, seed);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   protected void stopSession(long seed) {
      try {
         long resetSeed = seed ^ 0x7fa7ccdf70bdL;
         long disposeSeed = seed ^ 0x337c5bfd7335L;
         long superSeed = seed ^ 0L;
         int[] flags = FlowGuard.state();
         try {
            // Clears a boolean field and resets a held object with null before the resources to
            // dispose are gathered.
            ArgPacker.findField(1567677887987388394L, seed).setBoolean(this, false);
            Object bound = ArgPacker.findField(1562859640885945413L, seed).get(this);
            invokeMember(bound, ArgPacker.pack(resetSeed, null), 1551344229823673513L, seed);
            SmartList list = new SmartList();
            RemoteEntityProxy proxy = (RemoteEntityProxy) ArgPacker.findField(1562351366257412597L, seed).get(this);
            // With a null guard state the method returns here, before anything is disposed and
            // before super.stopSession at the end.
            if (flags == null) {
               return;
            }

            // With a positive seed, the list gets the proxy, if one exists, and one more field;
            // the list is then passed to a static dispose call.
            if (seed > 0L) {
               if (proxy != null) {
                  invokeMember(list, ArgPacker.pack(proxy), 1551739833837914899L, seed);
               }

               invokeMember(list, ArgPacker.pack(ArgPacker.findField(1566814616162645933L, seed).get(this)), 1567797484016484288L, seed);
            }

            invokeMember(null, ArgPacker.pack(disposeSeed, list), 1577393037083254581L, seed);
         } catch (Throwable failure) {
            super.stopSession(superSeed);
            throw failure;
         }

         super.stopSession(superSeed);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Invokes a method from the member table and rethrows whatever the target itself threw.
   private static Object invokeMember(Object target, Object[] arguments, long key, long seed) throws Throwable {
      // The Method is resolved from the key and seed on every call; a null target is passed
      // through to invoke for static members.
      Method method = ArgPacker.findMethod(key, seed);
      try {
         return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
         // Unwraps the reflective wrapper so callers and their rethrow handlers see the exception
         // the target itself threw.
         throw e.getTargetException();
      }
   }

   // Decodes an entry of the string table once and caches the result.
   private static String decrypt(int index, int keyA, int keyB) {
      // The slot takes the low 16 bits of index XOR keyB XOR 0x5f55, so different argument sets
      // can map to the same cached entry.
      int slot = (index ^ keyB ^ 0x5f55) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         // The first char's low byte picks a shift from the table, and that shift is subtracted
         // from both starting keys.
         int shift = SHIFT_TABLE[chars[0] & 0xff];
         int mixed = keyA ^ keyB;
         // The even key starts from the low byte of keyA ^ keyB and the odd key from the next
         // byte; a negative result wraps by 256, so 0x34 minus a shift of 0x40 gives 244.
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate running keys. After each char is decoded, its key
         // is rotated right by three within eight bits and mixed with the decoded char, so every
         // output depends on the chars before it.
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   /**
    * Erasure makes the cast to T unchecked, so a checked Throwable leaves without being declared;
    * the RuntimeException return type lets callers write throw rethrow(t) so the compiler treats
    * the path as ending.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
