/*
 * Builds a modal IntelliJ dialog whose title, panels, button actions and checks are carried out by
 * methods and fields that ArgPacker.findMethod and findField resolve from numeric ids and long
 * handles, and that are then invoked reflectively. The constructor picks one of two decoded titles
 * from a Boolean reached through two chained reflective calls, stores the presenter, model and
 * callback, disables the cancel action and finally runs a setup method on the finished object. The
 * init and show overrides, the panel builders and the OK and cancel actions each derive handles by
 * XORing constants, invoke the resolved target, and unwrap InvocationTargetException so the
 * target's own throwable propagates through rethrow. All text comes from decode, which decrypts
 * one of 13 packed entries the first time it is asked for and caches the result.
 */
package com.intellij.ide.I.I;

import com.intellij.ide.coroutines.inproduct.PluginLifecycleHandler;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The create*Panel overrides are called by DialogWrapper while super.init() builds the dialog, so
 * they run inside init() and can read the fields the constructor has already assigned.
 */
public class n extends DialogWrapper {
  /**
   * Handed to the ZI component that createSouthPanel places in the rebuilt south panel.
   */
  private final com.intellij.ide.I.I.I.P presenter;
  /**
   * PluginLifecycleHandler supplied to both constructors; the delegating constructor also hands it
   * to the e callback it creates.
   */
  private final PluginLifecycleHandler model;
  /**
   * Callback of type C; the delegating constructor fills it with a new e built from the model and
   * a derived key.
   */
  private final C callback;
  /**
   * Packed string table of 13 entries, written once by the static initializer; decode reads an
   * entry by slot and copies its chars rather than changing it.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings: a null slot means the entry has not been decoded yet, and
   * decode fills a slot the first time it is asked for it.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table; entries are decrypted lazily by decode().
  static {
    // Receives one entry per chunk; its 13 slots match the size of decryptedStrings.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Chunk lengths are stored as chars and used as ints: '!' is 33, so the first chunk is 33
    // chars long, and each later length is the char that follows the previous chunk.
    char chunkLength = '!';
    // Starts at -1 so the pre-increment at the loop top lands on 0 for the first chunk, whose
    // length is preset rather than read from the text; for later chunks the same increment steps
    // past the length char.
    int offset = -1;
    outer:
    while (true) {
      // XOR seed for the first packed segment; the second segment switches it to 48.
      int seed = 126;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 marks the first packed segment and 0 the second; the switch below uses it to decide
      // whether the table is complete.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        // toCharArray returns a copy, so the XOR below edits that copy in place before it becomes
        // the stored String.
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int currentSeed = seed;
        // A single-char chunk skips the first end test and is XORed straight away; longer chunks
        // test for the end before every char.
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              // Stage 0 (second segment) stores the entry and, once its text is used up, publishes
              // both arrays and leaves. Default (first segment) stores the entry and moves on to
              // the next chunk, or switches to the second segment once the first is used up.
              switch (currentStage) {
                case 0:
                  strings[count++] = value;
                  // The char right after a chunk holds the next chunk's length, and offset now
                  // points at it.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // The only place the two static final arrays are assigned.
                  encryptedStrings = strings;
                  decryptedStrings = new String[13];
                  break outer;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // Switches to the second segment with new text, a preset chunk length of 16 and
                  // offset reset to -1; seed 48 and stage 0 are set below.
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              seed = 48;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int xorSeed = currentSeed;
          int position = index;
          while (true) {
            int key;
            // The per-char key cycles through seven values by index, and each char is XORed with
            // seed ^ key. For example, index 0 in the first segment gives 126 ^ 125 = 3, and index
            // 2 gives 126 ^ 67 = 61.
            switch (index % 7) {
              case 0:
                key = 125;
                break;
              case 1:
                key = 1;
                break;
              case 2:
                key = 67;
                break;
              case 3:
                key = 1;
                break;
              case 4:
                key = 120;
                break;
              case 5:
                key = 19;
                break;
              default:
                key = 8;
                break;
            }
            chars[position] = (char)(chars[position] ^ (xorSeed ^ key));
            index++;
            // Both seeds are nonzero, so this exits after a single char and returns to the end
            // test.
            if (currentSeed != 0) {
              checkEnd = true;
              break;
            }
            xorSeed = currentSeed;
            position = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Derives two keys from key by XOR: one for the main constructor and one for the new e callback
   * built around the model, which becomes the dialog's callback.
   */
  n(com.intellij.ide.I.I.I.P presenter, PluginLifecycleHandler model, long key) {
    this(presenter, key ^ 0x458245ac29e6L, model, new e(key ^ 0x60ebb779ae79L, model));
  }

