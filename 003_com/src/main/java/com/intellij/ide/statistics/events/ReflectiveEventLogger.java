package com.intellij.ide.statistics.events;

import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sends usage events. Fields, methods and event ids are resolved through the keyed lookups of {@link a}.
 */
public class ReflectiveEventLogger {
  private static final AtomicInteger idCounter;
  private final long sessionId;
  private final int sessionDepth;
  private volatile TrackedEvent currentEvent;
  private volatile ActivityRecorder currentRecorder;
  private static int logLevel;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '*';
    setLogLevel(28);
    int position = -1;
    int key = 118;
    boolean secondBatch = false;
    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      // every character is masked with the batch key and a value that repeats every seven characters
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 46;
            break;
          case 1:
            mask = 123;
            break;
          case 2:
            mask = 70;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 108;
            break;
          case 5:
            mask = 111;
            break;
          default:
            mask = 87;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBatch) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u000f';
      position = -1;
      key = 66;
      secondBatch = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
    idCounter = new AtomicInteger(0);
  }

  ReflectiveEventLogger() {
    try {
      long key = 85880147013583L;
      Object[] timeArgs = ArgPacker.pack();
      Method timeMethod = ArgPacker.findMethod(-1278070505772359960L, key);
      long time;
      try {
        time = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionId = time;
      Object depthSource = ArgPacker.findField(-1358918640020405530L, key).get(null);
      Object[] depthArgs = ArgPacker.pack();
      Method depthMethod = ArgPacker.findMethod(-1358847343808968296L, key);
      int depth;
      try {
        depth = (Integer) depthMethod.invoke(depthSource, depthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionDepth = depth;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void logEvent(VarargEventId eventId, List data, long key) {
    try {
      Object[] args = ArgPacker.pack(key ^ 0x419a62664dcdL, (Runnable) () -> eventId.log(data));
      Method method = ArgPacker.findMethod(-1611984107262408601L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private EventDataBuilder buildEventRecord(int batchSize, int reservoir, short init) {
    try {
      long key = (long) batchSize << 32 | (long) reservoir << 48 >>> 32 | (long) init << 48 >>> 48;
      long pairKey = key ^ 0x524fafdd5b4aL;
      EventDataBuilder builder = new EventDataBuilder();
      Object[] depthArgs = ArgPacker.pack(ArgPacker.findField(-441444224348170657L, key).get(null), pairKey,
          Integer.valueOf(ArgPacker.findField(-443547489862375639L, key).getInt(this)));
      Method depthMethod = ArgPacker.findMethod(-442201219803363509L, key);
      Object withDepth;
      try {
        withDepth = depthMethod.invoke(builder, depthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventField durationField = (EventField) ArgPacker.findField(-441379609119904934L, key).get(null);
      Object[] timeArgs = ArgPacker.pack();
      Method timeMethod = ArgPacker.findMethod(-380485086158337517L, key);
      long time;
      try {
        time = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] durationArgs = ArgPacker.pack(durationField, pairKey, Long.valueOf(time - ArgPacker.findField(-443483665227098413L, key).getLong(this)));
      Method durationMethod = ArgPacker.findMethod(-442201219803363509L, key);
      EventDataBuilder result;
      try {
        result = (EventDataBuilder) durationMethod.invoke(withDepth, durationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (reservoir >= 0 && result == null) {
        Object[] reportArgs = ArgPacker.pack(0);
        Method reportMethod = ArgPacker.findMethod(-443422884049739605L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void flushBatch(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ArgPacker.pack(key ^ 0x30c2e8cd89e9L);
      Method method = ArgPacker.findMethod(3554739806597659896L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFlagsEvent(boolean f1, boolean f2, int batchSize, boolean f3, int reservoir, short init) {
    try {
      long key = (long) batchSize << 32 | (long) reservoir << 48 >>> 32 | (long) init << 48 >>> 48;
      long recordKey = key ^ 0x521f08d40f48L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x50a7095402L;
      long buildKey = key ^ 0x5d6f717e99a8L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x7fbcd8671fdfL;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-678515061847680337L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstFlagArgs = ArgPacker.pack(ArgPacker.findField(-679866320321276618L, key).get(null), pairKey, Boolean.valueOf(f1));
      Method firstFlagMethod = ArgPacker.findMethod(-678726009520633853L, key);
      Object withFirstFlag;
      try {
        withFirstFlag = firstFlagMethod.invoke(record, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondFlagArgs = ArgPacker.pack(ArgPacker.findField(-679656783483536085L, key).get(null), pairKey, Boolean.valueOf(f2));
      Method secondFlagMethod = ArgPacker.findMethod(-678726009520633853L, key);
      Object withSecondFlag;
      try {
        withSecondFlag = secondFlagMethod.invoke(withFirstFlag, secondFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdFlagArgs = ArgPacker.pack(ArgPacker.findField(-679705298422136004L, key).get(null), pairKey, Boolean.valueOf(f3));
      Method thirdFlagMethod = ArgPacker.findMethod(-678726009520633853L, key);
      Object withThirdFlag;
      try {
        withThirdFlag = thirdFlagMethod.invoke(withSecondFlag, thirdFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-678575092855853017L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withThirdFlag, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(-679491617811742044L, key).get(null), data, logKey);
      Method logMethod = ArgPacker.findMethod(-678355647897461519L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTimedEvent(long timeoutMs, boolean f1, boolean f2) {
    try {
      long recordKey = timeoutMs ^ 0x4647f3ddf532L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = timeoutMs ^ 0x14085c00ae78L;
      long buildKey = timeoutMs ^ 0x49378a7763d2L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = timeoutMs ^ 0x6be4236ee5a5L;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(932098327608615125L, timeoutMs);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstFlagArgs = ArgPacker.pack(ArgPacker.findField(934059387851497460L, timeoutMs).get(null), pairKey, Boolean.valueOf(f1));
      Method firstFlagMethod = ArgPacker.findMethod(931886762299339385L, timeoutMs);
      Object withFirstFlag;
      try {
        withFirstFlag = firstFlagMethod.invoke(record, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondFlagArgs = ArgPacker.pack(ArgPacker.findField(933939253595913867L, timeoutMs).get(null), pairKey, Boolean.valueOf(f2));
      Method secondFlagMethod = ArgPacker.findMethod(931886762299339385L, timeoutMs);
      Object withSecondFlag;
      try {
        withSecondFlag = secondFlagMethod.invoke(withFirstFlag, secondFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(932003044146530909L, timeoutMs);
      List data;
      try {
        data = (List) buildMethod.invoke(withSecondFlag, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(934158081860113080L, timeoutMs).get(null), data, logKey);
      Method logMethod = ArgPacker.findMethod(932222553428649611L, timeoutMs);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logDurationEvent(long durationMs) {
    try {
      long recordKey = durationMs ^ 0x6b489b024e32L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = durationMs ^ 0x6438e2a8d8d2L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = durationMs ^ 0x46eb4bb15ea5L;
      Object eventId = ArgPacker.findField(-5191990516008129949L, durationMs).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-5192835694035772459L, durationMs);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-5192915508098207395L, durationMs);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-5192713633944609397L, durationMs);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logCounterEvent(long valueBoxed) {
    try {
      long recordKey = valueBoxed ^ 0x4ac5c1e6f95fL;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = valueBoxed ^ 0x45b5b84c6fbfL;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = valueBoxed ^ 0x67661155e9c8L;
      Object eventId = ArgPacker.findField(44783290360528005L, valueBoxed).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(36722587293969592L, valueBoxed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(36643795899827760L, valueBoxed);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(36846812572936934L, valueBoxed);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logEventAt(int reservoir, int batchSize, short init) {
    try {
      long key = (long) reservoir << 32 | (long) batchSize << 48 >>> 32 | (long) init << 48 >>> 48;
      long recordKey = key ^ 0x9872eeb8ce1L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x6f757411a01L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x2424fe589c76L;
      Object eventId = ArgPacker.findField(8440186624573860057L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(8447686088212781318L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(8447745836256441230L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(8447808119702986584L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logStateEvent(long key) {
    try {
      long recordKey = key ^ 0x5b53f10fae96L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x542388a53876L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x76f021bcbe01L;
      Object eventId = ArgPacker.findField(6293393638407282563L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(6290235007672433521L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(6290190301679948281L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(6290392253209427247L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logBoolPairEvent(int init, int batchSize, boolean f1, boolean f2, short reservoir) {
    try {
      long key = (long) init << 32 | (long) batchSize << 48 >>> 32 | (long) reservoir << 48 >>> 48;
      Object[] args = ArgPacker.pack(f1, key ^ 0x5c316741966bL, f2, null);
      Method method = ArgPacker.findMethod(4545574810424571016L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSetEvent(boolean f1, long f2, @Nullable boolean f3, @Nullable Set itemCounts) {
    try {
      long recordKey = f2 ^ 0x2e199fd950bcL;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = f2 ^ 0x7c5630040bf6L;
      long buildKey = f2 ^ 0x2169e673c65cL;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = f2 ^ 0x3ba4f6a402bL;
      int check = checkLogLevel();
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-6241687662783347365L, f2);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstFlagArgs = ArgPacker.pack(ArgPacker.findField(-6237679736518436603L, f2).get(null), pairKey, Boolean.valueOf(f1));
      Method firstFlagMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
      Object withFirstFlag;
      try {
        withFirstFlag = firstFlagMethod.invoke(record, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondFlagArgs = ArgPacker.pack(ArgPacker.findField(-6237584294045151833L, f2).get(null), pairKey, Boolean.valueOf(f3));
      Method secondFlagMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
      EventDataBuilder builder;
      try {
        builder = (EventDataBuilder) secondFlagMethod.invoke(withFirstFlag, secondFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (check != 0) {
        return;
      }
      Object eventId = itemCounts;
      if (f2 >= 0L) {
        if (eventId != null) {
          // one flag per known item: whether the set contains it
          Object firstItemField = ArgPacker.findField(-6237541461521373244L, f2).get(null);
          Object[] firstContainsArgs = ArgPacker.pack(ArgPacker.findField(-6241444762849457282L, f2).get(null));
          Method firstContainsMethod = ArgPacker.findMethod(-6175796098079888868L, f2);
          boolean firstContained;
          try {
            firstContained = (Boolean) firstContainsMethod.invoke(itemCounts, firstContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstItemArgs = ArgPacker.pack(firstItemField, pairKey, Boolean.valueOf(firstContained));
          Method firstItemMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
          try {
            firstItemMethod.invoke(builder, firstItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object secondItemField = ArgPacker.findField(-6241941709481437630L, f2).get(null);
          Object[] secondContainsArgs = ArgPacker.pack(ArgPacker.findField(-6241414172754071584L, f2).get(null));
          Method secondContainsMethod = ArgPacker.findMethod(-6175796098079888868L, f2);
          boolean secondContained;
          try {
            secondContained = (Boolean) secondContainsMethod.invoke(itemCounts, secondContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondItemArgs = ArgPacker.pack(secondItemField, pairKey, Boolean.valueOf(secondContained));
          Method secondItemMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
          try {
            secondItemMethod.invoke(builder, secondItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object thirdItemField = ArgPacker.findField(-6241879335974853365L, f2).get(null);
          Object[] thirdContainsArgs = ArgPacker.pack(ArgPacker.findField(-6241323160742101483L, f2).get(null));
          Method thirdContainsMethod = ArgPacker.findMethod(-6175796098079888868L, f2);
          boolean thirdContained;
          try {
            thirdContained = (Boolean) thirdContainsMethod.invoke(itemCounts, thirdContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] thirdItemArgs = ArgPacker.pack(thirdItemField, pairKey, Boolean.valueOf(thirdContained));
          Method thirdItemMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
          try {
            thirdItemMethod.invoke(builder, thirdItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object fourthItemField = ArgPacker.findField(-6241804271755294616L, f2).get(null);
          Object[] fourthContainsArgs = ArgPacker.pack(ArgPacker.findField(-6241260788278713487L, f2).get(null));
          Method fourthContainsMethod = ArgPacker.findMethod(-6175796098079888868L, f2);
          boolean fourthContained;
          try {
            fourthContained = (Boolean) fourthContainsMethod.invoke(itemCounts, fourthContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] fourthItemArgs = ArgPacker.pack(fourthItemField, pairKey, Boolean.valueOf(fourthContained));
          Method fourthItemMethod = ArgPacker.findMethod(-6241757856426027017L, f2);
          try {
            fourthItemMethod.invoke(builder, fourthItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        eventId = ArgPacker.findField(-6241168628613103078L, f2).get(null);
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-6241624549060022317L, f2);
      Object data;
      try {
        data = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-6241563403811536123L, f2);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logToggleEvent(long timeoutMs, boolean f1) {
    try {
      long recordKey = timeoutMs ^ 0x79148fdc5c8bL;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = timeoutMs ^ 0x2b5b200107c1L;
      long buildKey = timeoutMs ^ 0x7664f676ca6bL;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = timeoutMs ^ 0x54b75f6f4c1cL;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-6532958141609850516L, timeoutMs);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ArgPacker.pack(ArgPacker.findField(-6533726744787564811L, timeoutMs).get(null), pairKey, Boolean.valueOf(f1));
      Method flagMethod = ArgPacker.findMethod(-6532606216739480640L, timeoutMs);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-6533002839618329628L, timeoutMs);
      List data;
      try {
        data = (List) buildMethod.invoke(withFlag, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(-6533958062614489780L, timeoutMs).get(null), data, logKey);
      Method logMethod = ArgPacker.findMethod(-6532800931112071374L, timeoutMs);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logRequestEvent(@NotNull EventSource data, @Nullable EventPlace name, long key) {
    try {
      long recordKey = key ^ 0x750310d9dc68L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x274cbf048722L;
      long buildKey = key ^ 0x7a7369734a88L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x58a0c06accffL;
      if (data == null) {
        Object[] reportArgs = ArgPacker.pack(1);
        Method reportMethod = ArgPacker.findMethod(2715899546154990787L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = ArgPacker.findField(2714701926329968224L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(2717158461293775247L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(2716350468526339167L, key).get(null), pairKey, data);
      Method sourceMethod = ArgPacker.findMethod(2716947478992231203L, key);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(record, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(2716775231760779402L, key).get(null), pairKey, name);
      Method placeMethod = ArgPacker.findMethod(2716947478992231203L, key);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(withSource, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(2717096162005607175L, key);
      Object eventData;
      try {
        eventData = buildMethod.invoke(withPlace, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, eventData, logKey);
      Method logMethod = ArgPacker.findMethod(2717315710043606993L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logObjectEvent(@NotNull EventSource source, long key) {
    try {
      long recordKey = key ^ 0x2076e00a3406L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x72394fd76f4cL;
      long buildKey = key ^ 0x2f0699a0a2e6L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0xdd530b92491L;
      if (source == null) {
        Object[] reportArgs = ArgPacker.pack(2);
        Method reportMethod = ArgPacker.findMethod(-3612303295564639059L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = ArgPacker.findField(-3620047215256609319L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-3613263161092791839L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-3612943334103213007L, key).get(null), pairKey, source);
      Method sourceMethod = ArgPacker.findMethod(-3613333704934788275L, key);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(record, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-3613217423161291927L, key);
      Object data;
      try {
        data = buildMethod.invoke(withSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-3613138934727497793L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logNamedEvent(@NotNull long f1, @NotNull @Nullable EventSource name, @Nullable EventPlace f2) {
    try {
      long recordKey = f1 ^ 0x3c49a0980ec2L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = f1 ^ 0x6e060f455588L;
      long buildKey = f1 ^ 0x3339d9329822L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = f1 ^ 0x11ea702b1e55L;
      if (name == null) {
        Object[] reportArgs = ArgPacker.pack(3);
        Method reportMethod = ArgPacker.findMethod(-641031265424265623L, f1);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = ArgPacker.findField(-646434738456739321L, f1).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-639792124860228827L, f1);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-641724389741844747L, f1).get(null), pairKey, name);
      Method sourceMethod = ArgPacker.findMethod(-639862866270729847L, f1);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(record, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(-641299058489583072L, f1).get(null), pairKey, f2);
      Method placeMethod = ArgPacker.findMethod(-639862866270729847L, f1);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(withSource, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-639693825120783955L, f1);
      Object data;
      try {
        data = buildMethod.invoke(withPlace, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-639632679763108485L, f1);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logInputEvent(@Nullable long init, @Nullable FusInputEvent inputEvent, @Nullable @NotNull EventPlace place,
      @NotNull EventSource data) {
    try {
      long recordKey = init ^ 0x7eb046c87c12L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = init ^ 0x2cffe9152758L;
      long buildKey = init ^ 0x71c03f62eaf2L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = init ^ 0x5313967b6c85L;
      if (data == null) {
        Object[] reportArgs = ArgPacker.pack(4);
        Method reportMethod = ArgPacker.findMethod(-8805984726085542727L, init);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = ArgPacker.findField(-8802407987353365435L, init).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-8804745585378891275L, init);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ArgPacker.pack(ArgPacker.findField(-8802327512661412791L, init).get(null), pairKey, inputEvent);
      Method inputMethod = ArgPacker.findMethod(-8804956300989940903L, init);
      Object withInput;
      try {
        withInput = inputMethod.invoke(record, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(-8806253478000203536L, init).get(null), pairKey, place);
      Method placeMethod = ArgPacker.findMethod(-8804956300989940903L, init);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(withInput, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-8806681419311229915L, init).get(null), pairKey, data);
      Method sourceMethod = ArgPacker.findMethod(-8804956300989940903L, init);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(withPlace, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-8804788909029833859L, init);
      Object eventData;
      try {
        eventData = buildMethod.invoke(withSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, eventData, logKey);
      Method logMethod = ArgPacker.findMethod(-8804586137203150933L, init);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateCurrentEvent(long key) {
    try {
      long eventKey = key ^ 0x3e8a57e27ad4L;
      int flow = getLogLevel();
      TrackedEvent event = (TrackedEvent) ArgPacker.findField(-2412416409385020095L, key).get(this);
      if (flow != 0) {
        if (event == null) {
          return;
        }
        event = (TrackedEvent) ArgPacker.findField(-2412416409385020095L, key).get(this);
      }
      Object[] args = ArgPacker.pack(eventKey);
      Method method = ArgPacker.findMethod(-2413494373340435148L, key);
      try {
        method.invoke(event, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startSession(@NotNull EventSource data, @Nullable EventPlace name, @Nullable long obj, @Nullable String text,
      @Nullable FusInputEvent inputEvent) {
    try {
      long eventKey = obj ^ 0x43f52df19b5L;
      long recordKey = obj ^ 0x4edd03be04baL;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = obj ^ 0x1c92ac635ff0L;
      long buildKey = obj ^ 0x41ad7a14925aL;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = obj ^ 0x637ed30d142dL;
      int check = checkLogLevel();
      if (data == null) {
        Object[] reportArgs = ArgPacker.pack(5);
        Method reportMethod = ArgPacker.findMethod(-188328880693468143L, obj);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      TrackedEvent event = new TrackedEvent(this, data, name, text, eventKey, inputEvent);
      ArgPacker.findField(-181226078308763976L, obj).set(this, event);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-187054521426701987L, obj);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(-188632817015877544L, obj).get(null), pairKey, name);
      Method placeMethod = ArgPacker.findMethod(-187266035729153039L, obj);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(record, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = ArgPacker.pack(ArgPacker.findField(-181194991979963090L, obj).get(null), pairKey, text);
      Method textMethod = ArgPacker.findMethod(-187266035729153039L, obj);
      Object withText;
      try {
        withText = textMethod.invoke(withPlace, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ArgPacker.pack(ArgPacker.findField(-180168522941510431L, obj).get(null), pairKey, inputEvent);
      Method inputMethod = ArgPacker.findMethod(-187266035729153039L, obj);
      Object withInput;
      try {
        withInput = inputMethod.invoke(withText, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-189061548740858739L, obj).get(null), pairKey, data);
      Method sourceMethod = ArgPacker.findMethod(-187266035729153039L, obj);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(withInput, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-187133244036334635L, obj);
      List eventData;
      try {
        eventData = (List) buildMethod.invoke(withSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(-181028448056077436L, obj).get(null), eventData, logKey);
      Method logMethod = ArgPacker.findMethod(-186930291844376829L, obj);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (obj > 0L && ApplicationService.getInstance() == null) {
        check++;
        setLogLevel(check);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stopSession(long key, boolean f1) {
    try {
      long eventKey = key ^ 0x3bbdc7ef2244L;
      int flow = getLogLevel();
      if (flow != 0) {
        if ((TrackedEvent) ArgPacker.findField(-2698100213325672118L, key).get(this) != null) {
          Object event = ArgPacker.findField(-2698100213325672118L, key).get(this);
          Object[] args = ArgPacker.pack(eventKey, f1);
          Method method = ArgPacker.findMethod(-2699119654645271425L, key);
          try {
            method.invoke(event, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      ArgPacker.findField(-2698100213325672118L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void closeActiveRecorder(int keyHigh, int f1, short f2) {
    try {
      long key = (long) keyHigh << 32 | (long) f1 << 48 >>> 32 | (long) f2 << 48 >>> 48;
      long recorderKey = key ^ 0x7833071aadd0L;
      int check = checkLogLevel();
      ActivityRecorder recorder = (ActivityRecorder) ArgPacker.findField(-5226595783268837123L, key).get(this);
      if (check == 0) {
        if (recorder == null) {
          return;
        }
        recorder = (ActivityRecorder) ArgPacker.findField(-5226595783268837123L, key).get(this);
      }
      Object[] args = ArgPacker.pack(recorderKey);
      Method method = ArgPacker.findMethod(-5226651937622678665L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setActiveRecorderFlag(boolean flag, long key) {
    try {
      long recorderKey = key ^ 0xefed8c7d76aL;
      int flow = getLogLevel();
      ActivityRecorder recorder = (ActivityRecorder) ArgPacker.findField(1560805301289318947L, key).get(this);
      if (flow != 0) {
        if (recorder == null) {
          return;
        }
        recorder = (ActivityRecorder) ArgPacker.findField(1560805301289318947L, key).get(this);
      }
      Object[] args = ArgPacker.pack(recorderKey, flag);
      Method method = ArgPacker.findMethod(1560926279924344734L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void resetActiveRecorder(long key) {
    try {
      long recorderKey = key ^ 0x3c32fad0cb62L;
      int recorderKeyHigh = (int) (recorderKey >>> 32);
      int recorderKeyMid = (int) (recorderKey << 32 >>> 48);
      int recorderKeyLow = (int) (recorderKey << 48 >>> 48);
      int flow = getLogLevel();
      ActivityRecorder recorder = (ActivityRecorder) ArgPacker.findField(8452528382736603847L, key).get(this);
      if (flow != 0) {
        if (recorder == null) {
          return;
        }
        recorder = (ActivityRecorder) ArgPacker.findField(8452528382736603847L, key).get(this);
      }
      Object[] args = ArgPacker.pack(recorderKeyHigh, recorderKeyMid, (short) recorderKeyLow);
      Method method = ArgPacker.findMethod(8452613473011598886L, key);
      try {
        method.invoke(recorder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void openActiveRecorder(long timeoutMs) {
    try {
      ActivityRecorder recorder = new ActivityRecorder(timeoutMs ^ 0x893a3d36f87L, this);
      ArgPacker.findField(-4736365484994459L, timeoutMs).set(this, recorder);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void releaseActiveRecorder(boolean flag, long key) {
    try {
      long recorderKey = key ^ 0x17fb47a42024L;
      int flow = getLogLevel();
      if (flow != 0) {
        if ((ActivityRecorder) ArgPacker.findField(2639239165053324074L, key).get(this) != null) {
          Object recorder = ArgPacker.findField(2639239165053324074L, key).get(this);
          Object[] args = ArgPacker.pack(recorderKey, flag);
          Method method = ArgPacker.findMethod(2643412376879073743L, key);
          try {
            method.invoke(recorder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      ArgPacker.findField(2639239165053324074L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFullEvent(boolean f1, @NotNull EventSource data, @NotNull EventTarget batchSize, @Nullable EventDetail detail,
      long f2) {
    try {
      long recordKey = f2 ^ 0x1198c7976a69L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = f2 ^ 0x43d7684a3123L;
      long buildKey = f2 ^ 0x1ee8be3dfc89L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = f2 ^ 0x3c3b17247afeL;
      if (data == null) {
        Object[] reportArgs = ArgPacker.pack(6);
        Method reportMethod = ArgPacker.findMethod(-7804258059677021502L, f2);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = batchSize;
      if (f2 > 0L) {
        if (eventId == null) {
          Object[] reportArgs = ArgPacker.pack(7);
          Method reportMethod = ArgPacker.findMethod(-7804258059677021502L, f2);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        eventId = ArgPacker.findField(-7803647471707901754L, f2).get(null);
      }
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-7803562077757210738L, f2);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ArgPacker.pack(ArgPacker.findField(-7804207464764870633L, f2).get(null), pairKey, Boolean.valueOf(f1));
      Method flagMethod = ArgPacker.findMethod(-7803069312042324702L, f2);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-7803877510722829730L, f2).get(null), pairKey, data);
      Method sourceMethod = ArgPacker.findMethod(-7803069312042324702L, f2);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(withFlag, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ArgPacker.pack(ArgPacker.findField(-7803796134539141204L, f2).get(null), pairKey, batchSize);
      Method targetMethod = ArgPacker.findMethod(-7803069312042324702L, f2);
      Object withTarget;
      try {
        withTarget = targetMethod.invoke(withSource, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = ArgPacker.pack(ArgPacker.findField(-7803684396989829194L, f2).get(null), pairKey, detail);
      Method detailMethod = ArgPacker.findMethod(-7803069312042324702L, f2);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(withTarget, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-7803484661255678714L, f2);
      Object eventData;
      try {
        eventData = buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, eventData, logKey);
      Method logMethod = ArgPacker.findMethod(-7803404832891307568L, f2);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logOwnedEvent(boolean flag, @NotNull long key, @NotNull EventSource batchSize) {
    try {
      long recordKey = key ^ 0x7bb5a5a51ea8L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x29fa0a7845e2L;
      long buildKey = key ^ 0x74c5dc0f8848L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x561675160e3fL;
      if (batchSize == null) {
        Object[] reportArgs = ArgPacker.pack(8);
        Method reportMethod = ArgPacker.findMethod(-1769669969885610493L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object eventId = ArgPacker.findField(-1768977033978589070L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-1768428595834778801L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ArgPacker.pack(ArgPacker.findField(-1769764545941830442L, key).get(null), pairKey, Boolean.valueOf(flag));
      Method flagMethod = ArgPacker.findMethod(-1768639353283323421L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ArgPacker.pack(ArgPacker.findField(-1769240733249259873L, key).get(null), pairKey, batchSize);
      Method sourceMethod = ArgPacker.findMethod(-1768639353283323421L, key);
      Object withSource;
      try {
        withSource = sourceMethod.invoke(withFlag, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-1768474126062247481L, key);
      Object data;
      try {
        data = buildMethod.invoke(withSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-1768271384259064559L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTypedEvent(boolean f1, long batchSize, EventTarget close) {
    try {
      long recordKey = batchSize ^ 0xa4fe7bd3b1L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = batchSize ^ 0x52eb51a688fbL;
      long buildKey = batchSize ^ 0xfd487d14551L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = batchSize ^ 0x2d072ec8c326L;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(3056884899022554710L, batchSize);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ArgPacker.pack(ArgPacker.findField(3056241643369810383L, batchSize).get(null), pairKey, Boolean.valueOf(f1));
      Method flagMethod = ArgPacker.findMethod(3057377836757914874L, batchSize);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ArgPacker.pack(ArgPacker.findField(3056618132553000564L, batchSize).get(null), pairKey, close);
      Method targetMethod = ArgPacker.findMethod(3057377836757914874L, batchSize);
      EventDataBuilder builder;
      try {
        builder = (EventDataBuilder) targetMethod.invoke(withFlag, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ArgPacker.findField(3056355139353271978L, batchSize).get(null);
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(3056929536832302302L, batchSize);
      Object data;
      try {
        data = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(3057009124704174088L, batchSize);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTypedNamedEvent(boolean f1, EventTarget batchSize, @Nullable int reservoir, int init, short timeoutMs,
      @Nullable EventPlace name) {
    try {
      long key = (long) reservoir << 32 | (long) init << 48 >>> 32 | (long) timeoutMs << 48 >>> 48;
      long recordKey = key ^ 0x6adc1a02e243L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x3893b5dfb909L;
      long buildKey = key ^ 0x65ac63a874a3L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x477fcab1f2d4L;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(1990123633217370020L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ArgPacker.pack(ArgPacker.findField(1989352899719297085L, key).get(null), pairKey, Boolean.valueOf(f1));
      Method flagMethod = ArgPacker.findMethod(1990475076623049992L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ArgPacker.pack(ArgPacker.findField(1988659776689526662L, key).get(null), pairKey, batchSize);
      Method targetMethod = ArgPacker.findMethod(1990475076623049992L, key);
      Object withTarget;
      try {
        withTarget = targetMethod.invoke(withFlag, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(1988606910017140385L, key).get(null), pairKey, name);
      Method placeMethod = ArgPacker.findMethod(1990475076623049992L, key);
      EventDataBuilder builder;
      try {
        builder = (EventDataBuilder) placeMethod.invoke(withTarget, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId = ArgPacker.findField(1988493963353038973L, key).get(null);
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(1990044918632996140L, key);
      Object data;
      try {
        data = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(1990247862267015674L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSimpleEvent(long key) {
    try {
      long recordKey = key ^ 0x4b5e93061125L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x442eeaac87c5L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x66fd43b501b2L;
      Object eventId = ArgPacker.findField(-1665082181958897491L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-1659445187278863166L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-1659525001340768694L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-1659323161547439460L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logNamedSimpleEvent(@Nullable EventPlace f1, long f2) {
    try {
      long recordKey = f2 ^ 0x3c192748ce7L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = f2 ^ 0x518e3da9d7adL;
      long buildKey = f2 ^ 0xcb1ebde1a07L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = f2 ^ 0x2e6242c79c70L;
      Object eventId = ArgPacker.findField(8440304752208703962L, f2).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(8447134402406881536L, f2);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(8447796804132739077L, f2).get(null), pairKey, f1);
      Method placeMethod = ArgPacker.findMethod(8447626540607654828L, f2);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(record, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(8447176556786660232L, f2);
      Object data;
      try {
        data = buildMethod.invoke(withPlace, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(8447256462485462878L, f2);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logShortEvent(int init, int batchSize, short reservoir) {
    try {
      long key = (long) init << 32 | (long) batchSize << 48 >>> 32 | (long) reservoir << 48 >>> 48;
      long recordKey = key ^ 0xba905e0c675L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x4d97c4a5095L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x260ad553d6e2L;
      Object eventId = ArgPacker.findField(4590423657607573807L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(4586977326702908306L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(4587037417236789530L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(4587099391479109068L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logAltEvent(int reservoir, int batchSize, short init) {
    try {
      long key = (long) reservoir << 32 | (long) batchSize << 48 >>> 32 | (long) init << 48 >>> 48;
      long recordKey = key ^ 0xcf786fd2d09L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x387ff57bbe9L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x2154564e3d9eL;
      Object eventId = ArgPacker.findField(-3114066835063075910L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-3110807781721491218L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-3110745560851738010L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(-3110683556576739664L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSecondEvent(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long recordKey = key ^ 0x50f52c2ac750L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x5f85558051b0L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x7d56fc99d7c7L;
      Object eventId = ArgPacker.findField(4508562128049961816L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(4507378439710298807L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(4507317516285573183L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(4507537854604236009L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTickEvent(long key) {
    try {
      long recordKey = key ^ 0x122345cff2c3L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long buildKey = key ^ 0x1d533c656423L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x3f80957ce254L;
      Object eventId = ArgPacker.findField(792984495909428041L, key).get(null);
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(801128469278418724L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(801209381818322348L, key);
      Object data;
      try {
        data = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(eventId, data, logKey);
      Method logMethod = ArgPacker.findMethod(801287917454156154L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logStatusEvent(int keyHigh, EventStatus status, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long recordKey = key ^ 0x63af1eba4c9L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x54755e36ff83L;
      long buildKey = key ^ 0x94a88413229L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x2b992158b45eL;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(6707049519201038638L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] statusArgs = ArgPacker.pack(ArgPacker.findField(6705432084088071759L, key).get(null), pairKey, status);
      Method statusMethod = ArgPacker.findMethod(6707542577631716226L, key);
      Object withStatus;
      try {
        withStatus = statusMethod.invoke(record, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(6707095325344635814L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withStatus, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(6705495083565299893L, key).get(null), data, logKey);
      Method logMethod = ArgPacker.findMethod(6707173779376617328L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logPlaceEvent(@Nullable long key, @Nullable EventPlace place) {
    try {
      long recordKey = key ^ 0x1ddf57656295L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMid = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long pairKey = key ^ 0x4f90f8b839dfL;
      long buildKey = key ^ 0x12af2ecff475L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      int buildKeyMid = (int) (buildKey << 32 >>> 48);
      int buildKeyLow = (int) (buildKey << 48 >>> 48);
      long logKey = key ^ 0x307c87d67202L;
      Object[] recordArgs = ArgPacker.pack(recordKeyHigh, recordKeyMid, (short) recordKeyLow);
      Method recordMethod = ArgPacker.findMethod(-7257513531197589646L, key);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeArgs = ArgPacker.pack(ArgPacker.findField(-7255716326229739913L, key).get(null), pairKey, place);
      Method placeMethod = ArgPacker.findMethod(-7257021341557774882L, key);
      Object withPlace;
      try {
        withPlace = placeMethod.invoke(record, placeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, (short) buildKeyLow);
      Method buildMethod = ArgPacker.findMethod(-7257418531638649350L, key);
      List data;
      try {
        data = (List) buildMethod.invoke(withPlace, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ArgPacker.pack(ArgPacker.findField(-7254711463909903303L, key).get(null), data, logKey);
      Method logMethod = ArgPacker.findMethod(-7257356316945911508L, key);
      try {
        logMethod.invoke(null, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void initMessages(int reservoir) {
    long key = 32267517998791L;
    int flow = getLogLevel();
    String format;
    switch (reservoir) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = decodeString(-571334130 - -(char) -28831, 571334130 - (char) -22635, (int) key);
        break;
      default:
        format = decodeString(-571334130 - -(char) -28832, -571334130 - -(char) -15363, (int) key);
        break;
    }
    int size;
    if (flow == 0) {
      size = reservoir;
    } else {
      switch (reservoir) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] parts = new Object[size];
    if (flow != 0) {
      switch (reservoir) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          parts[0] = decodeString(-571334130 - -(char) -28833, 571334130 - 26192, (int) key);
          break;
        case 2:
        case 3:
          parts[0] = decodeString(-571334130 - -(char) -28836, 571334130 - (char) -15096, (int) key);
          break;
        case 7:
          parts[0] = decodeString(-571334130 - -(char) -28835, 571334130 - (char) -25699, (int) key);
          break;
        default:
          parts[0] = decodeString(-571334130 - -(char) -28834, 571334130 - (char) -22434, (int) key);
          break;
      }
    }
    secondPart:
    {
      switch (reservoir) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          break;
        default:
          parts[1] = decodeString(-571334130 - -(char) -28838, -571334130 - -(char) -19864, (int) key);
          if (flow != 0) {
            break secondPart;
          }
      }
      parts[1] = decodeString(-571334130 - -(char) -28837, 571334130 - 25812, (int) key);
    }
    // when the flow state is zero each case falls through into the following ones
    switch (reservoir) {
      default:
        if (flow != 0) {
          break;
        }
      case 1:
        parts[2] = decodeString(-571334130 - -(char) -28840, 571334130 - (char) -9985, (int) key);
        if (flow != 0) {
          break;
        }
      case 2:
        parts[2] = decodeString(-571334130 - -(char) -28839, 571334130 - 25771, (int) key);
        if (flow != 0) {
          break;
        }
      case 3:
        parts[2] = decodeString(-571334130 - -(char) -28842, -571334130 - -31039, (int) key);
        if (flow != 0) {
          break;
        }
      case 4:
        parts[2] = decodeString(-571334130 - -(char) -28841, 571334130 - (char) -22656, (int) key);
        if (flow != 0) {
          break;
        }
      case 5:
        parts[2] = decodeString(-571334130 - -(char) -28844, -571334130 - -(char) -13413, (int) key);
        if (flow != 0) {
          break;
        }
      case 6:
      case 7:
        parts[2] = decodeString(-571334130 - -(char) -28843, 571334130 - 32129, (int) key);
        if (flow != 0) {
          break;
        }
      case 8:
        parts[2] = decodeString(-571334130 - -(char) -28846, -571334130 - -(char) -23642, (int) key);
    }
    String msg = String.format(format, parts);
    RuntimeException exception;
    switch (reservoir) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        exception = new IllegalArgumentException(msg);
        break;
      default:
        exception = new IllegalStateException(msg);
        break;
    }
    throw exception;
  }

  public static void setLogLevel(int level) {
    logLevel = level;
  }

  public static int getLogLevel() {
    return logLevel;
  }

  public static int checkLogLevel() {
    int level = getLogLevel();
    return level == 0 ? 97 : 0;
  }

  private static String decodeString(int key1, int key2, int key3) {
    int index = (key1 ^ key3 ^ 0x7a9) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int mask;
      switch (chars[0] & 0xFF) {
        case 0:
          mask = 190;
          break;
        case 1:
          mask = 43;
          break;
        case 2:
          mask = 136;
          break;
        case 3:
          mask = 59;
          break;
        case 4:
          mask = 98;
          break;
        case 5:
          mask = 242;
          break;
        case 6:
          mask = 33;
          break;
        case 7:
          mask = 195;
          break;
        case 8:
          mask = 207;
          break;
        case 9:
          mask = 200;
          break;
        case 10:
          mask = 83;
          break;
        case 11:
          mask = 236;
          break;
        case 12:
          mask = 16;
          break;
        case 13:
          mask = 163;
          break;
        case 14:
          mask = 35;
          break;
        case 15:
          mask = 147;
          break;
        case 16:
          mask = 67;
          break;
        case 17:
          mask = 3;
          break;
        case 18:
          mask = 122;
          break;
        case 19:
          mask = 73;
          break;
        case 20:
          mask = 169;
          break;
        case 21:
          mask = 86;
          break;
        case 22:
          mask = 143;
          break;
        case 23:
          mask = 1;
          break;
        case 24:
          mask = 252;
          break;
        case 25:
          mask = 29;
          break;
        case 26:
          mask = 180;
          break;
        case 27:
          mask = 170;
          break;
        case 28:
          mask = 78;
          break;
        case 29:
          mask = 217;
          break;
        case 30:
          mask = 57;
          break;
        case 31:
          mask = 72;
          break;
        case 32:
          mask = 117;
          break;
        case 33:
          mask = 230;
          break;
        case 34:
          mask = 36;
          break;
        case 35:
          mask = 226;
          break;
        case 36:
          mask = 214;
          break;
        case 37:
          mask = 25;
          break;
        case 38:
          mask = 201;
          break;
        case 39:
          mask = 14;
          break;
        case 40:
          mask = 203;
          break;
        case 41:
          mask = 241;
          break;
        case 42:
          mask = 221;
          break;
        case 43:
          mask = 126;
          break;
        case 44:
          mask = 63;
          break;
        case 45:
          mask = 32;
          break;
        case 46:
          mask = 162;
          break;
        case 47:
          mask = 90;
          break;
        case 48:
          mask = 208;
          break;
        case 49:
          mask = 105;
          break;
        case 50:
          mask = 146;
          break;
        case 51:
          mask = 172;
          break;
        case 52:
          mask = 21;
          break;
        case 53:
          mask = 145;
          break;
        case 54:
          mask = 138;
          break;
        case 55:
          mask = 12;
          break;
        case 56:
          mask = 129;
          break;
        case 57:
          mask = 13;
          break;
        case 58:
          mask = 125;
          break;
        case 59:
          mask = 22;
          break;
        case 60:
          mask = 181;
          break;
        case 61:
          mask = 151;
          break;
        case 62:
          mask = 69;
          break;
        case 63:
          mask = 127;
          break;
        case 64:
          mask = 68;
          break;
        case 65:
          mask = 251;
          break;
        case 66:
          mask = 11;
          break;
        case 67:
          mask = 248;
          break;
        case 68:
          mask = 175;
          break;
        case 69:
          mask = 223;
          break;
        case 70:
          mask = 46;
          break;
        case 71:
          mask = 218;
          break;
        case 72:
          mask = 91;
          break;
        case 73:
          mask = 134;
          break;
        case 74:
          mask = 55;
          break;
        case 75:
          mask = 160;
          break;
        case 76:
          mask = 10;
          break;
        case 77:
          mask = 229;
          break;
        case 78:
          mask = 199;
          break;
        case 79:
          mask = 48;
          break;
        case 80:
          mask = 174;
          break;
        case 81:
          mask = 234;
          break;
        case 82:
          mask = 84;
          break;
        case 83:
          mask = 228;
          break;
        case 84:
          mask = 44;
          break;
        case 85:
          mask = 227;
          break;
        case 86:
          mask = 95;
          break;
        case 87:
          mask = 153;
          break;
        case 88:
          mask = 116;
          break;
        case 89:
          mask = 238;
          break;
        case 90:
          mask = 23;
          break;
        case 91:
          mask = 130;
          break;
        case 92:
          mask = 210;
          break;
        case 93:
          mask = 81;
          break;
        case 94:
          mask = 108;
          break;
        case 95:
          mask = 5;
          break;
        case 96:
          mask = 74;
          break;
        case 97:
          mask = 150;
          break;
        case 98:
          mask = 37;
          break;
        case 99:
          mask = 235;
          break;
        case 100:
          mask = 93;
          break;
        case 101:
          mask = 196;
          break;
        case 102:
          mask = 47;
          break;
        case 103:
          mask = 51;
          break;
        case 104:
          mask = 149;
          break;
        case 105:
          mask = 7;
          break;
        case 106:
          mask = 19;
          break;
        case 107:
          mask = 171;
          break;
        case 108:
          mask = 45;
          break;
        case 109:
          mask = 168;
          break;
        case 110:
          mask = 216;
          break;
        case 111:
          mask = 131;
          break;
        case 112:
          mask = 97;
          break;
        case 113:
          mask = 15;
          break;
        case 114:
          mask = 222;
          break;
        case 115:
          mask = 38;
          break;
        case 116:
          mask = 178;
          break;
        case 117:
          mask = 124;
          break;
        case 118:
          mask = 205;
          break;
        case 119:
          mask = 88;
          break;
        case 120:
          mask = 103;
          break;
        case 121:
          mask = 141;
          break;
        case 122:
          mask = 173;
          break;
        case 123:
          mask = 157;
          break;
        case 124:
          mask = 186;
          break;
        case 125:
          mask = 94;
          break;
        case 126:
          mask = 137;
          break;
        case 127:
          mask = 191;
          break;
        case 128:
          mask = 80;
          break;
        case 129:
          mask = 89;
          break;
        case 130:
          mask = 18;
          break;
        case 131:
          mask = 9;
          break;
        case 132:
          mask = 75;
          break;
        case 133:
          mask = 58;
          break;
        case 134:
          mask = 96;
          break;
        case 135:
          mask = 111;
          break;
        case 136:
          mask = 20;
          break;
        case 137:
          mask = 2;
          break;
        case 138:
          mask = 61;
          break;
        case 139:
          mask = 76;
          break;
        case 140:
          mask = 71;
          break;
        case 141:
          mask = 56;
          break;
        case 142:
          mask = 139;
          break;
        case 143:
          mask = 244;
          break;
        case 144:
          mask = 245;
          break;
        case 145:
          mask = 212;
          break;
        case 146:
          mask = 247;
          break;
        case 147:
          mask = 224;
          break;
        case 148:
          mask = 60;
          break;
        case 149:
          mask = 155;
          break;
        case 150:
          mask = 52;
          break;
        case 151:
          mask = 194;
          break;
        case 152:
          mask = 82;
          break;
        case 153:
          mask = 255;
          break;
        case 154:
          mask = 49;
          break;
        case 155:
          mask = 92;
          break;
        case 156:
          mask = 183;
          break;
        case 157:
          mask = 114;
          break;
        case 158:
          mask = 220;
          break;
        case 159:
          mask = 120;
          break;
        case 160:
          mask = 54;
          break;
        case 161:
          mask = 243;
          break;
        case 162:
          mask = 31;
          break;
        case 163:
          mask = 101;
          break;
        case 164:
          mask = 176;
          break;
        case 165:
          mask = 232;
          break;
        case 166:
          mask = 250;
          break;
        case 167:
          mask = 77;
          break;
        case 168:
          mask = 187;
          break;
        case 169:
          mask = 158;
          break;
        case 170:
          mask = 167;
          break;
        case 171:
          mask = 102;
          break;
        case 172:
          mask = 107;
          break;
        case 173:
          mask = 17;
          break;
        case 174:
          mask = 152;
          break;
        case 175:
          mask = 30;
          break;
        case 176:
          mask = 41;
          break;
        case 177:
          mask = 65;
          break;
        case 178:
          mask = 135;
          break;
        case 179:
          mask = 40;
          break;
        case 180:
          mask = 179;
          break;
        case 181:
          mask = 254;
          break;
        case 182:
          mask = 144;
          break;
        case 183:
          mask = 27;
          break;
        case 184:
          mask = 66;
          break;
        case 185:
          mask = 237;
          break;
        case 186:
          mask = 99;
          break;
        case 187:
          mask = 118;
          break;
        case 188:
          mask = 215;
          break;
        case 189:
          mask = 219;
          break;
        case 190:
          mask = 246;
          break;
        case 191:
          mask = 182;
          break;
        case 192:
          mask = 119;
          break;
        case 193:
          mask = 8;
          break;
        case 194:
          mask = 106;
          break;
        case 195:
          mask = 110;
          break;
        case 196:
          mask = 24;
          break;
        case 197:
          mask = 239;
          break;
        case 198:
          mask = 100;
          break;
        case 199:
          mask = 0;
          break;
        case 200:
          mask = 184;
          break;
        case 201:
          mask = 240;
          break;
        case 202:
          mask = 192;
          break;
        case 203:
          mask = 198;
          break;
        case 204:
          mask = 109;
          break;
        case 205:
          mask = 206;
          break;
        case 206:
          mask = 113;
          break;
        case 207:
          mask = 193;
          break;
        case 208:
          mask = 148;
          break;
        case 209:
          mask = 34;
          break;
        case 210:
          mask = 112;
          break;
        case 211:
          mask = 211;
          break;
        case 212:
          mask = 233;
          break;
        case 213:
          mask = 85;
          break;
        case 214:
          mask = 142;
          break;
        case 215:
          mask = 64;
          break;
        case 216:
          mask = 140;
          break;
        case 217:
          mask = 165;
          break;
        case 218:
          mask = 249;
          break;
        case 219:
          mask = 123;
          break;
        case 220:
          mask = 209;
          break;
        case 221:
          mask = 188;
          break;
        case 222:
          mask = 70;
          break;
        case 223:
          mask = 6;
          break;
        case 224:
          mask = 154;
          break;
        case 225:
          mask = 164;
          break;
        case 226:
          mask = 42;
          break;
        case 227:
          mask = 62;
          break;
        case 228:
          mask = 213;
          break;
        case 229:
          mask = 4;
          break;
        case 230:
          mask = 177;
          break;
        case 231:
          mask = 53;
          break;
        case 232:
          mask = 161;
          break;
        case 233:
          mask = 26;
          break;
        case 234:
          mask = 121;
          break;
        case 235:
          mask = 159;
          break;
        case 236:
          mask = 50;
          break;
        case 237:
          mask = 104;
          break;
        case 238:
          mask = 132;
          break;
        case 239:
          mask = 133;
          break;
        case 240:
          mask = 115;
          break;
        case 241:
          mask = 231;
          break;
        case 242:
          mask = 189;
          break;
        case 243:
          mask = 87;
          break;
        case 244:
          mask = 253;
          break;
        case 245:
          mask = 39;
          break;
        case 246:
          mask = 202;
          break;
        case 247:
          mask = 28;
          break;
        case 248:
          mask = 79;
          break;
        case 249:
          mask = 185;
          break;
        case 250:
          mask = 204;
          break;
        case 251:
          mask = 166;
          break;
        case 252:
          mask = 225;
          break;
        case 253:
          mask = 128;
          break;
        case 254:
          mask = 156;
          break;
        default:
          mask = 197;
          break;
      }

      int xorKey = key2 ^ key3;
      int k1 = (xorKey & 255) - mask;
      if (k1 < 0) {
        k1 += 256;
      }

      int k2 = ((xorKey & 65535) >>> 8) - mask;
      if (k2 < 0) {
        k2 += 256;
      }

      int key = 0;

      // even and odd positions use separate rolling keys
      while (key < chars.length) {
        if (key % 2 == 0) {
          chars[key] = (char) (chars[key] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[key]) & 0xff;
        } else {
          chars[key] = (char) (chars[key] ^ k2);
          k2 = ((k2 >>> 3 | k2 << 5) ^ chars[key]) & 0xff;
        }

        ++key;
      }

      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  // throws any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
