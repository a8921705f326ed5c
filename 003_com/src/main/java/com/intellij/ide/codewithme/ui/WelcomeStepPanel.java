/*
 * Builds the first, navigable step of an options panel: a centered column holding a header area
 * and a button area, each of which its owner rebuilds when new data arrives. The methods it calls
 * are resolved at run time through ArgPacker.findMethod and ArgPacker.findField from a numeric id
 * plus a long key, and are run through invoke. Every key passed on is the incoming key XORed with
 * a constant, often split into 32-, 16- and 16-bit pieces first. The static block fills a table of
 * encoded strings once, and decodeString turns entries into readable text on first use and caches
 * them. Every exception is passed up unchanged through rethrow.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.Handle;
import com.intellij.ide.remote.Observer;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Step panel whose constructor hands the superclass its key XORed with a constant; getStepIndex
 * reports 0 and isNavigable reports true.
 */
class WelcomeStepPanel extends AbstractOptionsPanel<Observer> {
  /**
   * Filled by the static block with up to 10 encoded entries, indexed by the slot decodeString
   * computes.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as encodedStrings; a null entry means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Per-string shift, picked by the first character of the encoded string
  private static final int[] DECODE_SHIFTS = {
    175, 6, 235, 131, 3, 206, 113, 18, 144, 182,
    40, 137, 97, 243, 24, 245, 42, 253, 139, 83,
    130, 216, 153, 247, 28, 31, 44, 229, 176, 242,
    160, 20, 90, 248, 202, 34, 106, 246, 219, 15,
    193, 74, 250, 109, 33, 32, 238, 228, 0, 77,
    71, 11, 188, 191, 12, 120, 116, 254, 117, 164,
    220, 87, 45, 251, 82, 222, 226, 177, 35, 38,
    237, 124, 30, 108, 23, 36, 102, 207, 143, 125,
    230, 56, 112, 142, 50, 255, 199, 127, 67, 181,
    43, 70, 198, 183, 163, 55, 165, 64, 14, 155,
    78, 224, 134, 73, 99, 114, 171, 27, 189, 10,
    221, 76, 169, 161, 60, 168, 93, 227, 47, 233,
    8, 119, 156, 92, 190, 215, 149, 138, 26, 205,
    172, 187, 236, 147, 61, 105, 209, 180, 68, 19,
    4, 59, 51, 81, 115, 200, 148, 107, 159, 145,
    158, 72, 48, 21, 29, 121, 225, 88, 244, 5,
    104, 13, 62, 49, 174, 151, 75, 41, 111, 212,
    53, 84, 217, 118, 126, 185, 152, 150, 167, 132,
    101, 39, 91, 197, 136, 239, 25, 110, 79, 9,
    166, 7, 86, 201, 214, 66, 80, 128, 123, 141,
    241, 140, 210, 218, 98, 16, 184, 103, 231, 94,
    22, 1, 133, 203, 58, 146, 162, 69, 63, 186,
    213, 223, 46, 85, 52, 157, 100, 173, 208, 154,
    170, 17, 195, 37, 178, 95, 211, 179, 194, 129,
    234, 249, 240, 54, 204, 65, 252, 122, 196, 89,
    57, 232, 2, 96, 135, 192
  };

  // Unpacks the length-prefixed chunks of both data parts into the encoded string table
  static {
    // The table holds 10 entries, so the chunks across both data parts must number at most 10, or
    // count runs past the end.
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Only the first chunk takes its length from this value; each later length is the char that
    // directly follows the previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments position before reading, which also steps over each
    // length char.
    int position = -1;
    int xorKey = 87;
    boolean lastPart = false;
    // Seven masks, cycled by j % 7, combined with the part's XOR key for each char.
    int[] masks = {68, 81, 32, 34, 82, 13, 106};
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        chars[j] = (char) (chars[j] ^ (xorKey ^ masks[j % 7]));
        j++;
      } while (j < chars.length);
      strings[count++] = new String(chars).intern();
      // Steps past the chunk. With chunkLength 21 read from position 0, the chunk covers chars 0
      // to 20, position becomes 21, char 21 gives the next length, and the next pass starts at 22.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop ends only after the second part runs out.
      if (lastPart) {
        break;
      }
      // Switches to the second data part, which has its own first length and XOR key; the loop
      // then continues with the same table and counter.
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u0012';
      position = -1;
      xorKey = 127;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[10];
  }

  WelcomeStepPanel(@NotNull Observer owner, long key) {
    super(owner, key ^ 0x66b33a3a28a5L);
  }

  @Override
  protected boolean isNavigable() {
    return true;
  }

  @Override
  @NotNull
  JPanel buildContentPanel(long key) {
    try {
      // Splits the key into pieces: for 0x0000123456789ABC, high is 0x1234, mid is 0x5678 and low
      // is 0x9ABC, which becomes -25924 when cast to short.
      long panelKey = key ^ 0x59f64a2d971eL;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long headerKey = key ^ 0x3c8c01bbc74aL;
      long buttonsKey = key ^ 0x37a5ff8d951bL;
      Object[] panelArgs = ArgPacker.pack(panelHigh, panelMid, (short) panelLow);
      // Resolved from its id and the caller's key, then called with a null target, so it must be
      // static; its result has to be a JBPanel.
      Method panelFactory = ArgPacker.findMethod(-5871222482024889468L, key);
      JBPanel result = (JBPanel) invoke(panelFactory, null, panelArgs);
      GroupLayout layout = new GroupLayout(result);
      result.setLayout(layout);
      // Flexible gaps on both sides of the horizontal group and at the top and bottom of the
      // vertical group keep the column centered in whatever space the panel gets.
      GroupLayout.SequentialGroup h = layout.createSequentialGroup();
      GroupLayout.SequentialGroup v = layout.createSequentialGroup();
      layout.setHorizontalGroup(h);
      layout.setVerticalGroup(v);

      Object[] headerArgs = ArgPacker.pack(headerKey);
      Method headerFactory = ArgPacker.findMethod(-5809651594297291200L, key);
      // Both areas are built by instance methods called on this, each given its own derived key.
      JComponent headerPanel = (JComponent) invoke(headerFactory, this, headerArgs);
      Object[] buttonsArgs = ArgPacker.pack(buttonsKey);
      Method buttonsFactory = ArgPacker.findMethod(-5810194185488401191L, key);
      JComponent buttonsPanel = (JComponent) invoke(buttonsFactory, this, buttonsArgs);
      h
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout
                    .createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(headerPanel)
                    .addComponent(buttonsPanel))
        .addGap(0, 0, Short.MAX_VALUE);
      // Places 40 scaled pixels between header and buttons and 14 below the buttons, inside the
      // centering gaps.
      v
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(headerPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonsPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);
      return result;
    } catch (Throwable t) {
      // rethrow never returns; writing throw in front only tells the compiler this path ends here.
      throw rethrow(t);
    }
  }

  @Override
  int getStepIndex(long key) {
    return 0;
  }

  @NotNull
  private JComponent buildHeaderPanel(long key) {
    try {
      // Two keys are derived: one for the panel factory and one for the subscription call on the
      // owner.
      long panelKey = key ^ 0x657a4b965054L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long subscribeKey = key ^ 0x2b450a8ea48dL;
      int subscribeHigh = (int) (subscribeKey >>> 32);
      int subscribeMid = (int) (subscribeKey << 32 >>> 48);
      int subscribeLow = (int) (subscribeKey << 48 >>> 48);
      Object[] panelArgs = ArgPacker.pack(panelHigh, panelMid, (short) panelLow);
      Method panelFactory = ArgPacker.findMethod(7624320178010277070L, key);
      JBPanel result = (JBPanel) invoke(panelFactory, null, panelArgs);
      // Reads the owner from a field of this, looked up at run time, so subscriptions go to the
      // same owner this panel holds.
      Observer owner = (Observer) ArgPacker.findField(7623822814033529455L, key).get(this);
      // The consumer captures result, so each later update rebuilds the same panel instance this
      // method returns.
      Object[] subscribeArgs = ArgPacker.pack(subscribeHigh, ArgPacker.findField(7623632289185016522L, key).get(null), subscribeMid,
        (short) subscribeLow, (Consumer<String>) text -> {
          try {
            long innerKey = 49167503875679L;
            long messageKey = innerKey ^ 0x7cf919493029L;
            // Clears the previous contents and installs a fresh layout on every update, so updates
            // replace the content instead of adding to it.
            result.removeAll();
            int flag = StepFlags.inactive();
            GroupLayout layout = new GroupLayout(result);
            result.setLayout(layout);
            GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup v = layout.createSequentialGroup();
            layout.setHorizontalGroup(h);
            layout.setVerticalGroup(v);
            // A nonzero flag returns right after the clear, before revalidate and repaint.
            if (flag != 0) {
              return;
            }
            // With null text the panel stays empty but is still revalidated and repainted.
            if (text != null) {
              JLabel icon = new JLabel(
                AppUIUtil.loadApplicationIcon(ScaleContext.create(result), 48));
              JLabel titleLabel = new JLabel(text);
              // The message comes from a static call given a derived key, a string from
              // decodeString and an empty argument array.
              Object[] messageArgs = ArgPacker.pack(messageKey,
                decodeString(-1281733530 - 17573, 1281733530 + 17932, (int) innerKey), new Object[0]);
              Method messageMethod = ArgPacker.findMethod(6862154188024570811L, innerKey);
              String message = (String) invoke(messageMethod, null, messageArgs);
              JLabel messageLabel = new JLabel(message);
              titleLabel.setFont(JBFont.regular().biggerOn(17F).asBold());
              h.addComponent(icon).addComponent(titleLabel).addComponent(messageLabel);
              // Stacks icon, title and message top to bottom, with 8, 14 and 6 scaled pixels of
              // spacing.
              v.addGap(JBUI.scale(8))
                .addComponent(icon)
                .addGap(JBUI.scale(14))
                .addComponent(titleLabel)
                .addGap(JBUI.scale(6))
                .addComponent(messageLabel);
            }
            // Needed because components change after the panel may already be on screen; without
            // it the old layout would stay visible.
            result.revalidate();
            result.repaint();
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method subscribe = ArgPacker.findMethod(7580123608563057150L, key);
      // Registers the consumer on the owner; the panel is returned empty and filled when the owner
      // calls the consumer.
      invoke(subscribe, owner, subscribeArgs);
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JComponent buildButtonsPanel(long key) {
    try {
      long val = key ^ 0x6e53b5a00205L;
      int panelHigh = (int) (val >>> 32);
      int panelMid = (int) (val << 32 >>> 48);
      int panelLow = (int) (val << 48 >>> 48);
      long subscribeKey = key ^ 0x206cf4b8f6dcL;
      int subscribeHigh = (int) (subscribeKey >>> 32);
      int subscribeMid = (int) (subscribeKey << 32 >>> 48);
      int subscribeLow = (int) (subscribeKey << 48 >>> 48);
      Object[] panelArgs = ArgPacker.pack(panelHigh, panelMid, (short) panelLow);
      Method panelFactory = ArgPacker.findMethod(4295886382596036255L, key);
      JBPanel result = (JBPanel) invoke(panelFactory, null, panelArgs);
      Observer owner = (Observer) ArgPacker.findField(4295388808834881598L, key).get(this);
      // Same pattern as the header: the consumer receives a list of handles and rebuilds result on
      // each call.
      Object[] subscribeArgs = ArgPacker.pack(subscribeHigh, ArgPacker.findField(4293325723449420651L, key).get(null), subscribeMid,
        (short) subscribeLow, (Consumer<List>) handles -> {
          try {
            long keyVal = 46857356728341L;
            long textKey = keyVal ^ 0x1589756a32afL;
            long hintKey = keyVal ^ 0x872e8f9b21fL;
            long buttonKey = keyVal ^ 0x1b3647554ec2L;
            int buttonHigh = (int) (buttonKey >>> 32);
            int buttonMid = (int) (buttonKey << 32 >>> 48);
            int buttonLow = (int) (buttonKey << 48 >>> 48);
            long primaryKey = keyVal ^ 0x2d486e47d6a7L;
            long primaryStyleKey = keyVal ^ 0x7dbb00fa02e1L;
            int styleHigh = (int) (primaryStyleKey >>> 32);
            int styleMid = (int) (primaryStyleKey << 32 >>> 48);
            int styleLow = (int) (primaryStyleKey << 48 >>> 48);
            long extraButtonKey = keyVal ^ 0x3f31d7cada2dL;
            result.removeAll();
            // Inverse of the header check: here a zero flag returns early, right after the panel
            // is cleared.
            int flag = StepFlags.active();
            GroupLayout layout = new GroupLayout(result);
            result.setLayout(layout);
            GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup v = layout.createSequentialGroup();
            layout.setHorizontalGroup(h);
            layout.setVerticalGroup(v);
            // Collects the buttons created from handles so their widths can be linked at the end;
            // the extra button is not added.
            ArrayList buttons = new ArrayList<>();
            if (flag == 0) {
              return;
            }
            if (handles != null) {
              int index = 0;
              while (true) {
                int current = index;
                Object[] sizeArgs = ArgPacker.pack();
                Method sizeMethod = ArgPacker.findMethod(6499617814125475313L, keyVal);
                // The size is fetched again on every pass; when index reaches it, a 24-pixel gap
                // closes the list and the loop ends.
                int size = (Integer) invoke(sizeMethod, handles, sizeArgs);
                if (current >= size) {
                  v.addGap(JBUI.scale(24));
                  break;
                }
                Object[] getArgs = ArgPacker.pack(index);
                Method getMethod = ArgPacker.findMethod(6499594789177695788L, keyVal);
                Handle handle = (Handle) invoke(getMethod, handles, getArgs);
                Object[] textArgs = ArgPacker.pack(textKey);
                Method textMethod = ArgPacker.findMethod(6581216713960716939L, keyVal);
                // Text and hint are read from the handle through calls resolved at run time, each
                // given its own derived key.
                String text = (String) invoke(textMethod, handle, textArgs);
                Object[] hintArgs = ArgPacker.pack(hintKey);
                Method hintMethod = ArgPacker.findMethod(6581290397947951050L, keyVal);
                String hint = (String) invoke(hintMethod, handle, hintArgs);
                Object[] handleArgs = ArgPacker.pack(handle);
                Method handleMethod = ArgPacker.findMethod(6527276729860062314L, keyVal);
                // A static call given the handle; its result is not used.
                invoke(handleMethod, null, handleArgs);
                // The supplier defers handle.start() until the button's code calls it, so building
                // the button does not start anything.
                Object[] buttonArgs = ArgPacker.pack(buttonHigh, text, buttonMid, hint,
                  (Supplier<CompletionStage>) () -> handle.start(), (short) buttonLow);
                Method buttonFactory = ArgPacker.findMethod(6569524535340577652L, keyVal);
                JButton button = (JButton) invoke(buttonFactory, this, buttonArgs);
                // The first button gets the primary look
                if (index == 0) {
                  Object[] primaryArgs = ArgPacker.pack(button, primaryKey);
                  Method primaryMethod = ArgPacker.findMethod(6535396464650962587L, keyVal);
                  // The first button gets two extra styling calls on this: one with a key, one
                  // with a split key.
                  invoke(primaryMethod, this, primaryArgs);
                  Object[] styleArgs = ArgPacker.pack(button, styleHigh, styleMid, (short) styleLow);
                  Method styleMethod = ArgPacker.findMethod(6551205805778483104L, keyVal);
                  invoke(styleMethod, this, styleArgs);
                }
                Object[] addArgs = ArgPacker.pack(button);
                Method addMethod = ArgPacker.findMethod(6500101446207056001L, keyVal);
                invoke(addMethod, buttons, addArgs);
                int width = JBUI.scale(286);
                int height = JBUI.scale(46);
                // -1 is GroupLayout.DEFAULT_SIZE for the minimum; preferred and maximum are both
                // fixed at 286 by 46 scaled pixels, so buttons do not stretch.
                h.addComponent(button, -1, width, width);
                v.addComponent(button, -1, height, height);
                int last = index;
                Object[] countArgs = ArgPacker.pack();
                Method countMethod = ArgPacker.findMethod(6499617814125475313L, keyVal);
                int count = (Integer) invoke(countMethod, handles, countArgs);
                // Adds a 6-pixel gap only between buttons. With 3 handles, gaps follow indexes 0
                // and 1 but not 2.
                if (last < count - 1) {
                  v.addGap(JBUI.scale(6));
                }
                index++;
              }
              // Added after the handle buttons only when the list is not null, followed by an
              // 8-pixel gap.
              Object[] extraArgs = ArgPacker.pack(extraButtonKey);
              Method extraFactory = ArgPacker.findMethod(6568953098007667792L, keyVal);
              JButton j1 = (JButton) invoke(extraFactory, null, extraArgs);
              h.addComponent(j1);
              v.addComponent(j1);
              v.addGap(JBUI.scale(8));
            }
            Object[] toArrayArgs = ArgPacker.pack(new JButton[0]);
            Method toArrayMethod = ArgPacker.findMethod(6569036939418728770L, keyVal);
            Object linked = invoke(toArrayMethod, buttons, toArrayArgs);
            // Axis 0 is SwingConstants.HORIZONTAL, so all handle buttons take the width of the
            // widest.
            layout.linkSize(0, (Component[]) linked);
            result.revalidate();
            result.repaint();
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method subscribe = ArgPacker.findMethod(4279274427167953839L, key);
      invoke(subscribe, owner, subscribeArgs);
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Invokes the method and rethrows what the invoked code threw
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping lets callers see the exception the invoked code threw, not the reflection
      // wrapper; other reflection failures pass through as they are.
      throw e.getTargetException();
    }
  }

  // Lazily decodes and caches the string of the slot picked by index and key
  private static String decodeString(int index, int salt, int key) {
    // Keeps the low 16 bits of the mixed value; since both tables hold 10 entries, callers must
    // pass values that give a slot from 0 to 9.
    int slot = (index ^ key ^ 0x599e) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // DECODE_SHIFTS has 256 entries, so the low byte of the first char always indexes inside it.
      int shift = DECODE_SHIFTS[chars[0] & 0xff];
      int seed = salt ^ key;
      // Subtracting the shift can go below zero; adding 256 wraps it into 0 to 255. A seed low
      // byte of 16 with shift 175 gives -159, then 97.
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses the seed's second byte in the same way.
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each have their own running key. After each char, that key is
      // rotated right by 3 within 8 bits and XORed with the char just decoded. Key 97 rotates to
      // 44 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stored in the cache so each slot is decoded only once; later calls return the stored
      // string.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