  n(com.intellij.ide.I.I.I.P presenter, long key, PluginLifecycleHandler model, C callbackTarget) {
    // true is DialogWrapper's canBeParent flag, which lets this dialog parent other dialogs.
    super(true);
    // Two handles come from the caller's key: clientId feeds the first lookup, and
    // stringsPackHandle goes to the title method along with the decoded text.
    long clientId = key ^ 0x38914ea69510L;
    long stringsPackHandle = key ^ 0x6baf9187ee7bL;
    try {
      Object[] kindArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(clientId);
      // The first call is static (null receiver). Its result is the receiver of the next call,
      // whose Boolean chooses between the two titles.
      Method kindMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-9117527014059388076L, key);
      Object kind;
      try {
        kind = kindMethod.invoke(null, kindArgs);
      }
      catch (InvocationTargetException ex) {
        // Unwraps the target's own throwable so callers see its real type; the outer catch passes
        // it on through rethrow.
        throw ex.getTargetException();
      }

      Object[] hostArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method hostMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-9047979450555651895L, key);
      boolean isHost;
      try {
        isHost = (Boolean)hostMethod.invoke(kind, hostArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      String title;
      // Both branches run the same static title method with stringsPackHandle, a decoded string
      // and an empty varargs array. The decode ids differ by exactly one (-49504 versus -49503
      // added to the same base), and the slot is the id XORed with the same values, so the two
      // branches always read different slots.
      if (isHost) {
        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(stringsPackHandle,
          decode(-995345580 + -(char)-16032, -995476650 - -(char)-11302, (int)key), new Object[0]);
        Method titleMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-9121667524886839831L, key);
        try {
          title = (String)titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      else {
        Object[] titleArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(stringsPackHandle,
          decode(-995345580 + -(char)-16033, 995476650 - (char)-10987, (int)key), new Object[0]);
        Method titleMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-9121667524886839831L, key);
        try {
          title = (String)titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The title depends only on the key, so it is set before any field is assigned.
      setTitle(title);

      this.presenter = presenter;
      this.model = model;
      this.callback = callbackTarget;
      // Disabled here in the constructor, before init builds the buttons; init later also hides
      // the cancel button.
      getCancelAction().setEnabled(false);
      Object[] setupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method setupMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-9047921002589080521L, key);
      try {
        // Runs last, after presenter, model and callback are assigned, with this as receiver and
        // no arguments.
        setupMethod.invoke(this, setupArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // rethrow always throws. Its RuntimeException return type only lets this be written as a
      // throw, so the compiler treats the catch as ending the constructor and the final fields
      // need no assignment on that path.
      throw rethrow(thrown);
    }
  }

  /**
   * Order matters: super.init() builds the dialog, which calls createCenterPanel and
   * createSouthPanel. Only then is updateOkButtonText handed to a field's method, and the cancel
   * button is looked up after that, which requires the buttons to exist.
   */
  @Override
  protected void init() {
    try {
      long streamHandle = 115670381052444L;
      long creatorHandle = streamHandle ^ 0x72c734aa8dc4L;

      // Splits a 48-bit handle into three pieces. For 0x123456789ABC, streamIndex is 0x1234 (the
      // bits above 32), subIndex is 0x5678 (bits 16 to 31) and rowOffset is 0x9ABC (the low 16
      // bits, passed as a short).
      int streamIndex = (int)(creatorHandle >>> 32);
      int subIndex = (int)(creatorHandle << 32 >>> 48);
      int rowOffset = (int)(creatorHandle << 48 >>> 48);

      super.init();
      // target is a field of this read reflectively; the method below is invoked on it, not on the
      // dialog.
      Object target = com.jetbrains.codeWithMe.model.ArgPacker.findField(4646893878617985814L, streamHandle).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        streamIndex,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(4645884616857903271L, streamHandle).get(null),
        subIndex,
        (short)rowOffset,
        (Consumer<Boolean>)this::updateOkButtonText
      );
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4646408325046479031L, streamHandle);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Hidden here as well as disabled in the constructor, so the south panel shows no cancel
      // button.
      getButton(getCancelAction()).setVisible(false);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The static call receives a derived handle and a field of this. It must run before
   * super.show(), which for a modal dialog returns only after the dialog closes.
   */
  @Override
  public void show() {
    try {
      long packHandle = 10067945717273L;
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(packHandle ^ 0x6f2bfec6ede0L,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-253865247528342505L, packHandle).get(this));
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-253126350636548209L, packHandle);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      super.show();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Asks a method on one of this dialog's fields, passing a static field's value and a handle
   * derived from the argument, and unboxes the result; a null result throws NullPointerException
   * on unboxing.
   */
  public boolean isAllowed(long handle) {
    try {
      long actionHandle = handle ^ 0x1f08da5fab46L;
      Object target = com.jetbrains.codeWithMe.model.ArgPacker.findField(-8485598500153878186L, handle).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        com.jetbrains.codeWithMe.model.ArgPacker.findField(-8486625362152805657L, handle).get(null), actionHandle);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8486788600302727658L, handle);
      Object result;
      try {
        result = method.invoke(target, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (Boolean)result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * DialogWrapper adds no content-pane border; createSouthPanel sets the default border on its own
   * panel instead.
   */
  @Override
  protected @Nullable Border createContentPaneBorder() {
    return null;
  }

  /**
   * Replaces DialogWrapper's default close-on-cancel with a reflective call on this. The trailing
   * 1 equals DialogWrapper.CANCEL_EXIT_CODE, while doOKAction and cancelAction pass 0, the value
   * of OK_EXIT_CODE.
   */
  @Override
  public void doCancelAction() {
    try {
      long cancelHandle = 55369428266992L;
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(cancelHandle ^ 0x2040aadfffe0L, 1);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(7897054133113487209L, cancelHandle);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Does not call super.doOKAction(), so any closing on OK has to come from the invoked method.
   */
  @Override
  protected void doOKAction() {
    try {
      long okHandle = 23016518356873L;
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(okHandle ^ 0x6f5eaa31f99L, 0);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8219387828145053936L, okHandle);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Lets DialogWrapper build its default panel first so the buttons exist. It then builds a
   * horizontal row: the info component from a reflective call on this, a 20-pixel strut, and each
   * right-hand button in turn.
   */
  @Override
  protected @NotNull JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean noButtons) {
    try {
      long iconHandle = 115702625165103L;
      long badgeHandle = iconHandle ^ 0x33bb5d933291L;
      long symbolHandle = iconHandle ^ 0x3580a8199981L;

      // Read once; the loop below tests the result for each button.
      String pixelMap = E.Z();
      JPanel southPanel = super.createSouthPanel(leftButtons, rightButtons, noButtons);
      JBBox buttonsPanel = JBBox.createHorizontalBox();
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(badgeHandle);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(6723505496942866155L, iconHandle);
      JComponent infoPanel;
      try {
        infoPanel = (JComponent)method.invoke(this, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      buttonsPanel.add(infoPanel);
      buttonsPanel.add(Box.createHorizontalStrut(20));
      // Adding a button to buttonsPanel takes it out of southPanel, because a Swing component has
      // only one parent. When E.Z() gave null, the method returns after the first button and hands
      // back southPanel without that button. An empty rightButtons skips the loop entirely.
      for (JButton button : rightButtons) {
        buttonsPanel.add(button);
        if (null == pixelMap) {
          return southPanel;
        }
        if (pixelMap != null) {
          continue;
        }
      }
      // Clears the default content and rebuilds it with two children: ZI, built from symbolHandle
      // and presenter, and the button row. Each child is placed with a constraint string from
      // decode.
      southPanel.removeAll();
      southPanel.add(new ZI(symbolHandle, presenter), decode(-501211680 - -(char)-30476, 501211680 - 29768, (int)iconHandle));
      southPanel.add(buttonsPanel, decode(-501211680 - -(char)-30475, -501211680 - -(char)-16159, (int)iconHandle));
      southPanel.setBorder(createDefaultBorder());
      return southPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes three fields of this and a derived handle to a static method and returns its result.
   * The cast requires that result to be a JPanel; any other type raises ClassCastException, which
   * passes through rethrow.
   */
  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long centerHandle = 55900251104306L;
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2761637550544336184L, centerHandle).get(this),
        centerHandle ^ 0x137473424474L,
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2761037629512119868L, centerHandle).get(this),
        com.jetbrains.codeWithMe.model.ArgPacker.findField(2762249467887619993L, centerHandle).get(this)
      );
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2762323653867848529L, centerHandle);
      try {
        return (JPanel)method.invoke(null, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the info component in four reflective steps that must run in this order, because each
   * uses the previous result. It gets a Zo child from a method on a field, gives the child a
   * Supplier for cancel Runnables, wraps the child into a Z.j, and attaches sendConsent to it.
   * Returning event where JComponent is declared means Z.j is a JComponent subtype.
   */
  private JComponent createInfoPanel(long handle) {
    try {
      long partHandle = handle ^ 0x20f8d5a14ea4L;
      long refHandle = handle ^ 0x792463c891d5L;
      long groupHandle = handle ^ 0x389f6d95d21bL;
      long rectHandle = handle ^ 0x37cd3b349dd9L;
      Object target = com.jetbrains.codeWithMe.model.ArgPacker.findField(8061204667637660852L, handle).get(this);
      Object[] childArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        com.jetbrains.codeWithMe.model.ArgPacker.findField(8060187136961838232L, handle).get(null), partHandle);
      Method childMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(8060002198272207860L, handle);
      Object result;
      try {
        result = childMethod.invoke(target, childArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Zo child = (Zo)result;

      Object[] cancelArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        com.jetbrains.codeWithMe.model.ArgPacker.findField(8059308616690751127L, handle).get(null), refHandle,
        (Supplier<Runnable>)this::createCancelRunnable);
      Method cancelMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(8059234705012725103L, handle);
      try {
        cancelMethod.invoke(child, cancelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] eventArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(groupHandle, child);
      Method eventMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(8059456092400036765L, handle);
      com.intellij.ide.I.I.Z.j event;
      try {
        event = (com.intellij.ide.I.I.Z.j)eventMethod.invoke(null, eventArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // sendConsent is handed over as a Runnable, so it runs when the Z.j invokes it, not while
      // the panel is being built.
      Object[] consentArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(rectHandle, (Runnable)this::sendConsent);
      Method consentMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(8059372440529473010L, handle);
      try {
        consentMethod.invoke(event, consentArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return event;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides which steps run before close(exitCode): submit, update or notify. A null from E.Z() or
   * an allowed result of true runs submit, notify, close. Otherwise a refused confirmation returns
   * without closing. With confirmation and handle > 0, a true model check runs submit, notify,
   * close, and a false one runs update, notify, close. handle == 0 runs notify, close, and a
   * negative handle only closes.
   */
  private void finish(long handle, int exitCode) {
    try {
      long actionHandle = handle ^ 0x68638c28b30aL;
      long confirmHandle = handle ^ 0x7826b85abd4L;
      // Same 32/16/16 split as in init; the three parts go to the confirmation call together with
      // the root pane.
      int confirmHi = (int)(confirmHandle >>> 32);
      int confirmMid = (int)(confirmHandle << 32 >>> 48);
      int confirmLo = (int)(confirmHandle << 48 >>> 48);
      long modelHandle = handle ^ 0x10502c5bba67L;
      long submitHandle = handle ^ 0x16947471cf1eL;
      long updateHandle = handle ^ 0x523a9bb07de7L;
      long notifyHandle = handle ^ 0x378039ca19bcL;

      String pixelMap = E.Z();
      closing:
      {
        notifying:
        {
          submitting:
          {
            if (pixelMap == null) {
              break submitting;
            }
            // Receiver, method id and handle here match the state lookup further down; only the
            // static field passed first differs.
            Object target = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7894407226271825638L, handle).get(this);
            Object[] allowedArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
              com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893397990835440981L, handle).get(null), actionHandle);
            Method allowedMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893497531938105766L, handle);
            Object allowed;
            try {
              allowed = allowedMethod.invoke(target, allowedArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // An allowed result of true skips the confirmation and goes straight to submitting.
            if ((Boolean)allowed) {
              break submitting;
            }

            updated:
            {
              PluginLifecycleHandler currentModel;
              modelReady:
              {
                boolean confirmed;
                checked:
                {
                  Object[] confirmArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
                    com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this),
                    confirmHi, confirmMid, (short)confirmLo, getRootPane());
                  Method confirmMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893414960475231558L, handle);
                  try {
                    confirmed = (Boolean)confirmMethod.invoke(null, confirmArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (pixelMap == null) {
                    break checked;
                  }
                  if (!confirmed) {
                    return;
                  }
                  currentModel = (PluginLifecycleHandler)com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this);
                  // With handle <= 0 the model check and the update are skipped; the test after
                  // the updated block then notifies for 0 and only closes for negative values.
                  if (handle <= 0L) {
                    break updated;
                  }
                  if (pixelMap == null) {
                    break modelReady;
                  }
                  Object[] modelArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(modelHandle);
                  Method modelMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893969047309889856L, handle);
                  try {
                    // Reuses confirmed for the model's answer, which picks submit (true) or update
                    // (false).
                    confirmed = (Boolean)modelMethod.invoke(currentModel, modelArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                if (confirmed) {
                  Object modelValue = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this);
                  Object kind = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7907564460424660251L, handle).get(null);
                  Object source = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7894407226271825638L, handle).get(this);
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
                    com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893278857753504150L, handle).get(null), actionHandle);
                  Method stateMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893497531938105766L, handle);
                  Object state;
                  try {
                    state = stateMethod.invoke(source, stateArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  // The state is cast to com.intellij.ide.I.W.W before the static submit call,
                  // which also receives the model, the kind and submitHandle.
                  Object[] submitArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(modelValue, kind,
                    (com.intellij.ide.I.W.W)state, submitHandle);
                  Method submitMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893625262640067421L, handle);
                  try {
                    submitMethod.invoke(null, submitArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (handle <= 0L) {
                    break closing;
                  }
                  if (pixelMap != null) {
                    break notifying;
                  }
                }
                currentModel = (PluginLifecycleHandler)com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this);
              }
              // Reached when the model check is false: sends the model, updateHandle and the same
              // static kind to a static update method.
              Object[] updateArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(currentModel, updateHandle,
                com.jetbrains.codeWithMe.model.ArgPacker.findField(-7907564460424660251L, handle).get(null));
              Method updateMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893560820203623152L, handle);
              try {
                updateMethod.invoke(null, updateArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            if (handle >= 0L) {
              if (pixelMap == null) {
                break submitting;
              }
              break notifying;
            }
            break closing;
          }
          // Submit path for a null from E.Z() or an allowed result of true; it makes the same
          // reads and calls as the confirmed branch above.
          Object modelValue = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this);
          Object kind = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7907564460424660251L, handle).get(null);
          Object source = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7894407226271825638L, handle).get(this);
          Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
            com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893278857753504150L, handle).get(null), actionHandle);
          Method stateMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893497531938105766L, handle);
          Object state;
          try {
            state = stateMethod.invoke(source, stateArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] submitArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(modelValue, kind,
            (com.intellij.ide.I.W.W)state, submitHandle);
          Method submitMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893625262640067421L, handle);
          try {
            submitMethod.invoke(null, submitArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Notify gets notifyHandle and the model field. It is skipped only by a refused
        // confirmation and by a negative handle in the confirmation branch.
        Object[] notifyArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(notifyHandle,
          com.jetbrains.codeWithMe.model.ArgPacker.findField(-7893950516628569570L, handle).get(this));
        Method notifyMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7893708944002376530L, handle);
        try {
          notifyMethod.invoke(null, notifyArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // Closes with the caller's exit code; only the early return on a refused confirmation skips
      // this.
      close(exitCode);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Attached as a Runnable to the Z.j built in createInfoPanel. It gets a service object from a
   * static call, reads a static kind, builds a state from a field of this and fibHandle, and then
   * calls a method on the service with repeatHandle, kind and state. The calls run in this order
   * because each needs the earlier results.
   */
  private void sendConsent() {
    try {
      long arithHandle = 125637948348987L;
      long hashHandle = arithHandle ^ 0x1206d91c9070L;
      // Same 32/16/16 split as in init, applied to hashHandle; the three parts are the only
      // arguments of the service lookup.
      int hiByte = (int)(hashHandle >>> 32);
      int med = (int)(hashHandle << 32 >>> 48);
      int lo = (int)(hashHandle << 48 >>> 48);
      long fibHandle = arithHandle ^ 0x6aefb8ec2aaaL;
      long repeatHandle = arithHandle ^ 0x5f6786cdefcdL;

      Object[] serviceArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(hiByte, med, (short)lo);
      Method serviceMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1989913785895261686L, arithHandle);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object kind = com.jetbrains.codeWithMe.model.ArgPacker.findField(1759166221769502926L, arithHandle).get(null);

      Object[] stateArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(
        com.jetbrains.codeWithMe.model.ArgPacker.findField(1754730584695311153L, arithHandle).get(this), fibHandle);
      Method stateMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1754217608584683170L, arithHandle);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] sendArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(repeatHandle, kind, state);
      Method sendMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1754403994823825468L, arithHandle);
      try {
        sendMethod.invoke(service, sendArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Each call returns a new Runnable bound to this dialog, so cancelAction always acts on the
   * dialog that supplied it.
   */
  private Runnable createCancelRunnable() {
    return this::cancelAction;
  }

  /**
   * Same pattern as doCancelAction, but with its own handle and method id and a trailing 0 instead
   * of 1.
   */
  private void cancelAction() {
    try {
      long cancelHandle = 8776268070684L;
      Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(cancelHandle ^ 0x15e07b92af0cL, 0);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4430360350810910597L, cancelHandle);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Picks the OK label. If b is true, it takes the decoded-string path through bundleMethod. If b
   * is false, it asks the model: a true answer also takes that path, and a false one gets text
   * from a static method given the model and the split textHandle. A null b throws
   * NullPointerException on unboxing. When E.Z() gives null, the model is not asked and b alone
   * decides.
   */
  private void updateOkButtonText(Boolean b) {
    try {
      long rowsHandle = 127646787003287L;
      long checkHandle = rowsHandle ^ 0x765320fb49e0L;
      long bundleHandle = rowsHandle ^ 0x2456bfb60de1L;
      long textHandle = rowsHandle ^ 0x6296d73f92a2L;
      int textHi = (int)(textHandle >>> 32);
      int textMid = (int)(textHandle << 32 >>> 48);
      int textLo = (int)(textHandle << 48 >>> 48);

      String pixelMap = E.Z();
      String value;
      resolved:
      {
        PluginLifecycleHandler currentModel;
        fromModel:
        {
          fromBundle:
          {
            boolean useBundle;
            decided:
            {
              useBundle = b;
              if (pixelMap == null) {
                break decided;
              }
              if (useBundle) {
                break fromBundle;
              }
              // The model comes from a reflectively read field of this, cast to
              // PluginLifecycleHandler.
              currentModel = (PluginLifecycleHandler)com.jetbrains.codeWithMe.model.ArgPacker.findField(7058385087988445593L, rowsHandle).get(this);
              if (pixelMap == null) {
                break fromModel;
              }
              Object[] checkArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(checkHandle);
              Method checkMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(7058718392584944967L, rowsHandle);
              try {
                useBundle = (Boolean)checkMethod.invoke(currentModel, checkArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            if (useBundle) {
              break fromBundle;
            }
            currentModel = (PluginLifecycleHandler)com.jetbrains.codeWithMe.model.ArgPacker.findField(7058385087988445593L, rowsHandle).get(this);
            break fromModel;
          }
          // The decoded string and an empty varargs array go to the static method along with
          // bundleHandle, and its result becomes the label.
          Object[] bundleArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(bundleHandle,
            decode(-359000730 - -(char)-31484, 359000730 - (char)-22484, (int)rowsHandle), new Object[0]);
          Method bundleMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(7130073764273249907L, rowsHandle);
          try {
            value = (String)bundleMethod.invoke(null, bundleArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          break resolved;
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(textHi, currentModel, textMid, (short)textLo);
        Method textMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(7058772453828443347L, rowsHandle);
        try {
          value = (String)textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // setOKButtonText relabels DialogWrapper's OK action with whichever text was chosen.
      setOKButtonText(value);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the entry in slot (id ^ salt ^ 0xF9F9) & 0xFFFF, decrypting and caching it on first
   * use. Callers must pass an id and salt that land on 0 to 12, since larger values index past
   * both 13-entry arrays.
   */
  private static String decode(int id, int key, int salt) {
    String[] encrypted = encryptedStrings;
    String[] decrypted = decryptedStrings;
    int mixed = id ^ salt ^ '\uf9f9';
    int slot = '\uffff' & mixed;
    // A cached slot is returned without using key, so the first caller's key fixes what every
    // later caller gets for that slot.
    if (decrypted[slot] == null) {
      char[] chars = encrypted[slot].toCharArray();
      int mask;
      // The low byte of the entry's first char picks a base from a 256-way table; that first char
      // is itself decrypted in the loop below.
      switch (chars[0] & 255) {
        case 0:
          mask = 168;
          break;
        case 1:
          mask = 236;
          break;
        case 2:
          mask = 23;
          break;
        case 3:
          mask = 141;
          break;
        case 4:
          mask = 224;
          break;
        case 5:
          mask = 25;
          break;
        case 6:
          mask = 39;
          break;
        case 7:
          mask = 204;
          break;
        case 8:
          mask = 182;
          break;
        case 9:
          mask = 147;
          break;
        case 10:
          mask = 219;
          break;
        case 11:
          mask = 163;
          break;
        case 12:
          mask = 205;
          break;
        case 13:
          mask = 81;
          break;
        case 14:
          mask = 4;
          break;
        case 15:
          mask = 34;
          break;
        case 16:
          mask = 122;
          break;
        case 17:
          mask = 2;
          break;
        case 18:
          mask = 109;
          break;
        case 19:
          mask = 51;
          break;
        case 20:
          mask = 32;
          break;
        case 21:
          mask = 82;
          break;
        case 22:
          mask = 164;
          break;
        case 23:
          mask = 53;
          break;
        case 24:
          mask = 75;
          break;
        case 25:
          mask = 29;
          break;
        case 26:
          mask = 251;
          break;
        case 27:
          mask = 3;
          break;
        case 28:
          mask = 96;
          break;
        case 29:
          mask = 31;
          break;
        case 30:
          mask = 24;
          break;
        case 31:
          mask = 134;
          break;
        case 32:
          mask = 216;
          break;
        case 33:
          mask = 19;
          break;
        case 34:
          mask = 194;
          break;
        case 35:
          mask = 242;
          break;
        case 36:
          mask = 20;
          break;
        case 37:
          mask = 84;
          break;
        case 38:
          mask = 246;
          break;
        case 39:
          mask = 189;
          break;
        case 40:
          mask = 215;
          break;
        case 41:
          mask = 118;
          break;
        case 42:
          mask = 74;
          break;
        case 43:
          mask = 1;
          break;
        case 44:
          mask = 129;
          break;
        case 45:
          mask = 44;
          break;
        case 46:
          mask = 228;
          break;
        case 47:
          mask = 125;
          break;
        case 48:
          mask = 36;
          break;
        case 49:
          mask = 253;
          break;
        case 50:
          mask = 135;
          break;
        case 51:
          mask = 188;
          break;
        case 52:
          mask = 69;
          break;
        case 53:
          mask = 235;
          break;
        case 54:
          mask = 93;
          break;
        case 55:
          mask = 90;
          break;
        case 56:
          mask = 139;
          break;
        case 57:
          mask = 145;
          break;
        case 58:
          mask = 136;
          break;
        case 59:
          mask = 52;
          break;
        case 60:
          mask = 121;
          break;
        case 61:
          mask = 196;
          break;
        case 62:
          mask = 97;
          break;
        case 63:
          mask = 170;
          break;
        case 64:
          mask = 160;
          break;
        case 65:
          mask = 102;
          break;
        case 66:
          mask = 234;
          break;
        case 67:
          mask = 151;
          break;
        case 68:
          mask = 12;
          break;
        case 69:
          mask = 89;
          break;
        case 70:
          mask = 65;
          break;
        case 71:
          mask = 5;
          break;
        case 72:
          mask = 33;
          break;
        case 73:
          mask = 54;
          break;
        case 74:
          mask = 0;
          break;
        case 75:
          mask = 115;
          break;
        case 76:
          mask = 213;
          break;
        case 77:
          mask = 119;
          break;
        case 78:
          mask = 232;
          break;
        case 79:
          mask = 252;
          break;
        case 80:
          mask = 77;
          break;
        case 81:
          mask = 71;
          break;
        case 82:
          mask = 154;
          break;
        case 83:
          mask = 41;
          break;
        case 84:
          mask = 208;
          break;
        case 85:
          mask = 66;
          break;
        case 86:
          mask = 60;
          break;
        case 87:
          mask = 225;
          break;
        case 88:
          mask = 16;
          break;
        case 89:
          mask = 175;
          break;
        case 90:
          mask = 22;
          break;
        case 91:
          mask = 11;
          break;
        case 92:
          mask = 58;
          break;
        case 93:
          mask = 202;
          break;
        case 94:
          mask = 104;
          break;
        case 95:
          mask = 100;
          break;
        case 96:
          mask = 146;
          break;
        case 97:
          mask = 193;
          break;
        case 98:
          mask = 218;
          break;
        case 99:
          mask = 15;
          break;
        case 100:
          mask = 169;
          break;
        case 101:
          mask = 174;
          break;
        case 102:
          mask = 198;
          break;
        case 103:
          mask = 191;
          break;
        case 104:
          mask = 133;
          break;
        case 105:
          mask = 14;
          break;
        case 106:
          mask = 250;
          break;
        case 107:
          mask = 199;
          break;
        case 108:
          mask = 195;
          break;
        case 109:
          mask = 230;
          break;
        case 110:
          mask = 241;
          break;
        case 111:
          mask = 108;
          break;
        case 112:
          mask = 123;
          break;
        case 113:
          mask = 107;
          break;
        case 114:
          mask = 226;
          break;
        case 115:
          mask = 113;
          break;
        case 116:
          mask = 149;
          break;
        case 117:
          mask = 47;
          break;
        case 118:
          mask = 209;
          break;
        case 119:
          mask = 26;
          break;
        case 120:
          mask = 192;
          break;
        case 121:
          mask = 187;
          break;
        case 122:
          mask = 254;
          break;
        case 123:
          mask = 185;
          break;
        case 124:
          mask = 92;
          break;
        case 125:
          mask = 98;
          break;
        case 126:
          mask = 222;
          break;
        case 127:
          mask = 142;
          break;
        case 128:
          mask = 180;
          break;
        case 129:
          mask = 116;
          break;
        case 130:
          mask = 112;
          break;
        case 131:
          mask = 64;
          break;
        case 132:
          mask = 88;
          break;
        case 133:
          mask = 85;
          break;
        case 134:
          mask = 220;
          break;
        case 135:
          mask = 255;
          break;
        case 136:
          mask = 43;
          break;
        case 137:
          mask = 35;
          break;
        case 138:
          mask = 217;
          break;
        case 139:
          mask = 231;
          break;
        case 140:
          mask = 162;
          break;
        case 141:
          mask = 212;
          break;
        case 142:
          mask = 40;
          break;
        case 143:
          mask = 99;
          break;
        case 144:
          mask = 229;
          break;
        case 145:
          mask = 110;
          break;
        case 146:
          mask = 138;
          break;
        case 147:
          mask = 186;
          break;
        case 148:
          mask = 132;
          break;
        case 149:
          mask = 248;
          break;
        case 150:
          mask = 183;
          break;
        case 151:
          mask = 79;
          break;
        case 152:
          mask = 17;
          break;
        case 153:
          mask = 10;
          break;
        case 154:
          mask = 28;
          break;
        case 155:
          mask = 243;
          break;
        case 156:
          mask = 38;
          break;
        case 157:
          mask = 155;
          break;
        case 158:
          mask = 244;
          break;
        case 159:
          mask = 76;
          break;
        case 160:
          mask = 63;
          break;
        case 161:
          mask = 233;
          break;
        case 162:
          mask = 197;
          break;
        case 163:
          mask = 114;
          break;
        case 164:
          mask = 200;
          break;
        case 165:
          mask = 176;
          break;
        case 166:
          mask = 101;
          break;
        case 167:
          mask = 201;
          break;
        case 168:
          mask = 61;
          break;
        case 169:
          mask = 62;
          break;
        case 170:
          mask = 73;
          break;
        case 171:
          mask = 144;
          break;
        case 172:
          mask = 130;
          break;
        case 173:
          mask = 106;
          break;
        case 174:
          mask = 179;
          break;
        case 175:
          mask = 78;
          break;
        case 176:
          mask = 166;
          break;
        case 177:
          mask = 172;
          break;
        case 178:
          mask = 161;
          break;
        case 179:
          mask = 245;
          break;
        case 180:
          mask = 117;
          break;
        case 181:
          mask = 9;
          break;
        case 182:
          mask = 206;
          break;
        case 183:
          mask = 37;
          break;
        case 184:
          mask = 56;
          break;
        case 185:
          mask = 158;
          break;
        case 186:
          mask = 238;
          break;
        case 187:
          mask = 152;
          break;
        case 188:
          mask = 127;
          break;
        case 189:
          mask = 30;
          break;
        case 190:
          mask = 150;
          break;
        case 191:
          mask = 237;
          break;
        case 192:
          mask = 167;
          break;
        case 193:
          mask = 67;
          break;
        case 194:
          mask = 247;
          break;
        case 195:
          mask = 143;
          break;
        case 196:
          mask = 94;
          break;
        case 197:
          mask = 105;
          break;
        case 198:
          mask = 68;
          break;
        case 199:
          mask = 86;
          break;
        case 200:
          mask = 239;
          break;
        case 201:
          mask = 128;
          break;
        case 202:
          mask = 157;
          break;
        case 203:
          mask = 211;
          break;
        case 204:
          mask = 159;
          break;
        case 205:
          mask = 46;
          break;
        case 206:
          mask = 95;
          break;
        case 207:
          mask = 103;
          break;
        case 208:
          mask = 177;
          break;
        case 209:
          mask = 240;
          break;
        case 210:
          mask = 124;
          break;
        case 211:
          mask = 72;
          break;
        case 212:
          mask = 221;
          break;
        case 213:
          mask = 50;
          break;
        case 214:
          mask = 214;
          break;
        case 215:
          mask = 49;
          break;
        case 216:
          mask = 45;
          break;
        case 217:
          mask = 227;
          break;
        case 218:
          mask = 223;
          break;
        case 219:
          mask = 8;
          break;
        case 220:
          mask = 184;
          break;
        case 221:
          mask = 70;
          break;
        case 222:
          mask = 83;
          break;
        case 223:
          mask = 190;
          break;
        case 224:
          mask = 6;
          break;
        case 225:
          mask = 27;
          break;
        case 226:
          mask = 59;
          break;
        case 227:
          mask = 57;
          break;
        case 228:
          mask = 173;
          break;
        case 229:
          mask = 80;
          break;
        case 230:
          mask = 156;
          break;
        case 231:
          mask = 55;
          break;
        case 232:
          mask = 13;
          break;
        case 233:
          mask = 42;
          break;
        case 234:
          mask = 21;
          break;
        case 235:
          mask = 7;
          break;
        case 236:
          mask = 181;
          break;
        case 237:
          mask = 207;
          break;
        case 238:
          mask = 18;
          break;
        case 239:
          mask = 91;
          break;
        case 240:
          mask = 203;
          break;
        case 241:
          mask = 48;
          break;
        case 242:
          mask = 140;
          break;
        case 243:
          mask = 165;
          break;
        case 244:
          mask = 131;
          break;
        case 245:
          mask = 126;
          break;
        case 246:
          mask = 171;
          break;
        case 247:
          mask = 111;
          break;
        case 248:
          mask = 210;
          break;
        case 249:
          mask = 178;
          break;
        case 250:
          mask = 120;
          break;
        case 251:
          mask = 249;
          break;
        case 252:
          mask = 87;
          break;
        case 253:
          mask = 137;
          break;
        case 254:
          mask = 148;
          break;
        default:
          mask = 153;
      }

      int base = mask;
      // key ^ salt supplies two bytes: the low one seeds evenKey and the next one seeds oddKey.
      // Each has base subtracted and is wrapped into 0..255; for example, a low byte of 10 with
      // base 20 gives 10 - 20 + 256 = 246.
      int combined = '\uffff' & (key ^ salt);
      int low = (key ^ salt) & 255;
      int evenKey = low - base;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = (combined >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys. After each char, the key is rotated
      // right by 3 within a byte and XORed with the decrypted char; key 6, for example, becomes
      // 192 ^ char, masked to 8 bits. Each output therefore depends on all earlier chars of the
      // same parity.
      for (int pos = 0; pos < chars.length; ++pos) {
        char current = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char)(current ^ evenKey);
          evenKey = (char)(evenKey >>> 3 | evenKey << 5) ^ chars[pos];
          evenKey &= 255;
        }
        else {
          chars[pos] = (char)(current ^ oddKey);
          oddKey = (char)(oddKey >>> 3 | oddKey << 5) ^ chars[pos];
          oddKey &= 255;
        }
      }

      // Interned, so repeated calls for the slot return the same String instance.
      decrypted[slot] = (new String(chars)).intern();
    }

    return decrypted[slot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at runtime. At the call sites T
    // is inferred as RuntimeException, so no throws clause is needed even for checked throwables.
    throw (T)thrown;
  }
}
