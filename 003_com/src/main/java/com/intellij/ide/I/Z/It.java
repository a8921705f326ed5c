package com.intellij.ide.I.Z;

import com.intellij.ide.buildinfo.FlowGuard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class It {
  private static final Zl<String> I;
  private static final Zl<String> B;
  private static final Zl<String> s;
  private static final Zl<Number> A;
  private static final Zl<String> p;
  private static final Zl<String> O;
  private static final Zl<String> W;
  private static final Zl<String> X;
  private static final Zl<String> v;
  private final long Z;
  @NotNull
  private final Map<String, String> U;
  private final String N;
  private final String r;
  private final String L;
  private final String j;
  private final long P;
  // encoded string table and the cache of its decoded entries
  private static final String[] a_2;
  private static final String[] b;

  static {
    try {
      long seed = 78154788562998L;
      String[] table = new String[19];
      int count = 0;
      String pool = "";
      int poolLength = "".length();
      char chunkLength = '\r';
      int offset = -1;
      decoding:
      while (true) {
        int key = 124;
        offset++;
        String chunk = pool.substring(offset, offset + chunkLength);
        int state = -1;
        while (true) {
          int currentState = state;
          char[] chars = chunk.toCharArray();
          int position = 0;
          int limit = chars.length;
          int currentKey = key;
          boolean ready = chars.length > 1;
          while (true) {
            if (ready) {
              if (limit <= position) {
                String decoded = new String(chars).intern();
                switch (currentState) {
                  case 0: {
                    table[count++] = decoded;
                    if ((offset += chunkLength) < poolLength) {
                      chunkLength = pool.charAt(offset);
                      break;
                    }
                    a_2 = table;
                    b = new String[19];
                    // the configuration keys are created reflectively
                    Object[] arguments;
                    Method factory;
                    Zl created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22935,
                      -731370600 - -23031, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    I = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22930,
                      731370600 - (char) -14765, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    B = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22929,
                      731370600 - (char) -19755, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    s = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22932,
                      -731370600 - -(char) -23149, (int) seed), Number.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    A = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22931,
                      -731370600 - -(char) -13223, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    p = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22926,
                      731370600 - (char) -17741, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    O = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22925,
                      -731370600 - -(char) -24147, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    W = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22928,
                      -731370600 - -(char) -13336, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    X = created;
                    arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(731370600 - 22927,
                      -731370600 - -(char) -12274, (int) seed), String.class);
                    factory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-1635069407843146793L, seed);
                    try {
                      created = (Zl) factory.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    v = created;
                    break decoding;
                  }
                  default:
                    table[count++] = decoded;
                    if ((offset += chunkLength) < poolLength) {
                      chunkLength = pool.charAt(offset);
                      continue decoding;
                    }
                    pool = "";
                    poolLength = "".length();
                    chunkLength = '\u000e';
                    offset = -1;
                    break;
                }
                key = 31;
                offset++;
                chunk = pool.substring(offset, offset + chunkLength);
                state = 0;
                break;
              }
              ready = false;
              continue;
            }
            int xorKey = currentKey;
            char[] target = chars;
            int index = position;
            while (true) {
              char current = target[index];
              int mask;
              switch (position % 7) {
                case 0:
                  mask = 28;
                  break;
                case 1:
                  mask = 30;
                  break;
                case 2:
                  mask = 62;
                  break;
                case 3:
                  mask = 127;
                  break;
                case 4:
                  mask = 20;
                  break;
                case 5:
                  mask = 9;
                  break;
                default:
                  mask = 118;
                  break;
              }
              target[index] = (char) (current ^ (xorKey ^ mask));
              position++;
              if (currentKey != 0) {
                ready = true;
                break;
              }
              xorKey = currentKey;
              target = chars;
              index = currentKey;
            }
          }
        }
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  It(long timestamp, String value, @Nullable String name, String text, String label, String extra, long lifetime, long key) {
    this(timestamp, value == null ? Collections.emptyMap() : Map.of(a(-46398780 - -15797, -46398780 - 301, (int) key), value), name,
         text, label, key ^ 0x383778504a2aL, extra, lifetime);
  }

  It(@NotNull long key, @NotNull Map attributes) {
    this(0L, Map.copyOf(checkAttributes(attributes)), null, null, null, key ^ 0x2fb2fb4996f9L, null, 3600L);
  }

  private static Map checkAttributes(Map attributes) {
    if (attributes == null) {
      Z(0);
    }
    return attributes;
  }

  private It(long timestamp, @NotNull Map attributes, @Nullable String name, String text, String label, long key, String extra, long lifetime) {
    if (attributes == null) {
      Z(1);
    }
    Z = Math.max(timestamp, 0L);
    U = attributes;
    N = name;
    this.r = text;
    L = label;
    this.j = extra;
    P = lifetime;
  }

  public boolean Z(long key) {
    try {
      int[] flags = FlowGuard.state();
      Object current = this;
      if (key > 0L) {
        if (flags != null) {
          Object attributes = com.jetbrains.codeWithMe.model.ArgPacker.findField(6702413429132424788L, key).get(current);
          Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack();
          Method check = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(6857113729529480924L, key);
          boolean matched;
          try {
            matched = (Boolean) check.invoke(attributes, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matched) {
            return false;
          }
        }
        current = com.jetbrains.codeWithMe.model.ArgPacker.findField(6701945907067210176L, key).get(current);
      }
      String value = (String) current;
      if (key > 0L && flags != null) {
        if (value != null) {
          return false;
        }
        value = (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(6702020714353938112L, key).get(this);
      }
      if (key > 0L && flags != null) {
        if (value != null) {
          return false;
        }
        value = (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(6702110297473006144L, key).get(this);
      }
      if (flags != null) {
        if (value != null) {
          return false;
        }
        value = (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(6702131236241304103L, key).get(this);
      }
      return value == null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public Map Z_3(long key) {
    try {
      Map attributes = (Map) com.jetbrains.codeWithMe.model.ArgPacker.findField(2900478583419011863L, key).get(this);
      if (key > 0L && attributes == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(2);
        Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2902467906003491289L, key);
        try {
          report.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return attributes;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String P(long key) {
    try {
      Object attributes = com.jetbrains.codeWithMe.model.ArgPacker.findField(-3448440663717348493L, key).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(a(296873550 - (char) -21309, 296873550 - 32667, (int) key));
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-3310979494806779733L, key);
      Object result;
      try {
        result = lookup.invoke(attributes, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (String) result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public String Z_4(long key) {
    try {
      return (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(-604578814676802722L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String v(int high, int middle, short low) {
    try {
      return (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(535471415269397676L,
        (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String W(long key) {
    try {
      return (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(-1224274962111461312L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String I(long key) {
    try {
      return (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(-8049173781717080210L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public long Z_5(long key) {
    try {
      return com.jetbrains.codeWithMe.model.ArgPacker.findField(8013618651557584258L, key).getLong(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public long I_3(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method clock = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2997608644650525135L, key);
      long now;
      try {
        now = (Long) clock.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] elapsedArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(now
        - com.jetbrains.codeWithMe.model.ArgPacker.findField(-3137823965272705491L, key).getLong(this));
      Method convert = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2997321191638701324L, key);
      try {
        return (Long) convert.invoke(unit, elapsedArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.I.I.ZZ Z_6(long key) {
    try {
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(com.jetbrains.codeWithMe.model.ArgPacker.findField(2189058004228278947L, key)
        .get(this), key ^ 0x60dbe70f3b19L);
      Method parser = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2162271678819910257L, key);
      try {
        return (com.intellij.ide.I.I.ZZ) parser.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public static com.intellij.ide.I.I.ZZ Z(String token, long key) {
    long parseKey = key ^ 0x7508498d6f77L;
    long readKey = key ^ 0x371814dbcd39L;
    try {
      if (token == null) {
        return null;
      }
      String[] parts = token.split(a(-1178450370 - -28311, 1178450370 - (char) -24332, (int) key));
      if (parts.length != 3) {
        return null;
      }
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method decoderFactory = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829193792086625670L, key);
      Object decoder;
      try {
        decoder = decoderFactory.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] payloadArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(parts[1].getBytes(StandardCharsets.UTF_8));
      Method decode = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2836316097106742552L, key);
      byte[] payload;
      try {
        payload = (byte[]) decode.invoke(decoder, payloadArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(new String(payload, StandardCharsets.UTF_8), parseKey);
      Method parse = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829129680300292537L, key);
      IL claims;
      try {
        claims = (IL) parse.invoke(null, parseArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2700703603908067972L, key).get(null));
      Method read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829289253413777498L, key);
      Object first;
      try {
        first = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String firstValue = (String) first;
      Object second = firstValue;
      if (key > 0L) {
        if (second == null) {
          return null;
        }
        readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
          com.jetbrains.codeWithMe.model.ArgPacker.findField(2700625595503828037L, key).get(null));
        read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829289253413777498L, key);
        try {
          second = read.invoke(claims, readArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String secondValue = (String) second;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2700270986870780393L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829289253413777498L, key);
      Object third;
      try {
        third = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String thirdValue = (String) third;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2700199720129826209L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829289253413777498L, key);
      Object fourth;
      try {
        fourth = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String fourthValue = (String) fourth;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2700414351796328111L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2829289253413777498L, key);
      Object fifth;
      try {
        fifth = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String fifthValue = (String) fifth;
      return new H(firstValue, token, thirdValue, fourthValue, secondValue, fifthValue);
    }
    catch (Throwable t) {
      return null;
    }
  }

  public It Z(String value, long key, String text, Number lifetime) {
    try {
      long nameKey = key ^ 0x4c914152e887L;
      long copyKey = key ^ 0x20d0addfe974L;
      long timestamp;
      if (value != null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack();
        Method clock = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4230917794065543904L, key);
        try {
          timestamp = (Long) clock.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        timestamp = com.jetbrains.codeWithMe.model.ArgPacker.findField(4081759048840944380L, key).getLong(this);
      }
      String newValue;
      if (value != null) {
        newValue = value;
      }
      else {
        Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(nameKey);
        Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4224002816612853010L, key);
        try {
          newValue = (String) lookup.invoke(this, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return new It(timestamp, newValue, (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4080885948495080544L, key).get(this),
                    text != null ? text : (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4080960800398846816L, key).get(this),
                    (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4080979944378523616L, key).get(this),
                    (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4081071279275708295L, key).get(this),
                    lifetime != null ? lifetime.longValue()
                                     : com.jetbrains.codeWithMe.model.ArgPacker.findField(4081711727668136465L, key).getLong(this), copyKey);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static It Z(int high, It base, int middle, String token, short low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long parseKey = key ^ 0x296b33cafab1L;
      long readKey = key ^ 0x6b7b6e9c58ffL;
      long copyKey = key ^ 0x1c369366881cL;
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(token, parseKey);
      Method parse = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5582974700216669057L, key);
      IL claims;
      try {
        claims = (IL) parse.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-5712382271859920978L, key).get(null));
      Method read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5582779126679771748L, key);
      Object first;
      try {
        first = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String firstValue = (String) first;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-5712289982028566635L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5582779126679771748L, key);
      Object second;
      try {
        second = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String secondValue = (String) second;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-5712791703476240454L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5582779126679771748L, key);
      Object third;
      try {
        third = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] copyArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(firstValue, copyKey, secondValue, (Number) third);
      Method copy = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5712696566740463452L, key);
      try {
        return (It) copy.invoke(base, copyArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static It Z(String token, long key, String label, String extra) {
    try {
      long parseKey = key ^ 0x506f69dabd05L;
      long readKey = key ^ 0x127f348c1f4bL;
      long newKey = key ^ 0x45e264a926dcL;
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method clock = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-783810623815205560L, key);
      long now;
      try {
        now = (Long) clock.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int[] flags = FlowGuard.state();
      Object[] parseArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(token, parseKey);
      Method parse = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-778785102493127733L, key);
      IL claims;
      try {
        claims = (IL) parse.invoke(null, parseArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-644591361062033382L, key).get(null));
      Method read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-778697281093688792L, key);
      Object first;
      try {
        first = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String firstValue = (String) first;
      String secondValue = firstValue;
      if (flags != null) {
        if (secondValue == null) {
          return null;
        }
        readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
          com.jetbrains.codeWithMe.model.ArgPacker.findField(-644674991010715615L, key).get(null));
        read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-778697281093688792L, key);
        Object second;
        try {
          second = read.invoke(claims, readArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        secondValue = (String) second;
      }
      Object lifetimeValue = secondValue;
      if (flags != null) {
        if (lifetimeValue == null) {
          return null;
        }
        readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
          com.jetbrains.codeWithMe.model.ArgPacker.findField(-645018382786119666L, key).get(null));
        read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-778697281093688792L, key);
        try {
          lifetimeValue = read.invoke(claims, readArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Number lifetime = (Number) lifetimeValue;
      readArguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(readKey,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-644895276634651005L, key).get(null));
      read = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-778697281093688792L, key);
      Object fourth;
      try {
        fourth = read.invoke(claims, readArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name = (String) fourth;
      long lifetimeSeconds = lifetime != null ? lifetime.longValue() : 3600L;
      return new It(now, firstValue, name, secondValue, label, extra, lifetimeSeconds, newKey);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 123652060691333L;
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(key ^ 0x2d831369e8ebL);
      Method describe = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4247683059439003006L, key);
      String prefix;
      try {
        prefix = (String) describe.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return prefix + "" + (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4093307192320830476L, key).get(this) + ""
             + (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4093241184802712332L, key).get(this) + ""
             + (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4093469357925457804L, key).get(this) + ""
             + (String) com.jetbrains.codeWithMe.model.ArgPacker.findField(4093351663748517867L, key).get(this) + ""
             + com.jetbrains.codeWithMe.model.ArgPacker.findField(4091878850719353469L, key).getLong(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 9024770575133L;
      int[] flags = FlowGuard.state();
      Object candidate = this;
      if (flags != null) {
        if (candidate == o) {
          return true;
        }
        candidate = o;
      }
      if (candidate == null) {
        return false;
      }
      Object checked = getClass();
      if (flags != null) {
        if (checked != o.getClass()) {
          return false;
        }
        checked = o;
      }
      It other = (It) checked;
      int result;
      comparison:
      {
        long ownTimestamp = com.jetbrains.codeWithMe.model.ArgPacker.findField(-8624043219432883483L, key).getLong(this);
        long otherTimestamp = com.jetbrains.codeWithMe.model.ArgPacker.findField(-8624043219432883483L, key).getLong(other);
        result = ownTimestamp < otherTimestamp ? -1 : ownTimestamp == otherTimestamp ? 0 : 1;
        if (flags != null) {
          if (result != 0) {
            break comparison;
          }
          result = ((Map) com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622149460301110528L, key).get(this))
                     .equals((Map) com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622149460301110528L, key).get(other))
                   ? 1 : 0;
        }
        if (flags != null) {
          if (result == 0) {
            break comparison;
          }
          Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622667652276675436L,
            key).get(this), com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622667652276675436L, key).get(other));
          Method same = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8454969588700721485L, key);
          try {
            result = ((Boolean) same.invoke(null, arguments)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags != null) {
          if (result == 0) {
            break comparison;
          }
          Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622592924385567852L,
            key).get(this), com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622592924385567852L, key).get(other));
          Method same = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8454969588700721485L, key);
          try {
            result = ((Boolean) same.invoke(null, arguments)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags != null) {
          if (result == 0) {
            break comparison;
          }
          Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622540671044129004L,
            key).get(this), com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622540671044129004L, key).get(other));
          Method same = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8454969588700721485L, key);
          try {
            result = ((Boolean) same.invoke(null, arguments)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags != null) {
          if (result == 0) {
            break comparison;
          }
          Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622429668950818957L,
            key).get(this), com.jetbrains.codeWithMe.model.ArgPacker.findField(-8622429668950818957L, key).get(other));
          Method same = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8454969588700721485L, key);
          try {
            result = ((Boolean) same.invoke(null, arguments)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags == null) {
          return (result & 1) != 0;
        }
        if (result != 0) {
          return true;
        }
      }
      return false;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 118133103269731L;
      Object[] arguments = com.jetbrains.codeWithMe.model.ArgPacker.pack(new Object[]{});
      Method hash = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1453955553328837962L, key);
      try {
        return (Integer) hash.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // reports a null argument (index 0 and 1) or a null result (index 2)
  private static void Z(int index) {
    long key = 85589578784850L;
    int[] flags = FlowGuard.state();
    String format;
    if (index == 2) {
      format = a(529522800 - (char) -21067, 529522800 - (char) -26100, (int) key);
    }
    else {
      format = a(529522800 - (char) -21066, 529522800 - (char) -24405, (int) key);
    }
    int size;
    if (flags == null) {
      size = index;
    }
    else if (index == 2) {
      size = 2;
    }
    else {
      size = 3;
    }
    Object[] arguments = new Object[size];
    if (flags != null) {
      if (index == 2) {
        arguments[0] = a(529522800 - (char) -21065, 529522800 - (char) -12861, (int) key);
      }
      else {
        arguments[0] = a(529522800 - (char) -21064, 529522800 - 31122, (int) key);
      }
    }
    if (index != 2) {
      arguments[1] = a(529522800 - (char) -21046, -529522800 - -(char) -14055, (int) key);
    }
    if (index == 2 || flags == null) {
      arguments[1] = a(529522800 - (char) -21047, 529522800 - (char) -25992, (int) key);
    }
    if (index != 2) {
      arguments[2] = a(529522800 - (char) -21044, 529522800 - (char) -25053, (int) key);
    }
    String message = String.format(format, arguments);
    RuntimeException exception;
    if (index == 2) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  // decodes and caches an entry of the string table
  private static String a(int id, int salt, int seed) {
    int index = (id ^ seed ^ 0xffff92e4) & 0xffff;
    if (b[index] == null) {
      char[] chars = a_2[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 47; break;
        case 1: shift = 88; break;
        case 2: shift = 121; break;
        case 3: shift = 37; break;
        case 4: shift = 31; break;
        case 5: shift = 65; break;
        case 6: shift = 158; break;
        case 7: shift = 98; break;
        case 8: shift = 168; break;
        case 9: shift = 73; break;
        case 10: shift = 189; break;
        case 11: shift = 129; break;
        case 12: shift = 40; break;
        case 13: shift = 190; break;
        case 14: shift = 225; break;
        case 15: shift = 202; break;
        case 16: shift = 6; break;
        case 17: shift = 18; break;
        case 18: shift = 12; break;
        case 19: shift = 242; break;
        case 20: shift = 241; break;
        case 21: shift = 118; break;
        case 22: shift = 8; break;
        case 23: shift = 54; break;
        case 24: shift = 200; break;
        case 25: shift = 78; break;
        case 26: shift = 26; break;
        case 27: shift = 218; break;
        case 28: shift = 119; break;
        case 29: shift = 20; break;
        case 30: shift = 130; break;
        case 31: shift = 56; break;
        case 32: shift = 138; break;
        case 33: shift = 61; break;
        case 34: shift = 3; break;
        case 35: shift = 108; break;
        case 36: shift = 185; break;
        case 37: shift = 102; break;
        case 38: shift = 213; break;
        case 39: shift = 101; break;
        case 40: shift = 170; break;
        case 41: shift = 233; break;
        case 42: shift = 51; break;
        case 43: shift = 207; break;
        case 44: shift = 176; break;
        case 45: shift = 160; break;
        case 46: shift = 220; break;
        case 47: shift = 43; break;
        case 48: shift = 83; break;
        case 49: shift = 109; break;
        case 50: shift = 234; break;
        case 51: shift = 89; break;
        case 52: shift = 140; break;
        case 53: shift = 106; break;
        case 54: shift = 173; break;
        case 55: shift = 146; break;
        case 56: shift = 15; break;
        case 57: shift = 111; break;
        case 58: shift = 254; break;
        case 59: shift = 24; break;
        case 60: shift = 76; break;
        case 61: shift = 196; break;
        case 62: shift = 209; break;
        case 63: shift = 68; break;
        case 64: shift = 183; break;
        case 65: shift = 152; break;
        case 66: shift = 92; break;
        case 67: shift = 74; break;
        case 68: shift = 145; break;
        case 69: shift = 238; break;
        case 70: shift = 244; break;
        case 71: shift = 94; break;
        case 72: shift = 70; break;
        case 73: shift = 181; break;
        case 74: shift = 67; break;
        case 75: shift = 182; break;
        case 76: shift = 95; break;
        case 77: shift = 136; break;
        case 78: shift = 228; break;
        case 79: shift = 205; break;
        case 80: shift = 71; break;
        case 81: shift = 250; break;
        case 82: shift = 21; break;
        case 83: shift = 203; break;
        case 84: shift = 87; break;
        case 85: shift = 235; break;
        case 86: shift = 58; break;
        case 87: shift = 66; break;
        case 88: shift = 62; break;
        case 89: shift = 195; break;
        case 90: shift = 188; break;
        case 91: shift = 127; break;
        case 92: shift = 192; break;
        case 93: shift = 2; break;
        case 94: shift = 0; break;
        case 95: shift = 90; break;
        case 96: shift = 179; break;
        case 97: shift = 219; break;
        case 98: shift = 172; break;
        case 99: shift = 77; break;
        case 100: shift = 214; break;
        case 101: shift = 104; break;
        case 102: shift = 180; break;
        case 103: shift = 162; break;
        case 104: shift = 154; break;
        case 105: shift = 149; break;
        case 106: shift = 169; break;
        case 107: shift = 150; break;
        case 108: shift = 246; break;
        case 109: shift = 115; break;
        case 110: shift = 208; break;
        case 111: shift = 222; break;
        case 112: shift = 96; break;
        case 113: shift = 224; break;
        case 114: shift = 45; break;
        case 115: shift = 75; break;
        case 116: shift = 155; break;
        case 117: shift = 82; break;
        case 118: shift = 64; break;
        case 119: shift = 114; break;
        case 120: shift = 249; break;
        case 121: shift = 117; break;
        case 122: shift = 113; break;
        case 123: shift = 197; break;
        case 124: shift = 156; break;
        case 125: shift = 175; break;
        case 126: shift = 46; break;
        case 127: shift = 16; break;
        case 128: shift = 137; break;
        case 129: shift = 81; break;
        case 130: shift = 116; break;
        case 131: shift = 80; break;
        case 132: shift = 53; break;
        case 133: shift = 55; break;
        case 134: shift = 229; break;
        case 135: shift = 135; break;
        case 136: shift = 157; break;
        case 137: shift = 103; break;
        case 138: shift = 171; break;
        case 139: shift = 159; break;
        case 140: shift = 99; break;
        case 141: shift = 237; break;
        case 142: shift = 35; break;
        case 143: shift = 34; break;
        case 144: shift = 216; break;
        case 145: shift = 239; break;
        case 146: shift = 247; break;
        case 147: shift = 39; break;
        case 148: shift = 42; break;
        case 149: shift = 14; break;
        case 150: shift = 199; break;
        case 151: shift = 93; break;
        case 152: shift = 86; break;
        case 153: shift = 144; break;
        case 154: shift = 38; break;
        case 155: shift = 163; break;
        case 156: shift = 193; break;
        case 157: shift = 125; break;
        case 158: shift = 23; break;
        case 159: shift = 4; break;
        case 160: shift = 191; break;
        case 161: shift = 28; break;
        case 162: shift = 107; break;
        case 163: shift = 164; break;
        case 164: shift = 139; break;
        case 165: shift = 252; break;
        case 166: shift = 79; break;
        case 167: shift = 177; break;
        case 168: shift = 27; break;
        case 169: shift = 123; break;
        case 170: shift = 36; break;
        case 171: shift = 110; break;
        case 172: shift = 212; break;
        case 173: shift = 148; break;
        case 174: shift = 153; break;
        case 175: shift = 50; break;
        case 176: shift = 147; break;
        case 177: shift = 236; break;
        case 178: shift = 198; break;
        case 179: shift = 133; break;
        case 180: shift = 52; break;
        case 181: shift = 245; break;
        case 182: shift = 178; break;
        case 183: shift = 5; break;
        case 184: shift = 161; break;
        case 185: shift = 204; break;
        case 186: shift = 167; break;
        case 187: shift = 187; break;
        case 188: shift = 201; break;
        case 189: shift = 9; break;
        case 190: shift = 32; break;
        case 191: shift = 230; break;
        case 192: shift = 184; break;
        case 193: shift = 84; break;
        case 194: shift = 217; break;
        case 195: shift = 7; break;
        case 196: shift = 251; break;
        case 197: shift = 132; break;
        case 198: shift = 131; break;
        case 199: shift = 143; break;
        case 200: shift = 69; break;
        case 201: shift = 221; break;
        case 202: shift = 215; break;
        case 203: shift = 151; break;
        case 204: shift = 57; break;
        case 205: shift = 59; break;
        case 206: shift = 124; break;
        case 207: shift = 166; break;
        case 208: shift = 227; break;
        case 209: shift = 11; break;
        case 210: shift = 206; break;
        case 211: shift = 33; break;
        case 212: shift = 223; break;
        case 213: shift = 194; break;
        case 214: shift = 44; break;
        case 215: shift = 63; break;
        case 216: shift = 112; break;
        case 217: shift = 255; break;
        case 218: shift = 243; break;
        case 219: shift = 17; break;
        case 220: shift = 105; break;
        case 221: shift = 248; break;
        case 222: shift = 231; break;
        case 223: shift = 1; break;
        case 224: shift = 134; break;
        case 225: shift = 22; break;
        case 226: shift = 91; break;
        case 227: shift = 240; break;
        case 228: shift = 186; break;
        case 229: shift = 49; break;
        case 230: shift = 122; break;
        case 231: shift = 41; break;
        case 232: shift = 232; break;
        case 233: shift = 97; break;
        case 234: shift = 13; break;
        case 235: shift = 128; break;
        case 236: shift = 85; break;
        case 237: shift = 142; break;
        case 238: shift = 165; break;
        case 239: shift = 120; break;
        case 240: shift = 19; break;
        case 241: shift = 226; break;
        case 242: shift = 211; break;
        case 243: shift = 100; break;
        case 244: shift = 253; break;
        case 245: shift = 210; break;
        case 246: shift = 25; break;
        case 247: shift = 48; break;
        case 248: shift = 174; break;
        case 249: shift = 29; break;
        case 250: shift = 126; break;
        case 251: shift = 72; break;
        case 252: shift = 10; break;
        case 253: shift = 141; break;
        case 254: shift = 30; break;
        default: shift = 60; break;
      }
      int start = shift;
      int mixed;
      int evenKey = ((mixed = salt ^ seed) & 0xff) - start;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - start;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char c = chars[i];
        if (parity == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
