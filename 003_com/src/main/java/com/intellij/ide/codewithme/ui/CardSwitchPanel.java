package com.intellij.ide.codewithme.ui;

import com.intellij.ide.consent.ConsentStep;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.remote.ActionHandler;
import com.intellij.ide.remote.ActionItem;
import com.intellij.ui.components.JBPanel;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Switches between the content panel and its additional cards.
 */
class CardSwitchPanel<T extends JBPanel<?>> extends HandlerPanel<ActionHandler> {
  @NotNull
  private final T contentPanel;
  @NotNull
  private final JComponent toolbar;
  @Nullable
  private final JComponent footer;
  @Nullable
  private final Consumer<ActionItem<ConsentStep>> listener;
  private final boolean animated;

  CardSwitchPanel(@NotNull ActionTrackingState actionTrackingState,
                  @NotNull ActionHandler actionHandler,
                  @NotNull T contentPanel,
                  @NotNull JComponent toolbar,
                  @Nullable JComponent footer,
                  @Nullable long key,
                  @Nullable Consumer<ActionItem<ConsentStep>> listener,
                  boolean animated) {
    // the call key is split into the three parts the super constructor expects (Java 17 form: super first)
    super((int) ((key ^ 0x4fbc74857835L) >>> 32), (int) ((key ^ 0x4fbc74857835L) << 32 >>> 48), actionHandler, (short) ((key ^ 0x4fbc74857835L) << 48 >>> 48));
    if (actionTrackingState == null) reportError(0);
    if (actionHandler == null) reportError(1);
    if (contentPanel == null) reportError(2);
    if (toolbar == null) reportError(3);
    this.contentPanel = contentPanel;
    this.toolbar = toolbar;
    this.footer = footer;
    this.listener = listener;
    this.animated = animated;
  }

