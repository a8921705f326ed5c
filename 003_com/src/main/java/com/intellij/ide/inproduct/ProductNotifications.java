package com.intellij.ide.inproduct;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.buildinfo.NotificationActionData;
import com.intellij.ide.buildinfo.NotificationData;
import com.intellij.ide.buildinfo.NotificationSeverity;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notice.request.NotificationRequest;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.shared.concurrency.ResultHolder;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class ProductNotifications {
  private static String myDebugId;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table: two blocks of length-prefixed parts, each masked with its own key.
  static {
    String[] strings = new String[21];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    setSessionTag("");
    char partLength = '\u000b';
    int position = -1;
    int key = 64;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 47;
            break;
          case 1:
            mask = 22;
            break;
          case 2:
            mask = 16;
            break;
          case 3:
            mask = 16;
            break;
          case 4:
            mask = 97;
            break;
          case 5:
            mask = 3;
            break;
          default:
            mask = 78;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (key == 109) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      partLength = '\u0018';
      position = -1;
      key = 109;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, int keyHigh, int keyMid, short keyLow) {
    try {
      // The three parts form the key used to resolve the reflective calls.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      Object[] forwardArguments = ArgPacker.pack(
        KeyStroke.getKeyStroke(decryptString(1073070090 - (char)-5640, -1073070090 - -(char)-4420, (int)key)));
      Method forwardMethod = ArgPacker.findMethod(-3866315420880616901L, key);
      Set keys;
      try {
        keys = (Set)forwardMethod.invoke(null, forwardArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
      Object[] backwardArguments = ArgPacker.pack(
        KeyStroke.getKeyStroke(decryptString(1073070090 - (char)-5641, -1073070090 - -(char)-1846, (int)key)));
      Method backwardMethod = ArgPacker.findMethod(-3866315420880616901L, key);
      Set keys2;
      try {
        keys2 = (Set)backwardMethod.invoke(null, backwardArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys2);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle int keyHigh,
                                      @NlsContexts.NotificationContent int keyMid,
                                      @NlsContexts.NotificationTitle String title,
                                      short keyLow,
                                      @NlsContexts.NotificationContent String inProductNotificationData,
                                      NotificationType type) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long parseKey = key ^ 0x26dcc200bc8bL;
      long publishKey = key ^ 0x5857c8dcdfbdL;
      long severityKey = key ^ 0x5907f56009a1L;
      long titleKey = key ^ 0x3307012149a1L;
      long contentKey = key ^ 0xaeb13270f36L;
      long typeKey = key ^ 0x11bca99227ecL;
      String debugSessionTag = getSessionTag();
      Object[] parseArguments = ArgPacker.pack(title, parseKey, inProductNotificationData);
      Method parseMethod = ArgPacker.findMethod(8302198232395533956L, key);
      NotificationData parsedXml;
      try {
        parsedXml = (NotificationData)parseMethod.invoke(null, parseArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object severityValue;
      severityResolved:
      {
        severityLookup:
        {
          dataPresent:
          {
            severityValue = parsedXml;
            if (keyLow <= 0) break severityResolved;
            if (debugSessionTag == null) break severityLookup;
            if (severityValue != null) break dataPresent;
            // The data could not be parsed: publish the title and the raw data as they are.
            Object[] fallbackArguments = ArgPacker.pack(title, inProductNotificationData, publishKey, type,
                                                               (Function<Notification, Notification>)notification -> notification);
            Method fallbackMethod = ArgPacker.findMethod(8113015727484432868L, key);
            try {
              fallbackMethod.invoke(null, fallbackArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (debugSessionTag == null) break dataPresent;
            return;
          }
          severityValue = parsedXml;
        }
        Object[] severityArguments = ArgPacker.pack(severityKey);
        Method severityMethod = ArgPacker.findMethod(8300578783114999948L, key);
        Object severityTarget = severityValue;
        try {
          severityValue = severityMethod.invoke(severityTarget, severityArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      NotificationSeverity severity = (NotificationSeverity)severityValue;
      String notificationTitle;
      String notificationContent;
      NotificationType notificationType;
      typeResolved:
      {
        Object typeValue;
        convertType:
        {
          lookupType:
          {
            severityPresent:
            {
              Object[] titleArguments = ArgPacker.pack(titleKey);
              Method titleMethod = ArgPacker.findMethod(8301930973839037847L, key);
              try {
                notificationTitle = (String)titleMethod.invoke(parsedXml, titleArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] contentArguments = ArgPacker.pack(contentKey);
              Method contentMethod = ArgPacker.findMethod(8301849237125277157L, key);
              try {
                notificationContent = (String)contentMethod.invoke(parsedXml, contentArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              typeValue = severity;
              if (keyLow <= 0) break convertType;
              if (debugSessionTag == null) break lookupType;
              if (typeValue != null) break severityPresent;
              notificationType = type;
              break typeResolved;
            }
            typeValue = severity;
          }
          Object[] typeArguments = ArgPacker.pack(typeKey);
          Method typeMethod = ArgPacker.findMethod(8302078790719899104L, key);
          Object typeTarget = typeValue;
          try {
            typeValue = typeMethod.invoke(typeTarget, typeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        notificationType = (NotificationType)typeValue;
      }
      Object[] publishArguments = ArgPacker.pack(notificationTitle, notificationContent, publishKey, notificationType,
        (Function<Notification, Notification>)notification -> {
          try {
            long actionKey = 35047459256671L;
            long actionsKey = actionKey ^ 0x69a05a4957dfL;
            long actionPartsKey = actionKey ^ 0x454c0ec7d4a1L;
            int actionKeyHigh = (int)(actionPartsKey >>> 32);
            int actionKeyMid = (int)(actionPartsKey << 32 >>> 48);
            int actionKeyLow = (int)(actionPartsKey << 48 >>> 48);
            String tag = getSessionTag();
            Object[] actionsArguments = ArgPacker.pack(actionsKey);
            Method actionsMethod = ArgPacker.findMethod(-324867694272043007L, actionKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(parsedXml, actionsArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArguments = ArgPacker.pack();
            Method iteratorMethod = ArgPacker.findMethod(-576270894188763343L, actionKey);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result;
            while (true) {
              Object[] hasNextArguments = ArgPacker.pack();
              Method hasNextMethod = ArgPacker.findMethod(-573408152709266749L, actionKey);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArguments = ArgPacker.pack();
              Method nextMethod = ArgPacker.findMethod(-573901781238217807L, actionKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              NotificationActionData actionData = (NotificationActionData)next;
              Object[] actionArguments = ArgPacker.pack(actionKeyHigh, actionKeyMid, (short)actionKeyLow);
              Method actionMethod = ArgPacker.findMethod(-325342903804145661L, actionKey);
              NotificationAction action;
              try {
                action = (NotificationAction)actionMethod.invoke(actionData, actionArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              result = notification.addAction(action);
              if (tag == null) {
                return result;
              }
            }
            result = notification;
            return result;
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method publishMethod = ArgPacker.findMethod(8113015727484432868L, key);
      try {
        publishMethod.invoke(null, publishArguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static NotificationData parseNotificationData(@NlsContexts.NotificationTitle String title,
                                                        long key,
                                                        String xml) {
    @NlsSafe String debugSessionTag = getSessionTag();
    try {
      @NlsSafe Element parsedXmlRoot = JDOMUtil.load(xml);
      if (decryptString(1865650380 + 17159, -1865650380 - 12797, (int)key).equals(parsedXmlRoot.getName())) {
        Namespace namespace = parsedXmlRoot.getNamespace();
        String inProductNotificationTitle =
          parsedXmlRoot.getChildText(decryptString(1865650380 + 17158, 1865650380 + 26757, (int)key), namespace);
        String text;
        textRead:
        {
          text = inProductNotificationTitle;
          if (debugSessionTag == null) break textRead;
          if (text == null) return null;
          text = parsedXmlRoot.getChildText(decryptString(1865650380 + 17161, -1865650380 - 20620, (int)key), namespace);
        }
        String inProductNotificationText = text;
        String severityText =
          parsedXmlRoot.getChildText(decryptString(1865650380 + 17160, 1865650380 + 10565, (int)key), namespace);
        NotificationSeverity severity;
        severityChosen:
        {
          boolean equals;
          String current;
          secondCheck:
          {
            secondCompare:
            {
              String candidate;
              compareCandidate:
              {
                firstMismatch:
                {
                  equals = decryptString(1865650380 + 17163, 1865650380 + 25292, (int)key).equals(severityText);
                  current = debugSessionTag;
                  if (key < 0L) break secondCheck;
                  if (current == null) break secondCompare;
                  if (!equals) break firstMismatch;
                  severity = (NotificationSeverity)ArgPacker.findField(-3477941623712094092L, key).get(null);
                  candidate = debugSessionTag;
                  if (key < 0L) break compareCandidate;
                  if (candidate != null) break severityChosen;
                }
                candidate = decryptString(1865650380 + 17162, -1865650380 - 22257, (int)key);
              }
              equals = candidate.equals(severityText);
            }
            current = debugSessionTag;
          }
          thirdCompare:
          {
            String candidate;
            thirdCandidate:
            {
              secondMismatch:
              {
                if (current == null) break thirdCompare;
                if (!equals) break secondMismatch;
                severity = (NotificationSeverity)ArgPacker.findField(-3478177700235940290L, key).get(null);
                candidate = debugSessionTag;
                if (key <= 0L) break thirdCandidate;
                if (candidate != null) break severityChosen;
              }
              candidate = decryptString(1865650380 + 17165, 1865650380 + 10890, (int)key);
            }
            equals = candidate.equals(severityText);
          }
          if (equals) {
            severity = (NotificationSeverity)ArgPacker.findField(-3478115604154661511L, key).get(null);
            if (debugSessionTag != null) break severityChosen;
          }
          severity = null;
        }
        Element inProductNotificationActionsElement =
          parsedXmlRoot.getChild(decryptString(1865650380 + 17164, 1865650380 + 22506, (int)key), namespace);
        Object actionsValue = inProductNotificationActionsElement;
        List inProductNotificationActions;
        actionsRead:
        {
          actionsMissing:
          {
            if (key >= 0L) {
              if (actionsValue != null) {
                inProductNotificationActions = new ArrayList<>();
                List children = inProductNotificationActionsElement.getChildren(
                  decryptString(1865650380 + 17167, 1865650380 + 14787, (int)key), namespace);
                Object[] iteratorArguments = ArgPacker.pack();
                Method iteratorMethod = ArgPacker.findMethod(-3688473503588045969L, key);
                Iterator iterator;
                try {
                  iterator = (Iterator)iteratorMethod.invoke(children, iteratorArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                readActions:
                while (true) {
                  Object[] hasNextArguments = ArgPacker.pack();
                  Method hasNextMethod = ArgPacker.findMethod(-3689399933487827451L, key);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  boolean exhausted;
                  if (hasNext) {
                    Object[] nextArguments = ArgPacker.pack();
                    Method nextMethod = ArgPacker.findMethod(-3688640223446747273L, key);
                    try {
                      actionsValue = nextMethod.invoke(iterator, nextArguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    exhausted = false;
                  }
                  else {
                    exhausted = true;
                  }
                  while (true) {
                    if (!exhausted) {
                      Element actionElement = (Element)actionsValue;
                      String actionText = actionElement.getChildText(
                        decryptString(1865650380 + 17166, 1865650380 + 17973, (int)key), namespace);
                      String current;
                      tagCheck:
                      {
                        actionRead:
                        {
                          current = debugSessionTag;
                          if (key > 0L) {
                            if (current == null) break actionsRead;
                            current = actionText;
                          }
                          if (debugSessionTag != null) {
                            if (key <= 0L) break tagCheck;
                            if (current == null) break actionRead;
                            current = actionElement.getChildText(
                              decryptString(1865650380 + 17169, -1865650380 - 18713, (int)key), namespace);
                          }
                          String actionValue = current;
                          if (key <= 0L) break tagCheck;
                          if (current != null) {
                            Object[] addArguments = ArgPacker.pack(new ParsedActionData(actionText, actionValue));
                            Method addMethod = ArgPacker.findMethod(-3731557042613562707L, key);
                            try {
                              addMethod.invoke(inProductNotificationActions, addArguments);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        }
                        current = debugSessionTag;
                      }
                      if (current == null) {
                        exhausted = true;
                        continue;
                      }
                      break;
                    }
                    actionsValue = debugSessionTag;
                    if (key >= 0L) {
                      if (key >= 0L) {
                        if (actionsValue == null) break readActions;
                        break actionsRead;
                      }
                      break actionsMissing;
                    }
                    exhausted = false;
                  }
                }
              }
              Object[] emptyArguments = ArgPacker.pack();
              Method emptyMethod = ArgPacker.findMethod(-3730423856592562756L, key);
              try {
                actionsValue = emptyMethod.invoke(null, emptyArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          inProductNotificationActions = (List)actionsValue;
        }
        return new ParsedNotificationData(severity, inProductNotificationText, title, inProductNotificationTitle,
                                          inProductNotificationActions);
      }
      return null;
    }
    catch (Throwable exceptionParsingXml) {
      return null;
    }
  }

  public static void maybeShowInProductDialog(NotificationRequest warningRequest,
                                              int keyHigh,
                                              NotificationData warningService,
                                              int keyMid,
                                              short keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long requestKey = key ^ 0x63cfe85b2e59L;
      long countPartsKey = key ^ 0x27cac68a3d84L;
      int countKeyHigh = (int)(countPartsKey >>> 32);
      int countKeyMid = (int)(countPartsKey << 32 >>> 48);
      int countKeyLow = (int)(countPartsKey << 48 >>> 48);
      long titleKey = key ^ 0x5e2d6256eb73L;
      long contentKey = key ^ 0x67c17050ade4L;
      long severityKey = key ^ 0x342d9617ab73L;
      long typeKey = key ^ 0x7c96cae5853eL;
      long publishKey = key ^ 0x357dabab7d6fL;
      String debugSessionTag = getSessionTag();
      Object titleValue;
      titleResolved:
      {
        titleLookup:
        {
          notificationFallback:
          {
            int decision;
            decided:
            {
              Object[] requestArguments = ArgPacker.pack(requestKey);
              Method requestMethod = ArgPacker.findMethod(-3327212277616627108L, key);
              try {
                decision = ((Boolean)requestMethod.invoke(warningRequest, requestArguments)).booleanValue() ? 1 : 0;
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (debugSessionTag == null) break decided;
              if (decision == 0) break notificationFallback;
              titleValue = warningService;
              if (keyMid < 0) break titleResolved;
              if (debugSessionTag == null) break titleLookup;
              Object[] countArguments = ArgPacker.pack(countKeyHigh, countKeyMid, (short)countKeyLow);
              Method countMethod = ArgPacker.findMethod(-3322642034947064771L, key);
              Object countTarget = titleValue;
              try {
                decision = (Integer)countMethod.invoke(countTarget, countArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (keyMid > 0) {
              if (decision < 0) break notificationFallback;
              decision = InProductNotificationDialog.enabled() ? 1 : 0;
            }
            if (decision == 0) break notificationFallback;
            Application application = ApplicationManager.getApplication();
            Object[] invokeArguments = ArgPacker.pack((Runnable)() -> {
              try {
                long dialogKey = 92809393093493L;
                long dialogPartsKey = dialogKey ^ 0x61a8d626d531L;
                Object[] valueArguments = ArgPacker.pack((int)(dialogPartsKey >>> 32),
                                                                (int)(dialogPartsKey << 32 >>> 48),
                                                                (short)(int)(dialogPartsKey << 48 >>> 48));
                Method valueMethod = ArgPacker.findMethod(4131732486816142472L, dialogKey);
                int dialogValue;
                try {
                  dialogValue = (Integer)valueMethod.invoke(warningService, valueArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] timeArguments = ArgPacker.pack();
                Method timeMethod = ArgPacker.findMethod(4249563886090914386L, dialogKey);
                long dialogTime;
                try {
                  dialogTime = (Long)timeMethod.invoke(null, timeArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogValue, dialogTime);
                dialog.show();
                dialog.handleAction();
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            }, ModalityState.nonModal());
            Method invokeMethod = ArgPacker.findMethod(-3288573749139810168L, key);
            try {
              invokeMethod.invoke(application, invokeArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (debugSessionTag == null) break notificationFallback;
            return;
          }
          titleValue = warningService;
        }
        Object[] titleArguments = ArgPacker.pack(titleKey);
        Method titleMethod = ArgPacker.findMethod(-3322514036485343419L, key);
        Object titleTarget = titleValue;
        try {
          titleValue = titleMethod.invoke(titleTarget, titleArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contentArguments = ArgPacker.pack(contentKey);
      Method contentMethod = ArgPacker.findMethod(-3322395595502221513L, key);
      Object contentValue;
      try {
        contentValue = contentMethod.invoke(warningService, contentArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] severityArguments = ArgPacker.pack(severityKey);
      Method severityMethod = ArgPacker.findMethod(-3322538018228594082L, key);
      Object severityValue;
      try {
        severityValue = severityMethod.invoke(warningService, severityArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArguments = ArgPacker.pack(typeKey);
      Method typeMethod = ArgPacker.findMethod(-3322383810739460302L, key);
      Object typeValue;
      try {
        typeValue = typeMethod.invoke(severityValue, typeArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] publishArguments = ArgPacker.pack(titleValue, contentValue, publishKey, typeValue,
        (Function<Notification, Notification>)notification -> {
          try {
            long actionKey = 119367054540562L;
            long actionsKey = actionKey ^ 0x1ad00bf09192L;
            long actionPartsKey = actionKey ^ 0x363c5f7e12ecL;
            int actionKeyHigh = (int)(actionPartsKey >>> 32);
            int actionKeyMid = (int)(actionPartsKey << 32 >>> 48);
            int actionKeyLow = (int)(actionPartsKey << 48 >>> 48);
            String tag = getSessionTag();
            Object[] actionsArguments = ArgPacker.pack(actionsKey);
            Method actionsMethod = ArgPacker.findMethod(4409206545306611276L, actionKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(warningService, actionsArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArguments = ArgPacker.pack();
            Method iteratorMethod = ArgPacker.findMethod(4489490542106943868L, actionKey);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result;
            while (true) {
              Object[] hasNextArguments = ArgPacker.pack();
              Method hasNextMethod = ArgPacker.findMethod(4487743720171127950L, actionKey);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArguments = ArgPacker.pack();
              Method nextMethod = ArgPacker.findMethod(4486821280467437052L, actionKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              NotificationActionData actionData = (NotificationActionData)next;
              Object[] actionArguments = ArgPacker.pack(actionKeyHigh, actionKeyMid, (short)actionKeyLow);
              Method actionMethod = ArgPacker.findMethod(4409399149539530318L, actionKey);
              NotificationAction action;
              try {
                action = (NotificationAction)actionMethod.invoke(actionData, actionArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              result = notification.addAction(action);
              if (tag == null) {
                return result;
              }
            }
            result = notification;
            return result;
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      Method publishMethod = ArgPacker.findMethod(-3295133012896099530L, key);
      try {
        publishMethod.invoke(null, publishArguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void publishNotification(@NlsContexts.NotificationTitle String title,
                                         @NlsContexts.NotificationContent String content,
                                         long key,
                                         NotificationType type,
                                         Function function) {
    try {
      Object[] showArguments = ArgPacker.pack((AppReadyTask)application -> {
        try {
          long taskKey = 122593725055413L;
          long expireKey = taskKey ^ 0x69907bf2c853L;
          long notificationKey = taskKey ^ 0x42fd163976e0L;
          // Expires earlier notifications with the same type, title and content.
          Object[] expireArguments = ArgPacker.pack((Predicate<Notification>)notification -> {
            try {
              long compareKey = 114905705888816L;
              String tag = getSessionTag();
              boolean matches;
              mismatch:
              {
                titleCompared:
                {
                  Object[] typeArguments = ArgPacker.pack(type, notification.getType());
                  Method typeEquals = ArgPacker.findMethod(4432818842170161566L, compareKey);
                  try {
                    matches = (Boolean)typeEquals.invoke(null, typeArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (tag == null) break titleCompared;
                  if (!matches) break mismatch;
                  Object[] titleArguments = ArgPacker.pack(title, notification.getTitle());
                  Method titleEquals = ArgPacker.findMethod(4432818842170161566L, compareKey);
                  try {
                    matches = (Boolean)titleEquals.invoke(null, titleArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                contentCompared:
                {
                  if (tag == null) break contentCompared;
                  if (!matches) break mismatch;
                  Object[] contentArguments = ArgPacker.pack(content, notification.getContent());
                  Method contentEquals = ArgPacker.findMethod(4432818842170161566L, compareKey);
                  try {
                    matches = (Boolean)contentEquals.invoke(null, contentArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (tag == null) {
                  return matches;
                }
                if (matches) {
                  return true;
                }
              }
              matches = false;
              return matches;
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
          }, expireKey);
          Method expireMethod = ArgPacker.findMethod(257192884471725094L, taskKey);
          try {
            expireMethod.invoke(null, expireArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notificationArguments =
            ArgPacker.pack(new InProductNotification(title, content, notificationKey, type));
          Method applyMethod = ArgPacker.findMethod(1949385122880487L, taskKey);
          Object published;
          try {
            published = applyMethod.invoke(function, notificationArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification)published);
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, key ^ 0x1c396eb45b7cL);
      Method showMethod = ArgPacker.findMethod(-5821469472712301983L, key);
      try {
        showMethod.invoke(null, showArguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void expireNotifications(Predicate shouldExpire, long key) {
    try {
      String debugSessionTag = getSessionTag();
      InProductNotification[] notifications = NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(InProductNotification.class, null);
      int length = notifications.length;
      String tag = debugSessionTag;
      int i = 0;
      while (i < length) {
        InProductNotification notification = notifications[i];
        String current;
        checked:
        {
          advanced:
          {
            skipped:
            {
              current = tag;
              if (key <= 0L) break checked;
              if (current == null) break advanced;
              Object[] testArguments = ArgPacker.pack(notification);
              Method testMethod = ArgPacker.findMethod(-4014137153260909097L, key);
              boolean matches;
              try {
                matches = (Boolean)testMethod.invoke(shouldExpire, testArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!matches) break skipped;
              notification.expire();
            }
            i++;
          }
          current = tag;
        }
        if (current == null) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void scheduleConsumer(Consumer consumer, Runnable runnable, long key) {
    try {
      Object[] taskArguments = ArgPacker.pack(new ConsumerTask(consumer, runnable), key ^ 0x260558f01670L);
      Method taskMethod = ArgPacker.findMethod(-2145465599122755731L, key);
      try {
        taskMethod.invoke(null, taskArguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void showWhenReady(@NotNull AppReadyTask task, long key) {
    try {
      String debugSessionTag = getSessionTag();
      AppReadyTask checkedTask;
      checked:
      {
        validated:
        {
          if (key < 0L) {
            return;
          }
          checkedTask = task;
          if (debugSessionTag == null) break checked;
          if (checkedTask != null) break validated;
          Object[] errorArguments = ArgPacker.pack(0);
          Method errorMethod = ArgPacker.findMethod(-580838485589812369L, key);
          try {
            errorMethod.invoke(null, errorArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        checkedTask = task;
      }
      final AppReadyTask readyTask = checkedTask;
      SwingUtilities.invokeLater(() -> {
        try {
          long laterKey = 9717832855680L;
          long scheduleKey = laterKey ^ 0x94481e7b301L;
          long partsKey = laterKey ^ 0x14e71bcd5500L;
          int partHigh = (int)(partsKey >>> 32);
          int partMid = (int)(partsKey << 32 >>> 48);
          int partLow = (int)(partsKey << 48 >>> 48);
          String tag = getSessionTag();
          Application application = ApplicationManager.getApplication();
          String currentTag = tag;
          boolean condition;
          conditionChecked:
          {
            disposedCheck:
            {
              Application scheduledApplication;
              scheduleRetry:
              {
                notReady:
                {
                  scheduledApplication = application;
                  if (currentTag == null) break scheduleRetry;
                  if (scheduledApplication == null) break notReady;
                  condition = LoadingState.APP_READY.isOccurred();
                  if (currentTag == null) break conditionChecked;
                  if (!condition) break notReady;
                  break disposedCheck;
                }
                scheduledApplication = application;
              }
              // Not ready yet: try again after a delay.
              Object[] scheduleArguments = ArgPacker.pack(scheduledApplication == null ? 3000L : 100L,
                                                                 scheduleKey, (Runnable)() -> {
                  try {
                    long retryKey = 13551631813025L;
                    Object[] retryArguments = ArgPacker.pack(readyTask, retryKey ^ 0x371d3768bc72L);
                    Method retryMethod = ArgPacker.findMethod(5204990738876532079L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArguments);
                      return;
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  catch (Throwable t) {
                    throw rethrow(t);
                  }
                });
              Method scheduleMethod = ArgPacker.findMethod(-5573916796252838870L, laterKey);
              try {
                scheduleMethod.invoke(null, scheduleArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (currentTag != null) {
                return;
              }
            }
            condition = application.isDisposed();
          }
          if (condition) {
            Object[] disposedArguments = ArgPacker.pack(partHigh, partMid, (short)partLow);
            Method disposedMethod = ArgPacker.findMethod(-5573854075047087272L, laterKey);
            try {
              disposedMethod.invoke(readyTask, disposedArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (currentTag != null) {
              return;
            }
          }
          Object[] runArguments = ArgPacker.pack(application);
          Method runMethod = ArgPacker.findMethod(-5669573743066776304L, laterKey);
          try {
            runMethod.invoke(readyTask, runArguments);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void executeOnAppExecutor(@NotNull long key,
                                          @NotNull Runnable runnable) {
    try {
      if (key >= 0L && runnable == null) {
        Object[] errorArguments = ArgPacker.pack(1);
        Method errorMethod = ArgPacker.findMethod(-6607567472971724590L, key);
        try {
          errorMethod.invoke(null, errorArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      notReady:
      {
        LoadingState state = LoadingState.APP_READY;
        if (key <= 0L) {
          return;
        }
        if (!state.isOccurred()) break notReady;
        Application application = ApplicationManager.getApplication();
        if (key < 0L) {
          return;
        }
        if (application == null) break notReady;
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] executeArguments = ArgPacker.pack(runnable);
        Method executeMethod = ArgPacker.findMethod(-6364926773926981117L, key);
        try {
          executeMethod.invoke(executor, executeArguments);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The application is not ready yet: try again in three seconds.
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] scheduleArguments = ArgPacker.pack((Runnable)() -> {
        try {
          long retryKey = 79496808892389L;
          Object[] retryArguments = ArgPacker.pack(retryKey ^ 0x351e82c6a18bL, runnable);
          Method retryMethod = ArgPacker.findMethod(425414768517211169L, retryKey);
          try {
            retryMethod.invoke(null, retryArguments);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method scheduleMethod = ArgPacker.findMethod(-6412314437379882158L, key);
      try {
        scheduleMethod.invoke(scheduler, scheduleArguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Subscribes {@code runnable} to the application lifecycle once the application is ready,
   * otherwise schedules another attempt after a delay.
   */
  public static void runAfterAppLoaded(@NotNull int keyHigh,
                                       int keyMid,
                                       short keyLow,
                                       @NotNull Runnable runnable) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long retryKey = key ^ 0x28f47f62f8f7L;
      if (runnable == null) {
        Object[] errorArguments = ArgPacker.pack(2);
        Method errorMethod = ArgPacker.findMethod(-480371880399989302L, key);
        try {
          errorMethod.invoke(null, errorArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      done:
      {
        notReady:
        {
          Application application;
          resolved:
          {
            LoadingState state = LoadingState.APP_READY;
            if (keyHigh < 0) break done;
            if (!state.isOccurred()) break notReady;
            application = ApplicationManager.getApplication();
            if (keyHigh < 0) break resolved;
            if (application == null) break notReady;
            application = ApplicationManager.getApplication();
          }
          Application readyApplication = application;
          Application target = readyApplication;
          if (keyLow < 0) {
            if (target.isDisposed()) {
              runnable.run();
              return;
            }
            target = readyApplication;
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable));
          return;
        }
        Object[] retryArguments = ArgPacker.pack(3000L, retryKey, (Runnable)() -> {
          try {
            long laterKey = 112622150538032L;
            long partsKey = laterKey ^ 0x4f0b863a2846L;
            Object[] runArguments = ArgPacker.pack((int)(partsKey >>> 32),
                                                          (int)(partsKey << 32 >>> 48),
                                                          (short)(int)(partsKey << 48 >>> 48),
                                                          runnable);
            Method runMethod = ArgPacker.findMethod(-3294852012532052128L, laterKey);
            try {
              runMethod.invoke(null, runArguments);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
        Method retryMethod = ArgPacker.findMethod(-480942310230495268L, key);
        try {
          retryMethod.invoke(null, retryArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs {@code runnable} with the non-modal modality state.
   */
  public static boolean invokeLaterNonModal(Runnable runnable,
                                            long key) {
    try {
      Object[] invokeArguments = ArgPacker.pack(runnable, ModalityState.nonModal(), key ^ 0x34762896ed58L);
      Method invokeMethod = ArgPacker.findMethod(-3167272706444426385L, key);
      try {
        return (Boolean)invokeMethod.invoke(null, invokeArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs {@code runnable} on the EDT if there is no application or the current modality state accepts {@code state};
   * otherwise the result is marked as {@code false} and the runnable is skipped.
   */
  public static boolean invokeAndWaitInModality(Runnable runnable,
                                                @NotNull ModalityState state,
                                                long key) {
    try {
      long holderKey = key ^ 0x51b4915e00aL;
      long resultKey = key ^ 0x4f51567c674aL;
      if (state == null) {
        Object[] errorArguments = ArgPacker.pack(3);
        Method errorMethod = ArgPacker.findMethod(4232558909044020770L, key);
        try {
          errorMethod.invoke(null, errorArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ResultHolder result = new ResultHolder<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long laterKey = 64727692833867L;
          long partsKey = laterKey ^ 0x5b7c6967a424L;
          int partHigh = (int)(partsKey >>> 32);
          int partMid = (int)(partsKey << 32 >>> 48);
          int partLow = (int)(partsKey << 48 >>> 48);
          String tag = getSessionTag();
          Application application = ApplicationManager.getApplication();
          String currentTag = tag;
          accepted:
          {
            if (application == null || ModalityState.current().accepts(state)) break accepted;
            Object[] setArguments = ArgPacker.pack(partHigh, partMid, Boolean.FALSE, (short)partLow);
            Method setMethod = ArgPacker.findMethod(8524965216661729620L, laterKey);
            try {
              setMethod.invoke(result, setArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (currentTag != null) {
              return;
            }
          }
          runnable.run();
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Object[] getArguments = ArgPacker.pack(resultKey);
      Method getMethod = ArgPacker.findMethod(4223194684394692605L, key);
      Object value;
      try {
        value = getMethod.invoke(result, getArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean)value;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwFormattedError(int argNumber) {
    long key = 35925915364020L;
    String format = decryptString(-1486071660 - -7261, -1486071660 - 17395, (int)key);
    Object[] arguments = new Object[3];
    if (argNumber == 3) {
      arguments[0] = decryptString(-1486071660 - -7263, -1486071660 - -4589, (int)key);
    }
    else {
      arguments[0] = decryptString(-1486071660 - -7262, -1486071660 - 9126, (int)key);
    }
    arguments[1] = decryptString(-1486071660 - -7256, 1486071660 - 165, (int)key);
    switch (argNumber) {
      case 1:
        arguments[2] = decryptString(-1486071660 - -7258, -1486071660 - 2988, (int)key);
        break;
      case 2:
        arguments[2] = decryptString(-1486071660 - -7259, -1486071660 - 10027, (int)key);
        break;
      case 3:
        arguments[2] = decryptString(-1486071660 - -7252, -1486071660 - 7780, (int)key);
        break;
      default:
        arguments[2] = decryptString(-1486071660 - -7257, -1486071660 - 19454, (int)key);
        break;
    }
    throw new IllegalArgumentException(String.format(format, arguments));
  }

  public static void setSessionTag(String sessionTag) {
    myDebugId = sessionTag;
  }

  public static String getSessionTag() {
    return myDebugId;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int id,
                                      int mask,
                                      int seed) {
    int index = (id ^ seed ^ 0x1e48) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] source = encodedStrings[index].toCharArray();

      int key;
      switch (source[0] & 0xff) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 30;
          break;
        case 2:
          key = 187;
          break;
        case 3:
          key = 123;
          break;
        case 4:
          key = 202;
          break;
        case 5:
          key = 193;
          break;
        case 6:
          key = 237;
          break;
        case 7:
          key = 219;
          break;
        case 8:
          key = 112;
          break;
        case 9:
          key = 177;
          break;
        case 10:
          key = 154;
          break;
        case 11:
          key = 6;
          break;
        case 12:
          key = 102;
          break;
        case 13:
          key = 104;
          break;
        case 14:
          key = 45;
          break;
        case 15:
          key = 223;
          break;
        case 16:
          key = 136;
          break;
        case 17:
          key = 164;
          break;
        case 18:
          key = 130;
          break;
        case 19:
          key = 74;
          break;
        case 20:
          key = 151;
          break;
        case 21:
          key = 0;
          break;
        case 22:
          key = 48;
          break;
        case 23:
          key = 4;
          break;
        case 24:
          key = 113;
          break;
        case 25:
          key = 155;
          break;
        case 26:
          key = 245;
          break;
        case 27:
          key = 138;
          break;
        case 28:
          key = 28;
          break;
        case 29:
          key = 137;
          break;
        case 30:
          key = 109;
          break;
        case 31:
          key = 150;
          break;
        case 32:
          key = 172;
          break;
        case 33:
          key = 176;
          break;
        case 34:
          key = 38;
          break;
        case 35:
          key = 156;
          break;
        case 36:
          key = 55;
          break;
        case 37:
          key = 194;
          break;
        case 38:
          key = 249;
          break;
        case 39:
          key = 180;
          break;
        case 40:
          key = 10;
          break;
        case 41:
          key = 18;
          break;
        case 42:
          key = 174;
          break;
        case 43:
          key = 66;
          break;
        case 44:
          key = 159;
          break;
        case 45:
          key = 216;
          break;
        case 46:
          key = 81;
          break;
        case 47:
          key = 115;
          break;
        case 48:
          key = 253;
          break;
        case 49:
          key = 87;
          break;
        case 50:
          key = 93;
          break;
        case 51:
          key = 80;
          break;
        case 52:
          key = 205;
          break;
        case 53:
          key = 98;
          break;
        case 54:
          key = 120;
          break;
        case 55:
          key = 21;
          break;
        case 56:
          key = 217;
          break;
        case 57:
          key = 58;
          break;
        case 58:
          key = 184;
          break;
        case 59:
          key = 2;
          break;
        case 60:
          key = 239;
          break;
        case 61:
          key = 94;
          break;
        case 62:
          key = 5;
          break;
        case 63:
          key = 11;
          break;
        case 64:
          key = 52;
          break;
        case 65:
          key = 201;
          break;
        case 66:
          key = 248;
          break;
        case 67:
          key = 59;
          break;
        case 68:
          key = 148;
          break;
        case 69:
          key = 9;
          break;
        case 70:
          key = 191;
          break;
        case 71:
          key = 76;
          break;
        case 72:
          key = 99;
          break;
        case 73:
          key = 22;
          break;
        case 74:
          key = 235;
          break;
        case 75:
          key = 188;
          break;
        case 76:
          key = 255;
          break;
        case 77:
          key = 63;
          break;
        case 78:
          key = 83;
          break;
        case 79:
          key = 35;
          break;
        case 80:
          key = 233;
          break;
        case 81:
          key = 229;
          break;
        case 82:
          key = 181;
          break;
        case 83:
          key = 204;
          break;
        case 84:
          key = 73;
          break;
        case 85:
          key = 218;
          break;
        case 86:
          key = 196;
          break;
        case 87:
          key = 40;
          break;
        case 88:
          key = 135;
          break;
        case 89:
          key = 153;
          break;
        case 90:
          key = 46;
          break;
        case 91:
          key = 186;
          break;
        case 92:
          key = 13;
          break;
        case 93:
          key = 44;
          break;
        case 94:
          key = 105;
          break;
        case 95:
          key = 225;
          break;
        case 96:
          key = 85;
          break;
        case 97:
          key = 209;
          break;
        case 98:
          key = 25;
          break;
        case 99:
          key = 243;
          break;
        case 100:
          key = 227;
          break;
        case 101:
          key = 108;
          break;
        case 102:
          key = 228;
          break;
        case 103:
          key = 92;
          break;
        case 104:
          key = 144;
          break;
        case 105:
          key = 89;
          break;
        case 106:
          key = 215;
          break;
        case 107:
          key = 64;
          break;
        case 108:
          key = 167;
          break;
        case 109:
          key = 116;
          break;
        case 110:
          key = 251;
          break;
        case 111:
          key = 117;
          break;
        case 112:
          key = 232;
          break;
        case 113:
          key = 53;
          break;
        case 114:
          key = 169;
          break;
        case 115:
          key = 238;
          break;
        case 116:
          key = 165;
          break;
        case 117:
          key = 32;
          break;
        case 118:
          key = 206;
          break;
        case 119:
          key = 91;
          break;
        case 120:
          key = 220;
          break;
        case 121:
          key = 69;
          break;
        case 122:
          key = 198;
          break;
        case 123:
          key = 122;
          break;
        case 124:
          key = 125;
          break;
        case 125:
          key = 43;
          break;
        case 126:
          key = 75;
          break;
        case 127:
          key = 121;
          break;
        case 128:
          key = 127;
          break;
        case 129:
          key = 12;
          break;
        case 130:
          key = 197;
          break;
        case 131:
          key = 7;
          break;
        case 132:
          key = 241;
          break;
        case 133:
          key = 178;
          break;
        case 134:
          key = 111;
          break;
        case 135:
          key = 140;
          break;
        case 136:
          key = 114;
          break;
        case 137:
          key = 56;
          break;
        case 138:
          key = 90;
          break;
        case 139:
          key = 36;
          break;
        case 140:
          key = 23;
          break;
        case 141:
          key = 100;
          break;
        case 142:
          key = 185;
          break;
        case 143:
          key = 142;
          break;
        case 144:
          key = 31;
          break;
        case 145:
          key = 97;
          break;
        case 146:
          key = 152;
          break;
        case 147:
          key = 29;
          break;
        case 148:
          key = 19;
          break;
        case 149:
          key = 20;
          break;
        case 150:
          key = 50;
          break;
        case 151:
          key = 157;
          break;
        case 152:
          key = 221;
          break;
        case 153:
          key = 106;
          break;
        case 154:
          key = 3;
          break;
        case 155:
          key = 119;
          break;
        case 156:
          key = 15;
          break;
        case 157:
          key = 57;
          break;
        case 158:
          key = 54;
          break;
        case 159:
          key = 252;
          break;
        case 160:
          key = 170;
          break;
        case 161:
          key = 163;
          break;
        case 162:
          key = 226;
          break;
        case 163:
          key = 126;
          break;
        case 164:
          key = 124;
          break;
        case 165:
          key = 86;
          break;
        case 166:
          key = 8;
          break;
        case 167:
          key = 139;
          break;
        case 168:
          key = 26;
          break;
        case 169:
          key = 61;
          break;
        case 170:
          key = 95;
          break;
        case 171:
          key = 195;
          break;
        case 172:
          key = 242;
          break;
        case 173:
          key = 149;
          break;
        case 174:
          key = 189;
          break;
        case 175:
          key = 88;
          break;
        case 176:
          key = 84;
          break;
        case 177:
          key = 190;
          break;
        case 178:
          key = 210;
          break;
        case 179:
          key = 27;
          break;
        case 180:
          key = 133;
          break;
        case 181:
          key = 33;
          break;
        case 182:
          key = 145;
          break;
        case 183:
          key = 134;
          break;
        case 184:
          key = 166;
          break;
        case 185:
          key = 103;
          break;
        case 186:
          key = 1;
          break;
        case 187:
          key = 129;
          break;
        case 188:
          key = 16;
          break;
        case 189:
          key = 96;
          break;
        case 190:
          key = 168;
          break;
        case 191:
          key = 214;
          break;
        case 192:
          key = 82;
          break;
        case 193:
          key = 182;
          break;
        case 194:
          key = 146;
          break;
        case 195:
          key = 222;
          break;
        case 196:
          key = 132;
          break;
        case 197:
          key = 175;
          break;
        case 198:
          key = 67;
          break;
        case 199:
          key = 68;
          break;
        case 200:
          key = 77;
          break;
        case 201:
          key = 60;
          break;
        case 202:
          key = 131;
          break;
        case 203:
          key = 78;
          break;
        case 204:
          key = 244;
          break;
        case 205:
          key = 207;
          break;
        case 206:
          key = 199;
          break;
        case 207:
          key = 254;
          break;
        case 208:
          key = 49;
          break;
        case 209:
          key = 24;
          break;
        case 210:
          key = 211;
          break;
        case 211:
          key = 247;
          break;
        case 212:
          key = 147;
          break;
        case 213:
          key = 128;
          break;
        case 214:
          key = 72;
          break;
        case 215:
          key = 158;
          break;
        case 216:
          key = 42;
          break;
        case 217:
          key = 208;
          break;
        case 218:
          key = 160;
          break;
        case 219:
          key = 234;
          break;
        case 220:
          key = 224;
          break;
        case 221:
          key = 143;
          break;
        case 222:
          key = 65;
          break;
        case 223:
          key = 230;
          break;
        case 224:
          key = 200;
          break;
        case 225:
          key = 101;
          break;
        case 226:
          key = 192;
          break;
        case 227:
          key = 51;
          break;
        case 228:
          key = 141;
          break;
        case 229:
          key = 162;
          break;
        case 230:
          key = 203;
          break;
        case 231:
          key = 62;
          break;
        case 232:
          key = 240;
          break;
        case 233:
          key = 236;
          break;
        case 234:
          key = 179;
          break;
        case 235:
          key = 173;
          break;
        case 236:
          key = 39;
          break;
        case 237:
          key = 246;
          break;
        case 238:
          key = 41;
          break;
        case 239:
          key = 17;
          break;
        case 240:
          key = 37;
          break;
        case 241:
          key = 118;
          break;
        case 242:
          key = 161;
          break;
        case 243:
          key = 47;
          break;
        case 244:
          key = 250;
          break;
        case 245:
          key = 213;
          break;
        case 246:
          key = 231;
          break;
        case 247:
          key = 70;
          break;
        case 248:
          key = 34;
          break;
        case 249:
          key = 183;
          break;
        case 250:
          key = 79;
          break;
        case 251:
          key = 110;
          break;
        case 252:
          key = 212;
          break;
        case 253:
          key = 107;
          break;
        case 254:
          key = 171;
          break;
        default:
          key = 14;
          break;
      }
      int combined = mask ^ seed;
      int keyLo = (combined & 0xff) - key;
      if (keyLo < 0) keyLo += 256;
      int keyHi = ((combined & 0xffff) >>> 8) - key;
      if (keyHi < 0) keyHi += 256;

      for (int i = 0; i < source.length; i++) {
        if ((i % 2) == 0) {
          source[i] = (char)(source[i] ^ keyLo);
          keyLo = ((keyLo >>> 3 | keyLo << 5) ^ source[i]) & 0xff;
        }
        else {
          source[i] = (char)(source[i] ^ keyHi);
          keyHi = ((keyHi >>> 3 | keyHi << 5) ^ source[i]) & 0xff;
        }
      }

      decodedStrings[index] = new String(source).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
