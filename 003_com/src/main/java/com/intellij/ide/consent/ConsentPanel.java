package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.consentflow.FlowToken;
import com.intellij.ide.consentflow.inproduct.LogoPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.research.actions.ResearchAction;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
    private static final Logger LOG;
    private final ConsentModel model;
    private ConsentController controller;
    private FlowState flowState;
    private final String title;
    private final Runnable onClose;
    @Nullable
    private final ConsentState consentDetails;
    // packed string table and its lazily decrypted copy
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the string table at class load.
    static {
        String[] strings = new String[39];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        char chunkLength = '\r';
        int position = -1;
        decode:
        while (true) {
            int salt = 20;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int mode = stage;
                char[] chars = chunk.toCharArray();
                int index = 0;
                int end = chars.length;
                char[] buffer = chars;
                int saltValue = salt;
                int checkEnd;
                if (chars.length <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (end <= index) {
                            String decoded = new String(buffer).intern();
                            switch (mode) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < length) {
                                        chunkLength = source.charAt(position);
                                        break;
                                    }
                                    break decode;
                                default:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < length) {
                                        chunkLength = source.charAt(position);
                                        continue decode;
                                    }
                                    source = "";
                                    length = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            salt = 1;
                            position++;
                            chunk = source.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorSalt = saltValue;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char current = target[targetIndex];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 106;
                                break;
                            case 1:
                                mask = 24;
                                break;
                            case 2:
                                mask = 85;
                                break;
                            case 3:
                                mask = 117;
                                break;
                            case 4:
                                mask = 60;
                                break;
                            case 5:
                                mask = 44;
                                break;
                            default:
                                mask = 43;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (xorSalt ^ mask));
                        index++;
                        if (saltValue != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorSalt = saltValue;
                        target = buffer;
                        targetIndex = saltValue;
                    }
                }
            }
        }
        encodedStrings = strings;
        decodedStrings = new String[39];
        LOG = Logger.getInstance(ConsentPanel.class);
    }

    public ConsentPanel(int keyHigh, @NotNull ConsentModel model, int keyMid, @NotNull Runnable onClose, short keyLow,
            ConsentResources resources, @NotNull @NlsSafe String title) {
        super();
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long consentKey = key ^ 0x4f3987e10427L;
        long detailsKey = key ^ 0x76c15047f09eL;
        long listenerKey = key ^ 0x477091beffe3L;
        int listenerKeyHigh = (int) (listenerKey >>> 32);
        int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
        int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
        long buildKey = key ^ 0x7040b1cd174dL;
        int buildKeyHigh = (int) (buildKey >>> 32);
        int buildKeyMid = (int) (buildKey << 32 >>> 48);
        int buildKeyLow = (int) (buildKey << 48 >>> 48);
        ConsentStep.tokens();
        if (model == null) {
            reportNull(2);
        }
        if (onClose == null) {
            reportNull(3);
        }
        if (title == null) {
            reportNull(4);
        }
        try {
            this.title = title;
            this.model = model;
            this.onClose = onClose;
            Object source = resources;
            Consent consent;
            resolved: {
                InvocationTargetException failure;
                if (keyHigh > 0) {
                    if (source == (ConsentResources) ArgPacker.findField(5031447082872329974L, key).get(null)) {
                        consent = null;
                        break resolved;
                    }
                    Object[] callArgs = ArgPacker.pack(consentKey);
                    Method consentGetter = ArgPacker.findMethod(4923346489729166398L, key);
                    try {
                        source = consentGetter.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        failure = ex;
                        throw failure.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    consent = (Consent) source;
                    break resolved;
                } catch (InvocationTargetException ex) {
                    failure = ex;
                }
                throw failure.getTargetException();
            }
            Consent selectedConsent = consent;
            ConsentState details;
            try {
                details = selectedConsent != null ? new ConsentState(detailsKey, selectedConsent) : null;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            consentDetails = details;
            Object registerTarget = ArgPacker.findField(5032270403322696017L, key).get(this);
            Object[] registerArgs = ArgPacker.pack(listenerKeyHigh, listenerKeyMid, (short) listenerKeyLow, new InitCallback(this));
            Method register = ArgPacker.findMethod(4923464332610224372L, key);
            try {
                register.invoke(registerTarget, registerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] buildArgs = ArgPacker.pack(buildKeyHigh, buildKeyMid, resources, (short) buildKeyLow);
            Method build = ArgPacker.findMethod(5031518100119409009L, key);
            try {
                build.invoke(this, buildArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            setBackground(JBColor.background());
            ModelListener listener = new ModelListener(this);
            try {
                Object[] listenerArgs = ArgPacker.pack(listenerKeyHigh, listenerKeyMid, (short) listenerKeyLow, listener);
                Method registerListener = ArgPacker.findMethod(4923464332610224372L, key);
                try {
                    registerListener.invoke(model, listenerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (keyHigh > 0 && FlowToken.current() == null) {
                    ConsentStep.setTokens(new FlowToken[3]);
                }
                return;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void dispose() {
        try {
            long key = 28257274352296L;
            long activeKey = key ^ 0x20daf678e0fdL;
            long finishKey = key ^ 0x33a30595f0edL;
            long controllerFinishKey = key ^ 0x33a30595f0edL;
            FlowToken[] tokens = ConsentStep.tokens();
            ConsentController current;
            finish: {
                boolean active;
                checkController: {
                    checkDetails: {
                        IllegalArgumentException failure;
                        try {
                            Object[] callArgs = ArgPacker.pack(ArgPacker.findField(-3370101590904762465L, key).get(this), activeKey);
                            Method isActive = ArgPacker.findMethod(-3370663393002005581L, key);
                            try {
                                active = (Boolean) isActive.invoke(null, callArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (tokens == null) {
                                break checkController;
                            }
                            if (!active) {
                                break checkDetails;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            Object details = ArgPacker.findField(-3370101590904762465L, key).get(this);
                            Object[] callArgs = ArgPacker.pack(finishKey);
                            Method finishDetails = ArgPacker.findMethod(-3370043718863223814L, key);
                            try {
                                finishDetails.invoke(details, callArgs);
                                break checkDetails;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                        }
                        throw passThrough(failure);
                    }
                    try {
                        current = (ConsentController) ArgPacker.findField(-3370624568343669656L, key).get(this);
                        if (tokens == null) {
                            break finish;
                        }
                        Object[] callArgs = ArgPacker.pack(current, activeKey);
                        Method isActive = ArgPacker.findMethod(-3370663393002005581L, key);
                        try {
                            active = (Boolean) isActive.invoke(null, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                    }
                }
                try {
                    if (!active) {
                        return;
                    }
                    current = (ConsentController) ArgPacker.findField(-3370624568343669656L, key).get(this);
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
            }
            Object[] callArgs = ArgPacker.pack(controllerFinishKey);
            Method finishController = ArgPacker.findMethod(-3372968597221271355L, key);
            ConsentController target = current;
            try {
                finishController.invoke(target, callArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void buildContent(int keyHigh, int keyMid, ConsentResources resources, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long headerKey = key ^ 0x2f2fae3812e9L;
            long titleKey = key ^ 0x12df2e1c8622L;
            int titleKeyHigh = (int) (titleKey >>> 32);
            int titleKeyMid = (int) (titleKey << 32 >>> 48);
            int titleKeyLow = (int) (titleKey << 48 >>> 48);
            long stepListenerKey = key ^ 0x552637dca815L;
            long actionsKey = key ^ 0x2aca0a52fd10L;
            long buttonsKey = key ^ 0x10fbe5a697c1L;
            long inputKey = key ^ 0xf290b55d9a2L;
            long stepNameKey = key ^ 0x4413be94a1adL;
            long handlerKey = key ^ 0x37302073e8aeL;
            int handlerKeyHigh = (int) (handlerKey >>> 32);
            int handlerKeyMid = (int) (handlerKey << 32 >>> 48);
            int handlerKeyLow = (int) (handlerKey << 48 >>> 48);
            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            FlowToken[] tokens = ConsentStep.tokens();
            constraints.gridy = 0;
            constraints.fill = 0;
            constraints.anchor = 10;
            constraints.weightx = 1.0;
            FlowToken[] currentTokens = tokens;
            constraints.insets = JBInsets.emptyInsets();
            constraints.fill = 2;
            Object[] callArgs = ArgPacker.pack(headerKey);
            Method headerFactory = ArgPacker.findMethod(5953016475852786345L, key);
            JComponent header;
            try {
                header = (JComponent) headerFactory.invoke(this, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            add(header, constraints);
            constraints.fill = 0;
            Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
            Icon successIcon = AllIcons.General.SuccessLogin;
            JLabel iconLabel = new JLabel();
            Object titleResult;
            InvocationTargetException failure;
            titleResolved: {
                resolveTitle: {
                    iconPlaced: {
                        IllegalArgumentException argFailure;
                        try {
                            titleResult = currentTokens;
                            if (keyMid <= 0) {
                                break titleResolved;
                            }
                            if (titleResult == null) {
                                break resolveTitle;
                            }
                            if (appIcon == null) {
                                break iconPlaced;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IllegalArgumentException inner) {
                                argFailure = inner;
                                throw passThrough(argFailure);
                            }
                        }
                        try {
                            constraints.gridy++;
                            constraints.insets = JBUI.insetsBottom(24);
                            iconLabel.setIcon(appIcon);
                            add(iconLabel, constraints);
                            break iconPlaced;
                        } catch (IllegalArgumentException ex) {
                            argFailure = ex;
                        }
                        throw passThrough(argFailure);
                    }
                    constraints.gridy++;
                    constraints.insets = JBInsets.emptyInsets();
                }
                Object[] titleArgs = ArgPacker.pack(titleKeyHigh,
                        ArgPacker.findField(5952966509083719834L, key).get(this), titleKeyMid, (short) titleKeyLow);
                Method titleGetter = ArgPacker.findMethod(5952243779497102379L, key);
                try {
                    titleResult = titleGetter.invoke(resources, titleArgs);
                } catch (InvocationTargetException ex) {
                    failure = ex;
                    throw failure.getTargetException();
                }
            }
            String titleText;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                titleText = (String) titleResult;
            } catch (InvocationTargetException ex) {
                failure = ex;
                throw failure.getTargetException();
            }
            String openingTitle = titleText;
            JLabel titleLabel = new JLabel(openingTitle);
            titleLabel.setFont(JBFont.h1());
            add(titleLabel, constraints);
            Object stepSource = ArgPacker.findField(5952429422422246940L, key).get(this);
            Object[] listenerArgs = ArgPacker.pack(stepListenerKey, (StepListener) step -> {
                try {
                    long lambdaKey = 22858634169637L;
                    Icon stepIcon;
                    try {
                        stepIcon = step == (ConsentStep) ArgPacker.findField(1107919943543787643L, lambdaKey).get(null) ? successIcon
                                : appIcon;
                    } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                    }
                    String stepTitle;
                    try {
                        iconLabel.setIcon(stepIcon);
                        stepTitle = step == (ConsentStep) ArgPacker.findField(1107919943543787643L, lambdaKey).get(null)
                                ? IdeBundle.message(decrypt(-818270010 - -26691, -818270010 - -(char) -20689, (int) lambdaKey),
                                new Object[]{(String) ArgPacker.findField(1058738112924296374L, lambdaKey)
                                .get(this)}) : openingTitle;
                    } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                    }
                    titleLabel.setText(stepTitle);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method addStepListener = ArgPacker.findMethod(5995326807550253377L, key);
            try {
                addStepListener.invoke(stepSource, listenerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] actionsArgs = ArgPacker.pack(actionsKey);
            Method actionsFactory = ArgPacker.findMethod(5953146148989817064L, key);
            JComponent actionsPanel;
            try {
                actionsPanel = (JComponent) actionsFactory.invoke(this, actionsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] buttonsArgs = ArgPacker.pack(buttonsKey);
            Method buttonsFactory = ArgPacker.findMethod(5953114912642040170L, key);
            JComponent buttonPanel;
            try {
                buttonPanel = (JComponent) buttonsFactory.invoke(this, buttonsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] inputArgs = ArgPacker.pack(inputKey);
            Method inputFactory = ArgPacker.findMethod(5952766513563412164L, key);
            JComponent inputPanel;
            try {
                inputPanel = (JComponent) inputFactory.invoke(this, inputArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            CardLayout cardLayout = new CardLayout();
            JPanel cardPanel = new JPanel(cardLayout);
            listenersAdded: {
                addLayoutCallback: {
                    FlowToken[] checkTokens;
                    tokensChecked: {
                        detailsListener: {
                            try {
                                cardPanel.setOpaque(false);
                                cardPanel.add(((ConsentStep) ArgPacker.findField(6002606378542890482L, key).get(null))
                                        .name(), actionsPanel);
                                cardPanel.add(((ConsentStep) ArgPacker.findField(6002265424530623575L, key).get(null))
                                        .name(), buttonPanel);
                                cardPanel.add(decrypt(1904578170 - (char) -14019, 1904578170 - (char) -22964, (int) key),
                                        inputPanel);
                                Object[] nameArgs = ArgPacker.pack(stepNameKey,
                                        ArgPacker.findField(5952429422422246940L, key).get(this));
                                Method stepNameGetter = ArgPacker.findMethod(5952683340399000816L, key);
                                String stepName;
                                try {
                                    stepName = (String) stepNameGetter.invoke(resources, nameArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                cardLayout.show(cardPanel, stepName);
                                checkTokens = currentTokens;
                                if (keyMid <= 0) {
                                    break tokensChecked;
                                }
                                if (checkTokens == null) {
                                    break detailsListener;
                                }
                                if (resources != (ConsentResources) ArgPacker.findField(5989749146744578807L, key).get(null)) {
                                    break addLayoutCallback;
                                }
                            } catch (IllegalArgumentException ex) {
                                throw passThrough(ex);
                            }
                            Object handlerOwner = ArgPacker.findField(5952429422422246940L, key).get(this);
                            Object[] handlerArgs = ArgPacker.pack(handlerKeyHigh, handlerKeyMid, (short) handlerKeyLow, new ActionHandler(this));
                            Method addHandler = ArgPacker.findMethod(5989463118949177273L, key);
                            try {
                                addHandler.invoke(handlerOwner, handlerArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        checkTokens = currentTokens;
                    }
                    if (checkTokens != null) {
                        break listenersAdded;
                    }
                }
                LayoutCallback layoutCallback = new LayoutCallback(this, cardLayout, cardPanel);
                Object handlerOwner = ArgPacker.findField(5952429422422246940L, key).get(this);
                Object[] handlerArgs = ArgPacker.pack(handlerKeyHigh, handlerKeyMid, (short) handlerKeyLow, layoutCallback);
                Method addHandler = ArgPacker.findMethod(5989463118949177273L, key);
                try {
                    addHandler.invoke(handlerOwner, handlerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object callbackOwner = ArgPacker.findField(5952429422422246940L, key).get(this);
                Object[] callbackArgs = ArgPacker.pack(stepListenerKey, layoutCallback);
                Method addCallback = ArgPacker.findMethod(5995326807550253377L, key);
                try {
                    addCallback.invoke(callbackOwner, callbackArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            constraints.gridy++;
            constraints.fill = 1;
            constraints.weighty = 1.0;
            add(cardPanel, constraints);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JComponent createLinkBox(long key) {
        try {
            long linkKey = key ^ 0x181f8e4bfa47L;
            int linkKeyHigh = (int) (linkKey >>> 32);
            int linkKeyMid = (int) (linkKey << 32 >>> 48);
            int linkKeyLow = (int) (linkKey << 48 >>> 48);
            JBBox box = JBBox.createHorizontalBox();
            box.setMinimumSize(new Dimension(0, 75));
            box.setPreferredSize(new Dimension(0, 75));
            box.setOpaque(false);
            ActionLink backLink = new ActionLink(IdeBundle.message(decrypt(-541319100 - -(char) -18543, 541319100 - (char) -27718,
                    (int) key), new Object[0]), event -> {
                try {
                    long lambdaKey = 83355678393099L;
                    long activeKey = lambdaKey ^ 0x72a61f2df15eL;
                    long backKey = lambdaKey ^ 0x61dfecc0e14eL;
                    FlowToken[] tokens = ConsentStep.tokens();
                    ConsentController current;
                    resolved: {
                        IllegalArgumentException failure;
                        try {
                            current = (ConsentController) ArgPacker.findField(-4568214984387017269L, lambdaKey).get(this);
                            if (tokens == null) {
                                break resolved;
                            }
                            Object[] callArgs = ArgPacker.pack(current, activeKey);
                            Method isActive = ArgPacker.findMethod(-4567866098054673904L, lambdaKey);
                            boolean active;
                            try {
                                active = (Boolean) isActive.invoke(null, callArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (!active) {
                                return;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            current = (ConsentController) ArgPacker.findField(-4568214984387017269L, lambdaKey).get(this);
                            break resolved;
                        } catch (IllegalArgumentException ex) {
                            failure = ex;
                        }
                        throw passThrough(failure);
                    }
                    Object[] callArgs = ArgPacker.pack(backKey);
                    Method goBack = ArgPacker.findMethod(-4570137043467695770L, lambdaKey);
                    ConsentController target = current;
                    try {
                        goBack.invoke(target, callArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            backLink.setVisible(false);
            backLink.setBorder(JBUI.Borders.empty(12));
            backLink.setAlignmentX(0.0F);
            backLink.setAlignmentY(0.0F);
            Object listenerOwner = ArgPacker.findField(4643888695709521141L, key).get(this);
            Object[] callArgs = ArgPacker.pack(linkKeyHigh, linkKeyMid, (short) linkKeyLow, new LinkHandler(this, backLink));
            Method addListener = ArgPacker.findMethod(4753540432598451536L, key);
            try {
                addListener.invoke(listenerOwner, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            box.add(backLink);
            return box;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JComponent createButtonPanel(long key) {
        try {
            long buttonKey = key ^ 0x5b8c3300d7e0L;
            long logoKey = key ^ 0x2118dc30a87cL;
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            FlowToken[] tokens = ConsentStep.tokens();
            constraints.gridy = 0;
            constraints.fill = 0;
            constraints.anchor = 10;
            constraints.weightx = 1.0;
            FlowToken[] currentTokens = tokens;
            Object buttonResult;
            InvocationTargetException failure;
            buttonCreated: {
                addButton: {
                    JPanel strutTarget;
                    addStrut: {
                        IllegalArgumentException argFailure;
                        noDetails: {
                            IllegalArgumentException detailsFailure;
                            detailsFailed: {
                                try {
                                    constraints.insets = JBUI.insetsTop(22);
                                    strutTarget = this;
                                    if (currentTokens == null) {
                                        break addStrut;
                                    }
                                    if ((ConsentState) ArgPacker.findField(-4225066735051663943L, key).get(strutTarget)
                                            == null) {
                                        break noDetails;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw passThrough(ex);
                                    } catch (IllegalArgumentException inner) {
                                        detailsFailure = inner;
                                        break detailsFailed;
                                    }
                                }
                                try {
                                    try {
                                        panel.add((ConsentState) ArgPacker.findField(-4225066735051663943L, key)
                                                .get(this), constraints);
                                        buttonResult = currentTokens;
                                        if (key >= 0L) {
                                            if (buttonResult == null) {
                                                break noDetails;
                                            }
                                            break addButton;
                                        }
                                        break buttonCreated;
                                    } catch (IllegalArgumentException ex) {
                                        detailsFailure = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    argFailure = ex;
                                    throw passThrough(argFailure);
                                }
                            }
                            try {
                                throw passThrough(detailsFailure);
                            } catch (IllegalArgumentException ex) {
                                argFailure = ex;
                                throw passThrough(argFailure);
                            }
                        }
                        try {
                            strutTarget = panel;
                            break addStrut;
                        } catch (IllegalArgumentException ex) {
                            argFailure = ex;
                        }
                        throw passThrough(argFailure);
                    }
                    strutTarget.add(Box.createVerticalStrut(40), constraints);
                }
                constraints.gridy++;
                constraints.insets = JBUI.insetsTop(26);
                Object[] callArgs = ArgPacker.pack(IdeBundle.message(decrypt(-1809683490 - 6368,
                        -1809683490 - 26571, (int) key), new Object[0]), (ActionListener) event -> {
                    try {
                        long lambdaKey = 66920827581497L;
                        long callbackKey = lambdaKey ^ 0x1b712004632aL;
                        Object[] callbackArgs = ArgPacker.pack((int) (callbackKey >>> 32), (int) (callbackKey << 32 >>> 48),
                                (short) (int) (callbackKey << 48 >>> 48));
                        Method callback = ArgPacker.findMethod(-602829498529084929L, lambdaKey);
                        try {
                            callback.invoke(this, callbackArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, buttonKey);
                Method createButton = ArgPacker.findMethod(-4224960204041366790L, key);
                try {
                    buttonResult = createButton.invoke(null, callArgs);
                } catch (InvocationTargetException ex) {
                    failure = ex;
                    throw failure.getTargetException();
                }
            }
            JButton button;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                button = (JButton) buttonResult;
            } catch (InvocationTargetException ex) {
                failure = ex;
                throw failure.getTargetException();
            }
            button.setPreferredSize(new JBDimension(121, 38));
            button.setMinimumSize(new JBDimension(121, 38));
            panel.add(button, constraints);
            constraints.gridy++;
            constraints.weighty = 1.0;
            constraints.insets = JBInsets.emptyInsets();
            panel.add(Box.createGlue(), constraints);
            constraints.gridy++;
            constraints.weighty = 0.0;
            constraints.anchor = 17;
            constraints.insets = JBUI.insets(0, 20, 20, 0);
            LogoPanel logoPanel = new LogoPanel((ConsentModel) ArgPacker.findField(-4225968550295547427L, key).get(this), logoKey);
            logoPanel.setOpaque(false);
            panel.add(logoPanel, constraints);
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void fireCallback(int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long detailsKey = key ^ 0x109d4f97f622L;
            FlowToken[] tokens = ConsentStep.tokens();
            ConsentPanel owner;
            run: {
                noDetails: {
                    IllegalArgumentException failure;
                    try {
                        owner = this;
                        if (tokens == null) {
                            break run;
                        }
                        if ((ConsentState) ArgPacker.findField(-7744251378535283614L, key).get(owner) == null) {
                            break noDetails;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (IllegalArgumentException inner) {
                            failure = inner;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object details = ArgPacker.findField(-7744251378535283614L, key).get(this);
                        Object[] callArgs = ArgPacker.pack(detailsKey);
                        Method notifyDetails = ArgPacker.findMethod(-7744541440436976900L, key);
                        try {
                            notifyDetails.invoke(details, callArgs);
                            break noDetails;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw passThrough(failure);
                }
                owner = this;
            }
            ((Runnable) ArgPacker.findField(-7745042687812610093L, key).get(owner)).run();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JComponent createInputPanel(long key) {
        try {
            long goButtonKey = key ^ 0x445eddf39983L;
            long listenerKey = key ^ 0x38192b26310cL;
            int listenerKeyHigh = (int) (listenerKey >>> 32);
            int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
            int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);
            GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0)
                    .setDefaultInsets(JBInsets.emptyInsets());
            JEditorPane linksPane = new JEditorPane();
            linksPane.setEditable(false);
            linksPane.setContentType(decrypt(2060551470 - 26770, -2060551470 - -27281, (int) key));
            linksPane.setOpaque(false);
            linksPane.addHyperlinkListener(new HyperlinkHandler(this, linksPane));
            linksPane.setAlignmentX(0.5F);
            JBTextField field = new JBTextField();
            Object[] callArgs = ArgPacker.pack(field);
            Method setupField = ArgPacker.findMethod(-8413485829045359151L, key);
            try {
                setupField.invoke(null, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            field.setAlignmentX(0.5F);
            field.getEmptyText()
                    .setText(IdeBundle.message(decrypt(2060551470 - 26771, 2060551470 - 6830, (int) key), new Object[0]));
            field.setOpaque(false);
            field.addKeyListener(new KeyHandler(this, field));
            field.getDocument().addDocumentListener(new DocumentHandler(this, field));
            Object[] buttonArgs = ArgPacker.pack(IdeBundle.message(decrypt(2060551470 - 26772,
                    -2060551470 - -1791, (int) key), new Object[0]), (ActionListener) event -> {
                try {
                    long lambdaKey = 139656274060238L;
                    Object[] saveArgs = ArgPacker.pack(lambdaKey ^ 0x38fc067d4ae1L, field);
                    Method save = ArgPacker.findMethod(2329874716856305041L, lambdaKey);
                    try {
                        save.invoke(this, saveArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, goButtonKey);
            Method createButton = ArgPacker.findMethod(-8413020118828671847L, key);
            JButton goButton;
            try {
                goButton = (JButton) createButton.invoke(null, buttonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            goButton.setPreferredSize(new JBDimension(121, 38));
            goButton.setMinimumSize(new JBDimension(121, 38));
            Object submitOwner = ArgPacker.findField(-8414615071973826626L, key).get(this);
            Object[] submitArgs = ArgPacker.pack(listenerKeyHigh, listenerKeyMid, (short) listenerKeyLow,
                    new SubmitHandler(this, linksPane, field, goButton));
            Method addSubmitListener = ArgPacker.findMethod(-8449641511778185701L, key);
            try {
                addSubmitListener.invoke(submitOwner, submitArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object fieldOwner = ArgPacker.findField(-8414615071973826626L, key).get(this);
            Object[] fieldArgs = ArgPacker.pack(listenerKeyHigh, listenerKeyMid, (short) listenerKeyLow, new FieldListener(this, field));
            Method addFieldListener = ArgPacker.findMethod(-8449641511778185701L, key);
            try {
                addFieldListener.invoke(fieldOwner, fieldArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            panel.add(linksPane, bag.nextLine().next().insets(20, 120, 0, 120));
            panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
            panel.add(goButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
            panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void saveText(long key, JTextComponent component) {
        try {
            long activeKey = key ^ 0x7e919a525b7aL;
            long hintKey = key ^ 0x233d2779b00cL;
            int hintKeyHigh = (int) (hintKey >>> 32);
            int hintKeyMid = (int) (hintKey << 32 >>> 48);
            int hintKeyLow = (int) (hintKey << 48 >>> 48);
            long saveKey = key ^ 0x1389d6565d19L;
            long stateKey = key ^ 0x27bac0b2e364L;
            int stateKeyHigh = (int) (stateKey >>> 32);
            int stateKeyMid = (int) (stateKey << 32 >>> 48);
            int stateKeyLow = (int) (stateKey << 48 >>> 48);
            long refreshKey = key ^ 0x2bafe97f1e95L;
            FlowToken[] tokens = ConsentStep.tokens();
            ConsentController current;
            save: {
                showHint: {
                    IllegalArgumentException failure;
                    try {
                        current = (ConsentController) ArgPacker.findField(7691722220107821039L, key).get(this);
                        if (tokens == null) {
                            break save;
                        }
                        Object[] callArgs = ArgPacker.pack(current, activeKey);
                        Method isActive = ArgPacker.findMethod(7692044585154469940L, key);
                        boolean active;
                        try {
                            active = (Boolean) isActive.invoke(null, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (active) {
                            break showHint;
                        }
                    } catch (IllegalArgumentException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (IllegalArgumentException inner) {
                            failure = inner;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object[] callArgs = ArgPacker.pack(component, hintKeyHigh, hintKeyMid,
                                IdeBundle.message(decrypt(-1155906330 - 18377, -1155906330 + -(char) -16515, (int) key),
                                new Object[0]), (short) hintKeyLow);
                        Method markField = ArgPacker.findMethod(7691629616414753502L, key);
                        try {
                            markField.invoke(null, callArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                    }
                    throw passThrough(failure);
                }
                current = (ConsentController) ArgPacker.findField(7691722220107821039L, key).get(this);
            }
            Object[] callArgs = ArgPacker.pack(saveKey, component.getText().trim());
            Method storeText = ArgPacker.findMethod(7691811495373962497L, key);
            ConsentController target = current;
            try {
                storeText.invoke(target, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] stateArgs = ArgPacker.pack(stateKeyHigh, stateKeyMid, (short) stateKeyLow);
            Method stateGetter = ArgPacker.findMethod(7532742855599515362L, key);
            Object state;
            try {
                state = stateGetter.invoke(null, stateArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] refreshArgs = ArgPacker.pack(refreshKey);
            Method refresh = ArgPacker.findMethod(7691749798555855688L, key);
            try {
                refresh.invoke(state, refreshArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void setAccessibleLabel(JComponent component, int keyHigh, int keyMid, @Nls @Nullable String message, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            FlowToken[] tokens = ConsentStep.tokens();
            String property;
            String value;
            assign: {
                try {
                    property = decrypt(-1671404640 - 5776, -1671404640 - 7745, (int) key);
                    value = message;
                    if (tokens == null) {
                        break assign;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                value = value != null ? decrypt(-1671404640 - 5761, -1671404640 - 3580, (int) key) : null;
            }
            component.putClientProperty(property, value);
            component.putClientProperty(decrypt(-1671404640 - 5762, 1671404640 - 5873, (int) key), message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JComponent createLinksPanel(long key) {
        try {
            long actionsKey = key ^ 0x64bd3989719eL;
            long boxKey = key ^ 0x1dfa2a2115beL;
            int boxKeyHigh = (int) (boxKey >>> 32);
            int boxKeyMid = (int) (boxKey << 32 >>> 48);
            int boxKeyLow = (int) (boxKey << 48 >>> 48);
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);
            GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0)
                    .setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
            Object[] actionsArgs = ArgPacker.pack(actionsKey);
            Method actionsFactory = ArgPacker.findMethod(-5797555393334602234L, key);
            JComponent actionsComponent;
            try {
                actionsComponent = (JComponent) actionsFactory.invoke(this, actionsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JLabel errorLabel = new JLabel(IdeBundle.message(decrypt(2077590570 + (char) -19459, -2077590570 + -(char) -6114,
                    (int) key), new Object[0]));
            errorLabel.setForeground((Color) ArgPacker.findField(-5797773455698534476L, key).get(null));
            ActionLink retryLink = new ActionLink(IdeBundle.message(decrypt(2077590570 + (char) -19460,
                    -2077590570 + -(char) -13382, (int) key), new Object[0]), event -> {
                try {
                    long lambdaKey = 47268563292065L;
                    ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                    Object[] submitArgs = ArgPacker.pack((Runnable) () -> {
                        try {
                            long taskKey = 132335480672949L;
                            long hrefKey = taskKey ^ 0x78ae7568d6afL;
                            try {
                                Object[] hrefArgs = ArgPacker.pack(hrefKey);
                                Method hrefFactory = ArgPacker.findMethod(1217025383276874475L, taskKey);
                                String href;
                                try {
                                    href = (String) hrefFactory.invoke(null, hrefArgs);
                                } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                }
                                BrowserUtil.browse(href);
                            } catch (IOException ex) {
                                ((Logger) ArgPacker.findField(1238345953257302264L, taskKey).get(null))
                                        .error(decrypt(1051574610 + (char) -15036, 1051574610 + (char) -6201, (int) taskKey), ex);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                    Method submit = ArgPacker.findMethod(-8186300041484190772L, lambdaKey);
                    try {
                        submit.invoke(executor, submitArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            ActionLink policyLink = new ActionLink(IdeBundle.message(decrypt(2077590570 + (char) -19465, 2077590570 + (char) -8273,
                    (int) key), new Object[0]),
                    event -> BrowserUtil.browse(decrypt(1827115800 - (char) -23596, -1827115800 - -(char) -12891,
                    (int) 13870917319526L)));
            JLabel connectionLabel = new JLabel(IdeBundle.message(decrypt(2077590570 + (char) -19466, -2077590570 + -(char) -27635,
                    (int) key), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
            ActionLink reconnectLink = new ActionLink(IdeBundle.message(decrypt(2077590570 + (char) -19463, 2077590570 + (char) -2845,
                    (int) key), new Object[0]), event -> {
                try {
                    long lambdaKey = 43352296468602L;
                    long activeKey = lambdaKey ^ 0x1e04608f022fL;
                    long finishKey = lambdaKey ^ 0xd7d9362123fL;
                    long stateKey = lambdaKey ^ 0x472f3a6fba31L;
                    int stateKeyHigh = (int) (stateKey >>> 32);
                    int stateKeyMid = (int) (stateKey << 32 >>> 48);
                    int stateKeyLow = (int) (stateKey << 48 >>> 48);
                    long resetKey = lambdaKey ^ 0x3f03e88eec0dL;
                    long connectKey = lambdaKey ^ 0x33ed071e5df4L;
                    int connectKeyHigh = (int) (connectKey >>> 32);
                    int connectKeyMid = (int) (connectKey << 32 >>> 48);
                    int connectKeyLow = (int) (connectKey << 48 >>> 48);
                    FlowToken[] tokens = ConsentStep.tokens();
                    ConsentPanel owner;
                    connect: {
                        reset: {
                            IllegalArgumentException failure;
                            try {
                                owner = this;
                                if (tokens == null) {
                                    break connect;
                                }
                                Object[] callArgs = ArgPacker.pack(ArgPacker.findField(3740451335495183693L,
                                        lambdaKey).get(owner), activeKey);
                                Method isActive = ArgPacker.findMethod(3741015050966808929L, lambdaKey);
                                boolean active;
                                try {
                                    active = (Boolean) isActive.invoke(null, callArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (!active) {
                                    break reset;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (IllegalArgumentException inner) {
                                    failure = inner;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                Object details = ArgPacker.findField(3740451335495183693L, lambdaKey).get(this);
                                Object[] callArgs = ArgPacker.pack(finishKey);
                                Method finish = ArgPacker.findMethod(3740536124014649640L, lambdaKey);
                                try {
                                    finish.invoke(details, callArgs);
                                    break reset;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                failure = ex;
                            }
                            throw passThrough(failure);
                        }
                        Object[] stateArgs = ArgPacker.pack(stateKeyHigh, stateKeyMid, (short) stateKeyLow);
                        Method stateGetter = ArgPacker.findMethod(3592972150635741111L, lambdaKey);
                        Object state;
                        try {
                            state = stateGetter.invoke(null, stateArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] resetArgs = ArgPacker.pack(resetKey);
                        Method resetState = ArgPacker.findMethod(3616055218720353957L, lambdaKey);
                        try {
                            resetState.invoke(state, resetArgs);
                            owner = this;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    Object flowOwner = ArgPacker.findField(3740309213055788911L, lambdaKey).get(owner);
                    Object[] connectArgs = ArgPacker.pack(true, connectKeyHigh, null, connectKeyMid, (short) connectKeyLow);
                    Method connectMethod = ArgPacker.findMethod(3633524131634259068L, lambdaKey);
                    try {
                        connectMethod.invoke(flowOwner, connectArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            JBBox connectionBox = JBBox.createHorizontalBox();
            connectionBox.add(connectionLabel);
            connectionBox.add(Box.createHorizontalStrut(5));
            connectionBox.add(reconnectLink);
            connectionBox.setVisible(false);
            Object listenerOwner = ArgPacker.findField(-5797419356524823796L, key).get(this);
            Object[] listenerArgs = ArgPacker.pack(boxKeyHigh, boxKeyMid, (short) boxKeyLow, new BoxHandler(this, connectionBox));
            Method addListener = ArgPacker.findMethod(-5904515759872791895L, key);
            try {
                addListener.invoke(listenerOwner, listenerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JBBox errorBox = JBBox.createHorizontalBox();
            errorBox.add(errorLabel);
            errorBox.add(Box.createHorizontalStrut(5));
            errorBox.add(retryLink);
            errorBox.setBorder(JBUI.Borders.empty());
            panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
            panel.add(actionsComponent, bag.next().insets(JBUI.insetsTop(32)));
            panel.add(Box.createHorizontalGlue(), bag.next());
            panel.add(errorBox, bag.nextLine().next().coverLine(3).insetTop(22));
            panel.add(connectionBox, bag.nextLine().next().coverLine(3).insetTop(25));
            panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
            panel.add(policyLink, bag.nextLine().next().coverLine(3).insetBottom(16));
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static boolean isChecked(ConsentCheckable checkable, long key) {
        try {
            long checkKey = key ^ 0x77b810b5bfaeL;
            FlowToken[] tokens = ConsentStep.tokens();
            boolean result;
            unchecked: {
                ConsentCheckable target;
                try {
                    target = checkable;
                    if (tokens != null) {
                        if (target == null) {
                            break unchecked;
                        }
                        target = checkable;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                try {
                    Object[] callArgs = ArgPacker.pack(checkKey);
                    Method check = ArgPacker.findMethod(3556161815840433147L, key);
                    ConsentCheckable receiver = target;
                    try {
                        result = (Boolean) check.invoke(receiver, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (tokens == null) {
                        return result;
                    }
                    if (!result) {
                        return true;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
            }
            result = false;
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent createActionsPanel(long key) {
        try {
            long buttonKey = key ^ 0x500e57dccafL;
            long loadKey = key ^ 0x3ffb614251deL;
            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);
            panel.setBorder(JBUI.Borders.empty());
            GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(2).setDefaultPaddingX(0)
                    .setDefaultInsets(JBUI.emptyInsets());
            Object[] callArgs = ArgPacker.pack(IdeBundle.message(decrypt(1113570720 - 29668,
                    -1113570720 - -(char) -28042, (int) key), new Object[0]), (ActionListener) event -> {
                try {
                    long lambdaKey = 130392126847154L;
                    Object[] reportArgs = ArgPacker.pack(lambdaKey ^ 0x242d6890b501L, null, event);
                    Method report = ArgPacker.findMethod(-348757795100176655L, lambdaKey);
                    try {
                        report.invoke(this, reportArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, buttonKey);
            Method createButton = ArgPacker.findMethod(-2444694179850303051L, key);
            JButton reportButton;
            try {
                reportButton = (JButton) createButton.invoke(null, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                reportButton.setPreferredSize(new JBDimension(230, 38));
                reportButton.setMinimumSize(new JBDimension(230, 38));
                panel.add(reportButton, bag.nextLine().next());
                Object[] loadArgs = ArgPacker.pack(loadKey, (Consumer<List>) list -> {
                    try {
                        long lambdaKey = 112715006259737L;
                        long separatorKey = lambdaKey ^ 0x6c95728c6c94L;
                        long spacerKey = lambdaKey ^ 0x634ce4a4ee96L;
                        int spacerKeyHigh = (int) (spacerKey >>> 32);
                        int spacerKeyMid = (int) (spacerKey << 32 >>> 48);
                        int spacerKeyLow = (int) (spacerKey << 48 >>> 48);
                        Object[] emptyArgs = ArgPacker.pack();
                        Method isEmpty = ArgPacker.findMethod(-5510794487425140326L, lambdaKey);
                        boolean empty;
                        try {
                            empty = (Boolean) isEmpty.invoke(list, emptyArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!empty) {
                            Object[] separatorArgs = ArgPacker.pack(separatorKey);
                            Method separatorFactory = ArgPacker.findMethod(-5653977062895805711L, lambdaKey);
                            JComponent separator;
                            try {
                                separator = (JComponent) separatorFactory.invoke(null, separatorArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            panel.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
                            Object[] spacerArgs = ArgPacker.pack(spacerKeyHigh, spacerKeyMid, (short) spacerKeyLow);
                            Method spacerFactory = ArgPacker.findMethod(-5653731302068569646L, lambdaKey);
                            JBBox spacer;
                            try {
                                spacer = (JBBox) spacerFactory.invoke(null, spacerArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            JBBox buttonsBox = spacer;
                            list.forEach((Consumer<Pair>) pair -> {
                                try {
                                    long itemKey = 717405470747L;
                                    long buttonFactoryKey = itemKey ^ 0xe82ca2dc61aL;
                                    FlowToken[] tokens = ConsentStep.tokens();
                                    addButton: {
                                        IllegalArgumentException failure;
                                        try {
                                            if (tokens == null) {
                                                return;
                                            }
                                            if (buttonsBox.getComponentCount() <= 0) {
                                                break addButton;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            try {
                                                throw passThrough(ex);
                                            } catch (IllegalArgumentException inner) {
                                                failure = inner;
                                                throw passThrough(failure);
                                            }
                                        }
                                        try {
                                            buttonsBox.add(Box.createHorizontalGlue());
                                            break addButton;
                                        } catch (IllegalArgumentException ex) {
                                            failure = ex;
                                        }
                                        throw passThrough(failure);
                                    }
                                    Object[] buttonArgs = ArgPacker.pack((ResearchAction) pair.first,
                                            (Image) pair.second, buttonFactoryKey);
                                    Method buttonFactory = ArgPacker.findMethod(-4358944236419309112L, itemKey);
                                    JComponent iconButton;
                                    try {
                                        iconButton = (JComponent) buttonFactory.invoke(this, buttonArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    buttonsBox.add(iconButton);
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                            panel.add(buttonsBox, bag.nextLine().next());
                            revalidate();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method loadImages = ArgPacker.findMethod(-2445058028788399292L, key);
                try {
                    loadImages.invoke(this, loadArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (key >= 0L && panel == null) {
                    Object[] nullArgs = ArgPacker.pack(5);
                    Method nullReport = ArgPacker.findMethod(-2444994134396458518L, key);
                    try {
                        nullReport.invoke(null, nullArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JBBox createSpacer(int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            SpacerBox spacer = new SpacerBox(0);
            try {
                if (spacer == null) {
                    Object[] nullArgs = ArgPacker.pack(6);
                    Method nullReport = ArgPacker.findMethod(6852708900937804002L, key);
                    try {
                        nullReport.invoke(null, nullArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return spacer;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JComponent createIconButton(ResearchAction action, Image image, long key) {
        try {
            long nameKey = key ^ 0x1b127eb8ac83L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            JButton button = new IconButton(this);
            Icon icon;
            resolved: {
                try {
                    AccessibleContext accessibleContext = button.getAccessibleContext();
                    Object[] callArgs = ArgPacker.pack(nameKeyHigh, nameKeyMid, (short) nameKeyLow);
                    Method nameGetter = ArgPacker.findMethod(403148556496767478L, key);
                    String name;
                    try {
                        name = (String) nameGetter.invoke(action, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    accessibleContext.setAccessibleName(name);
                    if (image != null) {
                        icon = new ImageIcon(image);
                        break resolved;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                icon = AllIcons.General.NotificationWarning;
            }
            button.setIcon(icon);
            button.setOpaque(false);
            button.setCursor(Cursor.getPredefinedCursor(12));
            button.setContentAreaFilled(false);
            button.addActionListener(event -> {
                try {
                    long lambdaKey = 79500784201966L;
                    Object[] reportArgs = ArgPacker.pack(lambdaKey ^ 0x1af418f63d5dL, action, event);
                    Method report = ArgPacker.findMethod(8319494843978041005L, lambdaKey);
                    try {
                        report.invoke(this, reportArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Dimension preferredSize = button.getPreferredSize();
            preferredSize.width = 30;
            button.setPreferredSize(preferredSize);
            return button;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void loadImages(long key, Consumer consumer) {
        try {
            long loadKey = key ^ 0x5bbf0a09bcc4L;
            Object source = ArgPacker.findField(-8085308740073022644L, key).get(this);
            Object[] loadArgs = ArgPacker.pack(loadKey);
            Method load = ArgPacker.findMethod(-8084298024086894390L, key);
            Object future;
            try {
                future = load.invoke(source, loadArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] timeoutArgs = ArgPacker.pack(5000L, TimeUnit.MILLISECONDS);
            Method withTimeout = ArgPacker.findMethod(-8088159436553407146L, key);
            Object limited;
            try {
                limited = withTimeout.invoke(future, timeoutArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] fallbackArgs = ArgPacker.pack((Function<Throwable, List>) error -> {
                try {
                    long lambdaKey = 86301703994056L;
                    Object[] emptyArgs = ArgPacker.pack();
                    Method emptyList = ArgPacker.findMethod(-329949396572347667L, lambdaKey);
                    try {
                        return (List) emptyList.invoke(null, emptyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method onError = ArgPacker.findMethod(-8088105643326489952L, key);
            Object recovered;
            try {
                recovered = onError.invoke(limited, fallbackArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = ArgPacker.pack((Function<List, List>) list -> ContainerUtil.map(list,
                    item -> toImagePair((ResearchAction) item)), AppExecutorUtil.getAppExecutorService());
            Method mapAsync = ArgPacker.findMethod(-8087996933069871986L, key);
            Object mapped;
            try {
                mapped = mapAsync.invoke(recovered, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] acceptArgs = ArgPacker.pack(consumer, EdtExecutorService.getInstance());
            Method acceptAsync = ArgPacker.findMethod(-8199607330507140926L, key);
            try {
                acceptAsync.invoke(mapped, acceptArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Image loadIcon(long key, ResearchAction action) {
        try {
            long darkKey = key ^ 0x2f4aac188a6L;
            int darkKeyHigh = (int) (darkKey >>> 32);
            int darkKeyMid = (int) (darkKey << 32 >>> 48);
            int darkKeyLow = (int) (darkKey << 48 >>> 48);
            long lightKey = key ^ 0x7784116d2084L;
            FlowToken[] tokens = ConsentStep.tokens();
            boolean underDarcula = UIUtil.isUnderDarcula();
            FlowToken[] currentTokens = tokens;
            String uri;
            resolved: {
                try {
                    if (underDarcula) {
                        Object[] callArgs = ArgPacker.pack(darkKeyHigh, darkKeyMid, (short) darkKeyLow);
                        Method darkUri = ArgPacker.findMethod(-1261635391969814432L, key);
                        try {
                            uri = (String) darkUri.invoke(action, callArgs);
                            break resolved;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                } catch (IOException ex) {
                    throw passThrough(ex);
                }
                Object[] callArgs = ArgPacker.pack(lightKey);
                Method lightUri = ArgPacker.findMethod(-1261672712014241078L, key);
                try {
                    uri = (String) lightUri.invoke(action, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            String location = uri;
            try {
                String content;
                inline: {
                    loadUrl: {
                        IOException failure;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            content = location;
                            if (currentTokens == null) {
                                break inline;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                if (content.equals(decrypt(-378530160 - -25392, -378530160 - -23030, (int) key))) {
                                    content = decrypt(-378530160 - -25393, 378530160 - 22434, (int) key);
                                    break inline;
                                }
                                break loadUrl;
                            } catch (IOException ex) {
                                failure = ex;
                            }
                        } catch (IOException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IOException inner) {
                                failure = inner;
                            }
                        }
                        throw passThrough(failure);
                    }
                    return SVGLoader.load(new URL(location), 1.0F);
                }
                String svg = content;
                return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
            } catch (IOException ex) {
                ((Logger) ArgPacker.findField(-1261443948473264215L, key).get(null))
                        .warn(decrypt(-378530160 - -25394, 378530160 - 15084, (int) key) + location, ex);
            } catch (Exception ex) {
                ((Logger) ArgPacker.findField(-1261443948473264215L, key).get(null))
                        .error(decrypt(-378530160 - -25395, 378530160 - 1810, (int) key), ex);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void reportClick(long key, ResearchAction action, ActionEvent event) {
        try {
            long reportKey = key ^ 0x518b28f9809bL;
            int reportKeyHigh = (int) (reportKey >>> 32);
            int reportKeyMid = (int) (reportKey << 32 >>> 48);
            int reportKeyLow = (int) (reportKey << 48 >>> 48);
            long idKey = key ^ 0x9f3d817a267L;
            long loggerKey = key ^ 0x32f8a4a2c7f8L;
            int loggerKeyHigh = (int) (loggerKey >>> 32);
            int loggerKeyMid = (int) (loggerKey << 32 >>> 48);
            int loggerKeyLow = (int) (loggerKey << 48 >>> 48);
            long logKey = key ^ 0xd0d5855b23dL;
            FlowToken[] tokens = ConsentStep.tokens();
            Object provider = ArgPacker.findField(5629863189438192294L, key).get(this);
            Object[] callArgs = ArgPacker.pack(action, reportKeyHigh, reportKeyMid, (short) reportKeyLow);
            Method onReported = ArgPacker.findMethod(5755644443710750159L, key);
            FlowToken[] currentTokens;
            try {
                onReported.invoke(provider, callArgs);
                currentTokens = tokens;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            String actionId;
            resolved: {
                ResearchAction target;
                Object[] idArgs;
                readId: {
                    prepareArgs: {
                        present: {
                            IllegalArgumentException failure;
                            try {
                                target = action;
                                idArgs = currentTokens;
                                if (key <= 0L) {
                                    break readId;
                                }
                                if (idArgs == null) {
                                    break prepareArgs;
                                }
                                if (target != null) {
                                    break present;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (IllegalArgumentException inner) {
                                    failure = inner;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                actionId = decrypt(-552984330 - 18275, -552984330 - 18532, (int) key);
                                break resolved;
                            } catch (IllegalArgumentException ex) {
                                failure = ex;
                            }
                            throw passThrough(failure);
                        }
                        target = action;
                    }
                    idArgs = ArgPacker.pack(idKey);
                }
                Method idGetter = ArgPacker.findMethod(5674138398046554228L, key);
                ResearchAction receiver = target;
                Object[] receiverArgs = idArgs;
                try {
                    actionId = (String) idGetter.invoke(receiver, receiverArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            String data = actionId;
            Object[] loggerArgs = ArgPacker.pack(loggerKeyHigh, loggerKeyMid, (short) loggerKeyLow);
            Method loggerGetter = ArgPacker.findMethod(5482491487697420926L, key);
            Object usageLogger;
            try {
                usageLogger = loggerGetter.invoke(null, loggerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] logArgs = ArgPacker.pack(ArgPacker.findField(5629792316586239481L,
                    key).get(null), ArgPacker.findField(5630025719024948353L, key).get(null), logKey, data,
                    FusInputEvent.from(event));
            Method logClick = ArgPacker.findMethod(5755871079858702461L, key);
            try {
                logClick.invoke(usageLogger, logArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JComponent createSeparator(long key) {
        try {
            FlowToken[] tokens = ConsentStep.tokens();
            SeparatorWithText separator = new SeparatorWithText();
            FlowToken[] currentTokens = tokens;
            SeparatorWithText result;
            int argument;
            report: {
                IllegalArgumentException failure;
                try {
                    separator.setCaption(IdeBundle.message(decrypt(211546980 - (char) -22344, 211546980 - (char) -30314, (int) key),
                            new Object[0]));
                    result = separator;
                    if (key < 0L) {
                        return result;
                    }
                    argument = 1;
                    if (currentTokens == null) {
                        break report;
                    }
                    result.setCaptionCentered(argument != 0);
                    separator.setFont(JBFont.regular());
                    result = separator;
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw passThrough(ex);
                    } catch (IllegalArgumentException inner) {
                        failure = inner;
                        throw passThrough(failure);
                    }
                }
                try {
                    argument = 7;
                    break report;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            Object[] callArgs = ArgPacker.pack(argument);
            Method nullReport = ArgPacker.findMethod(-2514211828307416352L, key);
            try {
                nullReport.invoke(null, callArgs);
                return result;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void showPopup(long key, @NotNull @Nls String text, @NotNull JComponent owner) {
        try {
            try {
                if (key > 0L && text == null) {
                    Object[] nullArgs = ArgPacker.pack(8);
                    Method nullReport = ArgPacker.findMethod(-8679317688854253449L, key);
                    try {
                        nullReport.invoke(null, nullArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            try {
                if (key > 0L && owner == null) {
                    Object[] nullArgs = ArgPacker.pack(9);
                    Method nullReport = ArgPacker.findMethod(-8679317688854253449L, key);
                    try {
                        nullReport.invoke(null, nullArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            JPanel content = new JPanel();
            content.add(new JLabel(text));
            content.setBackground(JBColor.background());
            content.setBorder(JBUI.Borders.customLine(JBColor.gray));
            Object[] callArgs = ArgPacker.pack(owner, content);
            Method popupFactory = ArgPacker.findMethod(-8681969036620828590L, key);
            Popup popup;
            try {
                popup = (Popup) popupFactory.invoke(null, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Popup shown = popup;
            shown.show();
            new Alarm(this).addRequest(() -> shown.hide(), 3000);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Popup createPopup(JComponent owner, JComponent content) {
        Dimension preferredSize = content.getPreferredSize();
        int x = owner.getSize().width / 2 - preferredSize.width / 2;
        int y = -preferredSize.height - 5;
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, owner);
        return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
    }

    private static Pair toImagePair(ResearchAction action) {
        try {
            long key = 34258551948109L;
            Object[] callArgs = ArgPacker.pack(key ^ 0x690f665e2ea9L, action);
            Method iconLoader = ArgPacker.findMethod(-4551071573132934548L, key);
            Image image;
            try {
                image = (Image) iconLoader.invoke(null, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return new Pair(action, image);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void reportNull(int index) {
        try {
            long key = 113606306567745L;
            FlowToken[] tokens = ConsentStep.tokens();
            String format;
            formatChosen: {
                try {
                    switch (index) {
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            format = decrypt(-126613620 + -(char) -31456, -126613620 - 28889, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                format = decrypt(-126613620 + -(char) -31459, 126613620 + 27423, (int) key);
            }
            int size;
            sized: {
                IllegalArgumentException failure;
                try {
                    size = index;
                    if (tokens == null) {
                        break sized;
                    }
                    switch (size) {
                        case 5:
                        case 6:
                        case 7:
                            size = 2;
                            break sized;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw passThrough(ex);
                    } catch (IllegalArgumentException inner) {
                        failure = inner;
                        throw passThrough(failure);
                    }
                }
                try {
                    size = 3;
                    break sized;
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            Object[] formatArgs;
            firstArgument: {
                IllegalArgumentException lastFailure;
                caseNine: {
                    IllegalArgumentException fifthFailure;
                    fifthFailed: {
                        caseEight: {
                            IllegalArgumentException fourthFailure;
                            fourthFailed: {
                                caseFiveToSeven: {
                                    IllegalArgumentException thirdFailure;
                                    thirdFailed: {
                                        caseFour: {
                                            IllegalArgumentException secondFailure;
                                            secondFailed: {
                                                caseOneOrThree: {
                                                    IllegalArgumentException firstFailure;
                                                    firstFailed: {
                                                        try {
                                                            formatArgs = new Object[size];
                                                            if (tokens == null) {
                                                                break firstArgument;
                                                            }
                                                            switch (index) {
                                                                case 1:
                                                                case 3:
                                                                    break caseOneOrThree;
                                                                case 4:
                                                                    break caseFour;
                                                                case 5:
                                                                case 6:
                                                                case 7:
                                                                    break caseFiveToSeven;
                                                                case 8:
                                                                    break caseEight;
                                                                case 9:
                                                                    break caseNine;
                                                                default:
                                                                    break;
                                                            }
                                                        } catch (IllegalArgumentException ex) {
                                                            try {
                                                                throw passThrough(ex);
                                                            } catch (IllegalArgumentException inner) {
                                                                firstFailure = inner;
                                                                break firstFailed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                formatArgs[0] = decrypt(-126613620 + -(char) -31458,
                                                                        126613620 + 11160, (int) key);
                                                                if (tokens == null) {
                                                                    break caseOneOrThree;
                                                                }
                                                                break firstArgument;
                                                            } catch (IllegalArgumentException ex) {
                                                                firstFailure = ex;
                                                            }
                                                        } catch (IllegalArgumentException ex) {
                                                            secondFailure = ex;
                                                            break secondFailed;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(firstFailure);
                                                    } catch (IllegalArgumentException ex) {
                                                        secondFailure = ex;
                                                        break secondFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        formatArgs[0] = decrypt(-126613620 + -(char) -31453, -126613620 - 23567,
                                                                (int) key);
                                                        if (tokens == null) {
                                                            break caseFour;
                                                        }
                                                        break firstArgument;
                                                    } catch (IllegalArgumentException ex) {
                                                        secondFailure = ex;
                                                    }
                                                } catch (IllegalArgumentException ex) {
                                                    thirdFailure = ex;
                                                    break thirdFailed;
                                                }
                                            }
                                            try {
                                                throw passThrough(secondFailure);
                                            } catch (IllegalArgumentException ex) {
                                                thirdFailure = ex;
                                                break thirdFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                formatArgs[0] = decrypt(-126613620 + -(char) -31452, -126613620 - 10026, (int) key);
                                                if (tokens == null) {
                                                    break caseFiveToSeven;
                                                }
                                                break firstArgument;
                                            } catch (IllegalArgumentException ex) {
                                                thirdFailure = ex;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            fourthFailure = ex;
                                            break fourthFailed;
                                        }
                                    }
                                    try {
                                        throw passThrough(thirdFailure);
                                    } catch (IllegalArgumentException ex) {
                                        fourthFailure = ex;
                                        break fourthFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[0] = decrypt(-126613620 + -(char) -31455, 126613620 + 22063, (int) key);
                                        if (tokens == null) {
                                            break caseEight;
                                        }
                                        break firstArgument;
                                    } catch (IllegalArgumentException ex) {
                                        fourthFailure = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    fifthFailure = ex;
                                    break fifthFailed;
                                }
                            }
                            try {
                                throw passThrough(fourthFailure);
                            } catch (IllegalArgumentException ex) {
                                fifthFailure = ex;
                                break fifthFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[0] = decrypt(-126613620 + -(char) -31454, -126613620 - 15150, (int) key);
                                if (tokens == null) {
                                    break caseNine;
                                }
                                break firstArgument;
                            } catch (IllegalArgumentException ex) {
                                fifthFailure = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            lastFailure = ex;
                            throw passThrough(lastFailure);
                        }
                    }
                    try {
                        throw passThrough(fifthFailure);
                    } catch (IllegalArgumentException ex) {
                        lastFailure = ex;
                        throw passThrough(lastFailure);
                    }
                }
                try {
                    formatArgs[0] = decrypt(-126613620 + -(char) -31433, 126613620 + 27759, (int) key);
                    break firstArgument;
                } catch (IllegalArgumentException ex) {
                    lastFailure = ex;
                }
                throw passThrough(lastFailure);
            }
            secondArgument: {
                IllegalArgumentException lateFailure;
                caseSeven: {
                    IllegalArgumentException middleFailure;
                    sixFailed: {
                        caseSix: {
                            IllegalArgumentException earlyFailure;
                            switchFailed: {
                                try {
                                    switch (index) {
                                        case 5:
                                            break;
                                        case 6:
                                            break caseSix;
                                        case 7:
                                            break caseSeven;
                                        default:
                                            formatArgs[1] = decrypt(-126613620 + -(char) -31432, -126613620 - 16742, (int) key);
                                            if (tokens == null) {
                                                break;
                                            }
                                            break secondArgument;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw passThrough(ex);
                                    } catch (IllegalArgumentException inner) {
                                        earlyFailure = inner;
                                        break switchFailed;
                                    }
                                }
                                try {
                                    try {
                                        formatArgs[1] = decrypt(-126613620 + -(char) -31435, 126613620 + 18807, (int) key);
                                        if (tokens == null) {
                                            break caseSix;
                                        }
                                        break secondArgument;
                                    } catch (IllegalArgumentException ex) {
                                        earlyFailure = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    middleFailure = ex;
                                    break sixFailed;
                                }
                            }
                            try {
                                throw passThrough(earlyFailure);
                            } catch (IllegalArgumentException ex) {
                                middleFailure = ex;
                                break sixFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[1] = decrypt(-126613620 + -(char) -31434, -126613620 + -(char) -31423, (int) key);
                                if (tokens == null) {
                                    break caseSeven;
                                }
                                break secondArgument;
                            } catch (IllegalArgumentException ex) {
                                middleFailure = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            lateFailure = ex;
                            throw passThrough(lateFailure);
                        }
                    }
                    try {
                        throw passThrough(middleFailure);
                    } catch (IllegalArgumentException ex) {
                        lateFailure = ex;
                        throw passThrough(lateFailure);
                    }
                }
                try {
                    formatArgs[1] = decrypt(-126613620 + -(char) -31429, -126613620 - 22290, (int) key);
                    break secondArgument;
                } catch (IllegalArgumentException ex) {
                    lateFailure = ex;
                }
                throw passThrough(lateFailure);
            }
            thirdArgument: {
                IllegalArgumentException lateFailure;
                caseEightOrNine: {
                    IllegalArgumentException earlyFailure;
                    switchFailed: {
                        try {
                            switch (index) {
                                case 5:
                                case 6:
                                case 7:
                                    break;
                                case 8:
                                case 9:
                                    break caseEightOrNine;
                                default:
                                    formatArgs[2] = decrypt(-126613620 + -(char) -31428, -126613620 - 30037, (int) key);
                                    if (tokens == null) {
                                        break;
                                    }
                                    break thirdArgument;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IllegalArgumentException inner) {
                                earlyFailure = inner;
                                break switchFailed;
                            }
                        }
                        try {
                            try {
                                if (tokens == null) {
                                    break caseEightOrNine;
                                }
                                break thirdArgument;
                            } catch (IllegalArgumentException ex) {
                                earlyFailure = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            lateFailure = ex;
                            throw passThrough(lateFailure);
                        }
                    }
                    try {
                        throw passThrough(earlyFailure);
                    } catch (IllegalArgumentException ex) {
                        lateFailure = ex;
                        throw passThrough(lateFailure);
                    }
                }
                try {
                    formatArgs[2] = decrypt(-126613620 + -(char) -31431, 126613620 + 12957, (int) key);
                    break thirdArgument;
                } catch (IllegalArgumentException ex) {
                    lateFailure = ex;
                }
                throw passThrough(lateFailure);
            }
            RuntimeException problem;
            created: {
                String message;
                try {
                    message = String.format(format, formatArgs);
                    switch (index) {
                        case 5:
                        case 6:
                        case 7:
                            break;
                        default:
                            problem = new IllegalArgumentException(message);
                            break created;
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                problem = new IllegalStateException(message);
            }
            throw problem;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception passThrough(Exception exception) {
        return exception;
    }

    // Decrypts the table entry selected by the given key parts, caching the result.
    private static String decrypt(int first, int second, int third) {
        int index = (first ^ third ^ 0xffff9434) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 247; break;
                case 1: seed = 229; break;
                case 2: seed = 83; break;
                case 3: seed = 159; break;
                case 4: seed = 180; break;
                case 5: seed = 12; break;
                case 6: seed = 163; break;
                case 7: seed = 99; break;
                case 8: seed = 103; break;
                case 9: seed = 178; break;
                case 10: seed = 1; break;
                case 11: seed = 25; break;
                case 12: seed = 67; break;
                case 13: seed = 113; break;
                case 14: seed = 218; break;
                case 15: seed = 227; break;
                case 16: seed = 94; break;
                case 17: seed = 134; break;
                case 18: seed = 44; break;
                case 19: seed = 90; break;
                case 20: seed = 149; break;
                case 21: seed = 115; break;
                case 22: seed = 248; break;
                case 23: seed = 196; break;
                case 24: seed = 6; break;
                case 25: seed = 200; break;
                case 26: seed = 198; break;
                case 27: seed = 5; break;
                case 28: seed = 143; break;
                case 29: seed = 203; break;
                case 30: seed = 121; break;
                case 31: seed = 255; break;
                case 32: seed = 214; break;
                case 33: seed = 162; break;
                case 34: seed = 45; break;
                case 35: seed = 72; break;
                case 36: seed = 246; break;
                case 37: seed = 243; break;
                case 38: seed = 152; break;
                case 39: seed = 192; break;
                case 40: seed = 222; break;
                case 41: seed = 114; break;
                case 42: seed = 64; break;
                case 43: seed = 40; break;
                case 44: seed = 86; break;
                case 45: seed = 69; break;
                case 46: seed = 55; break;
                case 47: seed = 205; break;
                case 48: seed = 95; break;
                case 49: seed = 160; break;
                case 50: seed = 76; break;
                case 51: seed = 158; break;
                case 52: seed = 47; break;
                case 53: seed = 173; break;
                case 54: seed = 212; break;
                case 55: seed = 111; break;
                case 56: seed = 155; break;
                case 57: seed = 79; break;
                case 58: seed = 147; break;
                case 59: seed = 230; break;
                case 60: seed = 9; break;
                case 61: seed = 182; break;
                case 62: seed = 193; break;
                case 63: seed = 29; break;
                case 64: seed = 213; break;
                case 65: seed = 234; break;
                case 66: seed = 167; break;
                case 67: seed = 225; break;
                case 68: seed = 78; break;
                case 69: seed = 235; break;
                case 70: seed = 216; break;
                case 71: seed = 98; break;
                case 72: seed = 34; break;
                case 73: seed = 93; break;
                case 74: seed = 224; break;
                case 75: seed = 106; break;
                case 76: seed = 220; break;
                case 77: seed = 124; break;
                case 78: seed = 65; break;
                case 79: seed = 7; break;
                case 80: seed = 26; break;
                case 81: seed = 2; break;
                case 82: seed = 96; break;
                case 83: seed = 215; break;
                case 84: seed = 130; break;
                case 85: seed = 109; break;
                case 86: seed = 142; break;
                case 87: seed = 249; break;
                case 88: seed = 239; break;
                case 89: seed = 208; break;
                case 90: seed = 102; break;
                case 91: seed = 100; break;
                case 92: seed = 171; break;
                case 93: seed = 129; break;
                case 94: seed = 74; break;
                case 95: seed = 30; break;
                case 96: seed = 154; break;
                case 97: seed = 127; break;
                case 98: seed = 151; break;
                case 99: seed = 118; break;
                case 100: seed = 28; break;
                case 101: seed = 31; break;
                case 102: seed = 84; break;
                case 103: seed = 210; break;
                case 104: seed = 242; break;
                case 105: seed = 89; break;
                case 106: seed = 97; break;
                case 107: seed = 185; break;
                case 108: seed = 250; break;
                case 109: seed = 22; break;
                case 110: seed = 189; break;
                case 111: seed = 138; break;
                case 112: seed = 174; break;
                case 113: seed = 59; break;
                case 114: seed = 17; break;
                case 115: seed = 168; break;
                case 116: seed = 125; break;
                case 117: seed = 101; break;
                case 118: seed = 38; break;
                case 119: seed = 166; break;
                case 120: seed = 80; break;
                case 121: seed = 35; break;
                case 122: seed = 20; break;
                case 123: seed = 51; break;
                case 124: seed = 77; break;
                case 125: seed = 48; break;
                case 126: seed = 39; break;
                case 127: seed = 68; break;
                case 128: seed = 209; break;
                case 129: seed = 184; break;
                case 130: seed = 204; break;
                case 131: seed = 21; break;
                case 132: seed = 157; break;
                case 133: seed = 104; break;
                case 134: seed = 42; break;
                case 135: seed = 131; break;
                case 136: seed = 122; break;
                case 137: seed = 70; break;
                case 138: seed = 32; break;
                case 139: seed = 228; break;
                case 140: seed = 27; break;
                case 141: seed = 194; break;
                case 142: seed = 232; break;
                case 143: seed = 41; break;
                case 144: seed = 88; break;
                case 145: seed = 49; break;
                case 146: seed = 217; break;
                case 147: seed = 46; break;
                case 148: seed = 153; break;
                case 149: seed = 107; break;
                case 150: seed = 145; break;
                case 151: seed = 56; break;
                case 152: seed = 231; break;
                case 153: seed = 18; break;
                case 154: seed = 148; break;
                case 155: seed = 251; break;
                case 156: seed = 8; break;
                case 157: seed = 141; break;
                case 158: seed = 140; break;
                case 159: seed = 116; break;
                case 160: seed = 146; break;
                case 161: seed = 108; break;
                case 162: seed = 187; break;
                case 163: seed = 175; break;
                case 164: seed = 207; break;
                case 165: seed = 165; break;
                case 166: seed = 105; break;
                case 167: seed = 33; break;
                case 168: seed = 11; break;
                case 169: seed = 19; break;
                case 170: seed = 221; break;
                case 171: seed = 119; break;
                case 172: seed = 219; break;
                case 173: seed = 161; break;
                case 174: seed = 82; break;
                case 175: seed = 190; break;
                case 176: seed = 16; break;
                case 177: seed = 110; break;
                case 178: seed = 191; break;
                case 179: seed = 135; break;
                case 180: seed = 199; break;
                case 181: seed = 133; break;
                case 182: seed = 36; break;
                case 183: seed = 24; break;
                case 184: seed = 13; break;
                case 185: seed = 254; break;
                case 186: seed = 123; break;
                case 187: seed = 57; break;
                case 188: seed = 3; break;
                case 189: seed = 169; break;
                case 190: seed = 0; break;
                case 191: seed = 233; break;
                case 192: seed = 245; break;
                case 193: seed = 150; break;
                case 194: seed = 58; break;
                case 195: seed = 237; break;
                case 196: seed = 164; break;
                case 197: seed = 195; break;
                case 198: seed = 15; break;
                case 199: seed = 37; break;
                case 200: seed = 253; break;
                case 201: seed = 54; break;
                case 202: seed = 43; break;
                case 203: seed = 120; break;
                case 204: seed = 211; break;
                case 205: seed = 81; break;
                case 206: seed = 156; break;
                case 207: seed = 206; break;
                case 208: seed = 136; break;
                case 209: seed = 4; break;
                case 210: seed = 236; break;
                case 211: seed = 63; break;
                case 212: seed = 10; break;
                case 213: seed = 23; break;
                case 214: seed = 112; break;
                case 215: seed = 139; break;
                case 216: seed = 87; break;
                case 217: seed = 137; break;
                case 218: seed = 188; break;
                case 219: seed = 144; break;
                case 220: seed = 179; break;
                case 221: seed = 52; break;
                case 222: seed = 181; break;
                case 223: seed = 53; break;
                case 224: seed = 91; break;
                case 225: seed = 183; break;
                case 226: seed = 14; break;
                case 227: seed = 177; break;
                case 228: seed = 201; break;
                case 229: seed = 92; break;
                case 230: seed = 132; break;
                case 231: seed = 226; break;
                case 232: seed = 73; break;
                case 233: seed = 240; break;
                case 234: seed = 186; break;
                case 235: seed = 128; break;
                case 236: seed = 126; break;
                case 237: seed = 252; break;
                case 238: seed = 85; break;
                case 239: seed = 50; break;
                case 240: seed = 61; break;
                case 241: seed = 223; break;
                case 242: seed = 117; break;
                case 243: seed = 172; break;
                case 244: seed = 244; break;
                case 245: seed = 75; break;
                case 246: seed = 202; break;
                case 247: seed = 197; break;
                case 248: seed = 60; break;
                case 249: seed = 241; break;
                case 250: seed = 170; break;
                case 251: seed = 176; break;
                case 252: seed = 62; break;
                case 253: seed = 66; break;
                case 254: seed = 71; break;
                default: seed = 238; break;
            }
            int base = seed;
            int mixed;
            int evenKey = ((mixed = second ^ third) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