  @NotNull
  JBPanel<?> getContentPanel(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      JBPanel<?> panel = (JBPanel<?>) ArgPacker.findField(513491292143767130L, key).get(this);
      if (panel == null) {
        Object[] args = ArgPacker.pack(4);
        Method method = ArgPacker.findMethod(513276430743549057L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void rebuildLayout(long key) {
    try {
      long mixed = key ^ 0x47dd94166e82L;
      int keyHigh = (int) (mixed >>> 32);
      int keyMid = (int) (mixed << 32 >>> 48);
      int keyLow = (int) (mixed << 48 >>> 48);
      int flag = HandlerPanel.primaryFlag();
      CardLayout layout = new CardLayout();
      this.setLayout(layout);
      this.add(((ConsentStep) ArgPacker.findField(-6692760701662655071L, key).get(null)).name(), (JBPanel<?>) ArgPacker.findField(-6537724178440197057L, key).get(this));
      if (flag != 0 && ArgPacker.findField(-6537786416356631507L, key).getBoolean(this)) {
        JComponent toolbar = (JComponent) ArgPacker.findField(-6537557800115637341L, key).get(this);
        if (key >= 0) {
          if (toolbar != (JBPanel<?>) ArgPacker.findField(-6537724178440197057L, key).get(this)) {
            this.add(((ConsentStep) ArgPacker.findField(-6692534096649831420L, key).get(null)).name(), (JComponent) ArgPacker.findField(-6537557800115637341L, key).get(this));
          }
          JComponent footer = (JComponent) ArgPacker.findField(-6537674880305640720L, key).get(this);
          if (footer != null) {
            this.add(decodeString(994428090 + 3066, -994428090 - 5628, (int) key), (JComponent) ArgPacker.findField(-6537674880305640720L, key).get(this));
          }
        }
      }
      ActionHandler actionHandler = (ActionHandler) ArgPacker.findField(-6646698506844897184L, key).get(this);
      Object[] handlerArgs = ArgPacker.pack(keyHigh, ArgPacker.findField(-6690172033356473909L, key).get(null), keyMid, (short) keyLow, (Consumer<ActionItem>) item -> {
        try {
          long lambdaKey = 52923065464731L;
          long checkKey = lambdaKey ^ 0x6117ec6b3d85L;
          long showKey = lambdaKey ^ 0x474fe8f7228L;
          long stepKey = lambdaKey ^ 0x524026571004L;
          int lambdaFlag = HandlerPanel.secondaryFlag();
          showSelected: {
            Object stepValue = item;
            if (lambdaFlag == 0) {
              Object[] checkArgs = ArgPacker.pack(checkKey);
              Method check = ArgPacker.findMethod(8496795389416206489L, lambdaKey);
              boolean matches;
              try {
                matches = (Boolean) check.invoke(item, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (matches) {
                if ((JComponent) ArgPacker.findField(8324041201407925297L, lambdaKey).get(this) != null) {
                  Object[] showArgs = ArgPacker.pack(this, showKey, layout, decodeString(478405500 + 8952, -478405500 - 30874, (int) lambdaKey), ArgPacker.findField(8324041201407925297L, lambdaKey).get(this), ArgPacker.findField(8323903285760199404L, lambdaKey).getBoolean(this));
                  Method show = ArgPacker.findMethod(8339327099353285272L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  Object[] showArgs = ArgPacker.pack(this, showKey, layout, ((ConsentStep) ArgPacker.findField(8493759833805544288L, lambdaKey).get(null)).name(), ArgPacker.findField(8323842283985648382L, lambdaKey).get(this), ArgPacker.findField(8323903285760199404L, lambdaKey).getBoolean(this));
                  Method show = ArgPacker.findMethod(8339327099353285272L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break showSelected;
              }
              Object[] stepArgs = ArgPacker.pack(stepKey);
              Method toStep = ArgPacker.findMethod(8499676372388397488L, lambdaKey);
              try {
                stepValue = toStep.invoke(item, stepArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            ConsentStep step = (ConsentStep) stepValue;
            if (step == null) {
              break showSelected;
            }
            switch (((int[]) ArgPacker.findField(8339346260445470616L, lambdaKey).get(null))[step.ordinal()]) {
              case 1: {
                Object[] showArgs = ArgPacker.pack(this, showKey, layout, ((ConsentStep) ArgPacker.findField(8493759833805544288L, lambdaKey).get(null)).name(), ArgPacker.findField(8323842283985648382L, lambdaKey).get(this), ArgPacker.findField(8323903285760199404L, lambdaKey).getBoolean(this));
                Method show = ArgPacker.findMethod(8339327099353285272L, lambdaKey);
                try {
                  show.invoke(null, showArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (lambdaFlag == 0) {
                  break;
                }
                // otherwise continues with the second case
              }
              case 2: {
                if (lambdaFlag == 0 && (JComponent) ArgPacker.findField(8323920786171897186L, lambdaKey).get(this) != (JBPanel<?>) ArgPacker.findField(8323842283985648382L, lambdaKey).get(this)) {
                  Object[] showArgs = ArgPacker.pack(this, showKey, layout, ((ConsentStep) ArgPacker.findField(8493291616214117061L, lambdaKey).get(null)).name(), ArgPacker.findField(8323920786171897186L, lambdaKey).get(this), ArgPacker.findField(8323903285760199404L, lambdaKey).getBoolean(this));
                  Method show = ArgPacker.findMethod(8339327099353285272L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  Object[] showArgs = ArgPacker.pack(this, showKey, layout, ((ConsentStep) ArgPacker.findField(8493759833805544288L, lambdaKey).get(null)).name(), ArgPacker.findField(8323842283985648382L, lambdaKey).get(this), ArgPacker.findField(8323903285760199404L, lambdaKey).getBoolean(this));
                  Method show = ArgPacker.findMethod(8339327099353285272L, lambdaKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break;
              }
              default:
                break;
            }
          }
          Consumer callback = (Consumer) ArgPacker.findField(8339442261262738674L, lambdaKey).get(this);
          if (lambdaFlag == 0) {
            if (callback == null) {
              return;
            }
            callback = (Consumer) ArgPacker.findField(8339442261262738674L, lambdaKey).get(this);
          }
          Object[] acceptArgs = ArgPacker.pack(item);
          Method accept = ArgPacker.findMethod(8570160525347761336L, lambdaKey);
          try {
            accept.invoke(callback, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method register = ArgPacker.findMethod(-6684064387765056527L, key);
      try {
        register.invoke(actionHandler, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void showCard(@NotNull JComponent parent, @NotNull long key, @NotNull CardLayout layout, @NotNull String name, @NotNull JComponent card, boolean animated) {
    try {
      int flag = HandlerPanel.secondaryFlag();
      if (key >= 0) {
        if (parent == null) {
          Object[] args = ArgPacker.pack(5);
          Method method = ArgPacker.findMethod(113700144849400333L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (key >= 0) {
        if (layout == null) {
          Object[] args = ArgPacker.pack(6);
          Method method = ArgPacker.findMethod(113700144849400333L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (key >= 0) {
        if (name == null) {
          Object[] args = ArgPacker.pack(7);
          Method method = ArgPacker.findMethod(113700144849400333L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (key > 0) {
        if (card == null) {
          Object[] args = ArgPacker.pack(8);
          Method method = ArgPacker.findMethod(113700144849400333L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (key >= 0) {
        if (animated) {
          layout.show(parent, name);
          if (flag == 0) {
            return;
          }
        }
        parent.removeAll();
        parent.add(name, card);
        parent.revalidate();
        parent.repaint();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void reportError(int index) {
    final long assertionMessage = 4053046143151L;
    int flag = HandlerPanel.primaryFlag();
    String interpolatedMessage = null;
    Object[] messageInsertionVariables = null;
    switch(index){
      case 4:
        interpolatedMessage = decodeString(-1402973280 - -1442, 1402973280 - 3103,  (int)assertionMessage);
        break;
      default:
        interpolatedMessage = decodeString(-1402973280 - -1443, -1402973280 - -7471,  (int)assertionMessage);
    }
    if (flag == 0) {
      messageInsertionVariables = new Object[index];
    } else {
      switch(index){
        case 4:
          messageInsertionVariables = new Object[2];
          break;
        default:
          messageInsertionVariables = new Object[3];
      }
    }
    try {
      if (flag != 0) {
        switch(index){
          case 1:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1444, -1402973280 - 3932,  (int)assertionMessage);
            break;
          case 2:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1447, 1402973280 + 17136,  (int)assertionMessage);
            break;
          case 3:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1446, -1402973280 - -6145,  (int)assertionMessage);
            break;
          case 4:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1449, -1402973280 - -8702,  (int)assertionMessage);
            break;
          case 5:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1448, -1402973280 - 5273,  (int)assertionMessage);
            break;
          case 6:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1451, 1402973280 - 2223,  (int)assertionMessage);
            break;
          case 7:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1450, -1402973280 - -3116,  (int)assertionMessage);
            break;
          case 8:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1453, 1402973280 - 1396,  (int)assertionMessage);
            break;
          default:
            messageInsertionVariables[0] = decodeString(-1402973280 - -1445, 1402973280 + 19904,  (int)assertionMessage);
        }
      }
      switch(index){
        case 4:
          messageInsertionVariables[1] = decodeString(-1402973280 - -1455, 1402973280 + 7752,  (int)assertionMessage);
          break;
        default:
          messageInsertionVariables[1] = decodeString(-1402973280 - -1452, 1402973280 + 9277,  (int)assertionMessage);
          if (flag == 0) {
            messageInsertionVariables[1] = decodeString(-1402973280 - -1455, 1402973280 + 7752,  (int)assertionMessage);
          }
          break;
      }
      switch(index){
        case 4:
          if (flag == 0) {
            messageInsertionVariables[2] = decodeString(-1402973280 - -1457, 1402973280 + 20502,  (int)assertionMessage);
          }
          break;
        case 5:
        case 6:
        case 7:
        case 8:
          messageInsertionVariables[2] = decodeString(-1402973280 - -1457, 1402973280 + 20502,  (int)assertionMessage);
          break;
        default:
          messageInsertionVariables[2] = decodeString(-1402973280 - -1454, -1402973280 - 20655,  (int)assertionMessage);
          if (flag == 0) {
            messageInsertionVariables[2] = decodeString(-1402973280 - -1457, 1402973280 + 20502,  (int)assertionMessage);
          }
          break;
      }
      interpolatedMessage = String.format(interpolatedMessage, messageInsertionVariables);
    }catch (IllegalArgumentException e) {
      throw e;
    }
    switch(index){
      case 4:
        throw new IllegalStateException(interpolatedMessage);
      default:
        throw new IllegalArgumentException(interpolatedMessage);
    }
  }

  private static String decodeString(int initialKey, int secondaryKey, int methodKey) {
    int hashIndex =(initialKey^methodKey^0x71ee)&0xFFFF;
    if(decodedCache[hashIndex]==null){
      char []encodedChars=encodedStrings[hashIndex].toCharArray();
      int decodedFirstByte=-1;
      switch(encodedChars[0]&0xFF){
        case 0:decodedFirstByte=178;break;
        case 1:decodedFirstByte=207;break;
        case 2:decodedFirstByte=18;break;
        case 3:decodedFirstByte=8;break;
        case 4:decodedFirstByte=1;break;
        case 5:decodedFirstByte=144;break;
        case 6:decodedFirstByte=99;break;
        case 7:decodedFirstByte=34;break;
        case 8:decodedFirstByte=223;break;
        case 9:decodedFirstByte=143;break;
        case 10:decodedFirstByte=172;break;
        case 11:decodedFirstByte=119;break;
        case 12:decodedFirstByte=154;break;
        case 13:decodedFirstByte=235;break;
        case 14:decodedFirstByte=31;break;
        case 15:decodedFirstByte=112;break;
        case 16:decodedFirstByte=141;break;
        case 17:decodedFirstByte=174;break;
        case 18:decodedFirstByte=26;break;
        case 19:decodedFirstByte=30;break;
        case 20:decodedFirstByte=202;break;
        case 21:decodedFirstByte=147;break;
        case 22:decodedFirstByte=157;break;
        case 23:decodedFirstByte=203;break;
        case 24:decodedFirstByte=182;break;
        case 25:decodedFirstByte=187;break;
        case 26:decodedFirstByte=247;break;
        case 27:decodedFirstByte=233;break;
        case 28:decodedFirstByte=64;break;
        case 29:decodedFirstByte=62;break;
        case 30:decodedFirstByte=211;break;
        case 31:decodedFirstByte=146;break;
        case 32:decodedFirstByte=57;break;
        case 33:decodedFirstByte=253;break;
        case 34:decodedFirstByte=185;break;
        case 35:decodedFirstByte=104;break;
        case 36:decodedFirstByte=116;break;
        case 37:decodedFirstByte=107;break;
        case 38:decodedFirstByte=246;break;
        case 39:decodedFirstByte=87;break;
        case 40:decodedFirstByte=239;break;
        case 41:decodedFirstByte=190;break;
        case 42:decodedFirstByte=68;break;
        case 43:decodedFirstByte=184;break;
        case 44:decodedFirstByte=151;break;
        case 45:decodedFirstByte=80;break;
        case 46:decodedFirstByte=175;break;
        case 47:decodedFirstByte=254;break;
        case 48:decodedFirstByte=7;break;
        case 49:decodedFirstByte=165;break;
        case 50:decodedFirstByte=204;break;
        case 51:decodedFirstByte=241;break;
        case 52:decodedFirstByte=54;break;
        case 53:decodedFirstByte=122;break;
        case 54:decodedFirstByte=23;break;
        case 55:decodedFirstByte=191;break;
        case 56:decodedFirstByte=213;break;
        case 57:decodedFirstByte=93;break;
        case 58:decodedFirstByte=209;break;
        case 59:decodedFirstByte=6;break;
        case 60:decodedFirstByte=70;break;
        case 61:decodedFirstByte=242;break;
        case 62:decodedFirstByte=58;break;
        case 63:decodedFirstByte=86;break;
        case 64:decodedFirstByte=189;break;
        case 65:decodedFirstByte=249;break;
        case 66:decodedFirstByte=84;break;
        case 67:decodedFirstByte=4;break;
        case 68:decodedFirstByte=92;break;
        case 69:decodedFirstByte=227;break;
        case 70:decodedFirstByte=100;break;
        case 71:decodedFirstByte=73;break;
        case 72:decodedFirstByte=108;break;
        case 73:decodedFirstByte=61;break;
        case 74:decodedFirstByte=193;break;
        case 75:decodedFirstByte=97;break;
        case 76:decodedFirstByte=101;break;
        case 77:decodedFirstByte=243;break;
        case 78:decodedFirstByte=145;break;
        case 79:decodedFirstByte=177;break;
        case 80:decodedFirstByte=27;break;
        case 81:decodedFirstByte=0;break;
        case 82:decodedFirstByte=201;break;
        case 83:decodedFirstByte=166;break;
        case 84:decodedFirstByte=218;break;
        case 85:decodedFirstByte=188;break;
        case 86:decodedFirstByte=196;break;
        case 87:decodedFirstByte=156;break;
        case 88:decodedFirstByte=226;break;
        case 89:decodedFirstByte=183;break;
        case 90:decodedFirstByte=248;break;
        case 91:decodedFirstByte=117;break;
        case 92:decodedFirstByte=231;break;
        case 93:decodedFirstByte=163;break;
        case 94:decodedFirstByte=197;break;
        case 95:decodedFirstByte=85;break;
        case 96:decodedFirstByte=186;break;
        case 97:decodedFirstByte=133;break;
        case 98:decodedFirstByte=139;break;
        case 99:decodedFirstByte=51;break;
        case 100:decodedFirstByte=169;break;
        case 101:decodedFirstByte=206;break;
        case 102:decodedFirstByte=220;break;
        case 103:decodedFirstByte=78;break;
        case 104:decodedFirstByte=12;break;
        case 105:decodedFirstByte=125;break;
        case 106:decodedFirstByte=159;break;
        case 107:decodedFirstByte=19;break;
        case 108:decodedFirstByte=221;break;
        case 109:decodedFirstByte=136;break;
        case 110:decodedFirstByte=43;break;
        case 111:decodedFirstByte=170;break;
        case 112:decodedFirstByte=47;break;
        case 113:decodedFirstByte=22;break;
        case 114:decodedFirstByte=17;break;
        case 115:decodedFirstByte=24;break;
        case 116:decodedFirstByte=115;break;
        case 117:decodedFirstByte=39;break;
        case 118:decodedFirstByte=167;break;
        case 119:decodedFirstByte=11;break;
        case 120:decodedFirstByte=137;break;
        case 121:decodedFirstByte=13;break;
        case 122:decodedFirstByte=152;break;
        case 123:decodedFirstByte=60;break;
        case 124:decodedFirstByte=171;break;
        case 125:decodedFirstByte=128;break;
        case 126:decodedFirstByte=181;break;
        case 127:decodedFirstByte=160;break;
        case 128:decodedFirstByte=179;break;
        case 129:decodedFirstByte=33;break;
        case 130:decodedFirstByte=130;break;
        case 131:decodedFirstByte=127;break;
        case 132:decodedFirstByte=35;break;
        case 133:decodedFirstByte=9;break;
        case 134:decodedFirstByte=32;break;
        case 135:decodedFirstByte=208;break;
        case 136:decodedFirstByte=199;break;
        case 137:decodedFirstByte=164;break;
        case 138:decodedFirstByte=215;break;
        case 139:decodedFirstByte=45;break;
        case 140:decodedFirstByte=55;break;
        case 141:decodedFirstByte=59;break;
        case 142:decodedFirstByte=180;break;
        case 143:decodedFirstByte=250;break;
        case 144:decodedFirstByte=236;break;
        case 145:decodedFirstByte=94;break;
        case 146:decodedFirstByte=113;break;
        case 147:decodedFirstByte=230;break;
        case 148:decodedFirstByte=109;break;
        case 149:decodedFirstByte=121;break;
        case 150:decodedFirstByte=111;break;
        case 151:decodedFirstByte=219;break;
        case 152:decodedFirstByte=132;break;
        case 153:decodedFirstByte=217;break;
        case 154:decodedFirstByte=102;break;
        case 155:decodedFirstByte=134;break;
        case 156:decodedFirstByte=52;break;
        case 157:decodedFirstByte=105;break;
        case 158:decodedFirstByte=63;break;
        case 159:decodedFirstByte=142;break;
        case 160:decodedFirstByte=14;break;
        case 161:decodedFirstByte=2;break;
        case 162:decodedFirstByte=131;break;
        case 163:decodedFirstByte=20;break;
        case 164:decodedFirstByte=214;break;
        case 165:decodedFirstByte=232;break;
        case 166:decodedFirstByte=106;break;
        case 167:decodedFirstByte=81;break;
        case 168:decodedFirstByte=150;break;
        case 169:decodedFirstByte=15;break;
        case 170:decodedFirstByte=210;break;
        case 171:decodedFirstByte=135;break;
        case 172:decodedFirstByte=37;break;
        case 173:decodedFirstByte=124;break;
        case 174:decodedFirstByte=5;break;
        case 175:decodedFirstByte=234;break;
        case 176:decodedFirstByte=90;break;
        case 177:decodedFirstByte=3;break;
        case 178:decodedFirstByte=192;break;
        case 179:decodedFirstByte=98;break;
        case 180:decodedFirstByte=129;break;
        case 181:decodedFirstByte=69;break;
        case 182:decodedFirstByte=228;break;
        case 183:decodedFirstByte=140;break;
        case 184:decodedFirstByte=216;break;
        case 185:decodedFirstByte=16;break;
        case 186:decodedFirstByte=65;break;
        case 187:decodedFirstByte=255;break;
        case 188:decodedFirstByte=29;break;
        case 189:decodedFirstByte=44;break;
        case 190:decodedFirstByte=42;break;
        case 191:decodedFirstByte=240;break;
        case 192:decodedFirstByte=88;break;
        case 193:decodedFirstByte=110;break;
        case 194:decodedFirstByte=21;break;
        case 195:decodedFirstByte=82;break;
        case 196:decodedFirstByte=168;break;
        case 197:decodedFirstByte=194;break;
        case 198:decodedFirstByte=158;break;
        case 199:decodedFirstByte=222;break;
        case 200:decodedFirstByte=75;break;
        case 201:decodedFirstByte=244;break;
        case 202:decodedFirstByte=120;break;
        case 203:decodedFirstByte=50;break;
        case 204:decodedFirstByte=41;break;
        case 205:decodedFirstByte=153;break;
        case 206:decodedFirstByte=49;break;
        case 207:decodedFirstByte=161;break;
        case 208:decodedFirstByte=38;break;
        case 209:decodedFirstByte=162;break;
        case 210:decodedFirstByte=95;break;
        case 211:decodedFirstByte=83;break;
        case 212:decodedFirstByte=36;break;
        case 213:decodedFirstByte=40;break;
        case 214:decodedFirstByte=91;break;
        case 215:decodedFirstByte=173;break;
        case 216:decodedFirstByte=212;break;
        case 217:decodedFirstByte=10;break;
        case 218:decodedFirstByte=46;break;
        case 219:decodedFirstByte=103;break;
        case 220:decodedFirstByte=77;break;
        case 221:decodedFirstByte=74;break;
        case 222:decodedFirstByte=195;break;
        case 223:decodedFirstByte=118;break;
        case 224:decodedFirstByte=155;break;
        case 225:decodedFirstByte=252;break;
        case 226:decodedFirstByte=148;break;
        case 227:decodedFirstByte=114;break;
        case 228:decodedFirstByte=53;break;
        case 229:decodedFirstByte=67;break;
        case 230:decodedFirstByte=79;break;
        case 231:decodedFirstByte=72;break;
        case 232:decodedFirstByte=138;break;
        case 233:decodedFirstByte=198;break;
        case 234:decodedFirstByte=176;break;
        case 235:decodedFirstByte=149;break;
        case 236:decodedFirstByte=71;break;
        case 237:decodedFirstByte=126;break;
        case 238:decodedFirstByte=237;break;
        case 239:decodedFirstByte=205;break;
        case 240:decodedFirstByte=66;break;
        case 241:decodedFirstByte=25;break;
        case 242:decodedFirstByte=200;break;
        case 243:decodedFirstByte=229;break;
        case 244:decodedFirstByte=89;break;
        case 245:decodedFirstByte=224;break;
        case 246:decodedFirstByte=225;break;
        case 247:decodedFirstByte=56;break;
        case 248:decodedFirstByte=123;break;
        case 249:decodedFirstByte=251;break;
        case 250:decodedFirstByte=238;break;
        case 251:decodedFirstByte=245;break;
        case 252:decodedFirstByte=76;break;
        case 253:decodedFirstByte=96;break;
        case 254:decodedFirstByte=28;break;
        default:decodedFirstByte=48;break;
      }
      int indexByte=decodedFirstByte;
      int firstKey=(secondaryKey^methodKey)&0xFF;
      firstKey-=indexByte;
      if(firstKey<0)
        firstKey+=256;
      int secondKey=((secondaryKey^methodKey)&0xFFFF)>>>8;
      secondKey-=indexByte;
      if(secondKey<0)
        secondKey+=256;
      for(int i=0;i<encodedChars.length;i++){
        if((i % 2)==0) {
          encodedChars[i]=(char)(encodedChars[i]^firstKey);
          firstKey = (firstKey>>>3|firstKey<<5)^(int)encodedChars[i];
          firstKey &= 0xFF;
        }else{
          encodedChars[i]=(char)(encodedChars[i]^secondKey);
          secondKey = (secondKey>>>3|secondKey<<5)^(int)encodedChars[i];
          secondKey &= 0xFF;
        }
      }
      decodedCache[hashIndex]=new String(encodedChars).intern();
    }
    return decodedCache[hashIndex];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedCache;
  static{
    // two packed blocks of length-prefixed chunks, each chunk xor-masked with the block key
    String[] strings = new String[17];
    int stringIndex = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\n';
    int position = -1;
    int blockKey = 11;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch(i%7){
          case 0: mask = 13; break;
          case 1: mask = 22; break;
          case 2: mask = 78; break;
          case 3: mask = 106; break;
          case 4: mask = 50; break;
          case 5: mask = 88; break;
          default: mask = 87; break;
        }
        chunk[i] = (char)(chunk[i]^(blockKey^mask));
        i++;
      } while (i < chunk.length);
      strings[stringIndex++] = new String(chunk).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      blockKey = 127;
      secondBlock = true;
    }
    encodedStrings=strings;
    decodedCache=new String[17];
  }
}
