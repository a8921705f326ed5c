package com.intellij.ide.inproduct;

import com.intellij.account.state.ComponentState;
import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.inproduct.ItemInfo;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.buildinfo.ApplicationBuildInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {

    private final Map<String, Icon> iconCache;

    private final PluginListHost host;

    private boolean highlightEnabled;

    private static final String[] strings;
    private static final String[] stringCache;

    // Decodes the string table used by decodeString.
    static {
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            int seed = 17;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int chunkSeed = seed;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    stringCache = new String[18];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    offset = -1;
                                    break;
                            }
                            seed = 68;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int target = index;
                    while (true) {
                        char current = chars[target];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 21;
                                break;
                            case 1:
                                mask = 85;
                                break;
                            case 2:
                                mask = 22;
                                break;
                            case 3:
                                mask = 83;
                                break;
                            case 4:
                                mask = 127;
                                break;
                            case 5:
                                mask = 106;
                                break;
                            default:
                                mask = 20;
                                break;
                        }
                        chars[target] = (char) (current ^ (chunkSeed ^ mask));
                        index++;
                        if (chunkSeed != 0) {
                            checkEnd = true;
                            break;
                        }
                        target = chunkSeed;
                    }
                }
            }
        }
    }

    private static void fetchPlugins(int keyPart1, int keyPart2, short keyPart3, Consumer consumer) {
        try {
            long key = (long) keyPart1 << 32 | (long) keyPart2 << 48 >>> 32 | (long) keyPart3 << 48 >>> 48;
            String sessionTag = ProductNotifications.getSessionTag();
            if (sessionTag != null) {
                if (PluginManagerCore.arePluginsInitialized()) {
                    Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(PluginManagerCore.getPlugins());
                    Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-4427100442943534730L, key);
                    Object plugins;
                    try {
                        plugins = m.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(plugins);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-4470361474789467231L, key);
                    try {
                        m.invoke(consumer, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            } else if (keyPart3 > 0) {
                return;
            }
            CompletableFuture enabledPlugins = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(consumer, (Executor) r -> SwingUtilities.invokeLater(r));
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-4400443139766051815L, key);
            try {
                m.invoke(enabledPlugins, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public PluginListCellRenderer(int keyPart1, int keyPart2, PluginListHost host, short keyPart3) {
        try {
            long key = (long) keyPart1 << 32 | (long) keyPart2 << 48 >>> 32 | (long) keyPart3 << 48 >>> 48;
            long fetchKey = key ^ 0x490b98fdbbd5L;
            int fetchKey1 = (int) (fetchKey >>> 32);
            int fetchKey2 = (int) (fetchKey << 32 >>> 48);
            int fetchKey3 = (int) (fetchKey << 48 >>> 48);
            this.iconCache = new HashMap<>();
            com.jetbrains.codeWithMe.model.ArgPacker.findField(8736177329875674241L, key).setBoolean(this, true);
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(fetchKey1, fetchKey2, (short) fetchKey3, (Consumer<List>) list -> {
                try {
                    long lambdaKey = 33237905720765L;
                    String sessionTag = ProductNotifications.getSessionTag();
                    Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                    Method iteratorMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4966255577581888331L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    do {
                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                        Method hasNextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4965457769071656481L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            return;
                        }
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                        Method nextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4966087771163639635L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        if (sessionTag != null && descriptor.getProductCode() == null) {
                            continue;
                        }
                        Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                        Object cache = com.jetbrains.codeWithMe.model.ArgPacker.findField(5175956512376191531L, lambdaKey).get(this);
                        Object[] putArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(descriptor.getProductCode(), icon);
                        Method putMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4966316937508342075L, lambdaKey);
                        try {
                            putMethod.invoke(cache, putArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } while (sessionTag != null);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(8735684051274508866L, key);
            try {
                m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            this.host = host;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void setHighlightEnabled(int keyPart1, int keyPart2, boolean enabled, short keyPart3) {
        try {
            long key = (long) keyPart1 << 32 | (long) keyPart2 << 48 >>> 32 | (long) keyPart3 << 48 >>> 48;
            com.jetbrains.codeWithMe.model.ArgPacker.findField(-3736186262983487078L, key).setBoolean(this, enabled);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Component renderItem(JList list, ItemKey itemKey, long key, int index, boolean isSelected, boolean cellHasFocus) {
        try {
            long infoKey = key ^ 0x185d263e1a0L;
            long stateKey = key ^ 0x19dafccf7569L;
            long checkKey = key ^ 0x7c264fd37653L;
            int checkKey1 = (int) (checkKey >>> 32);
            int checkKey2 = (int) (checkKey << 32 >>> 48);
            int checkKey3 = (int) (checkKey << 48 >>> 48);
            long flagKey = key ^ 0x687480d6d344L;
            long iconKey = key ^ 0x7a6832338acbL;
            long nameKey = key ^ 0x451b2e747b5bL;
            long subtitleKey = key ^ 0x3eb8702c2008L;
            long colorKey = key ^ 0x4301f570e50bL;
            long currentKey = key ^ 0x4ee2029ccee5L;
            long messageKey = key ^ 0xa357aaf7792L;
            long sectionKey = key ^ 0x5ca91714912fL;
            int sectionKey1 = (int) (sectionKey >>> 32);
            int sectionKey2 = (int) (sectionKey << 32 >>> 48);
            int sectionKey3 = (int) (sectionKey << 48 >>> 48);
            JPanel panel = new JPanel(new BorderLayout());
            String sessionTag = ProductNotifications.getSessionTag();
            panel.setOpaque(false);
            Color textColor = UIUtil.getListForeground(isSelected, true);

            Object owner = com.jetbrains.codeWithMe.model.ArgPacker.findField(1985538049622973755L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, infoKey);
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2017072888464449767L, key);
            ItemInfo info;
            try {
                info = (ItemInfo) m.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object stateValue = info;
            if (key > 0L && (sessionTag == null || info != null)) {
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(stateKey);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1773955421791532774L, key);
                try {
                    stateValue = m.invoke(info, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ComponentState state = (ComponentState) stateValue;

            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(checkKey1, itemKey, checkKey2, (short) checkKey3);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1743791978748802561L, key);
            boolean skipDisabled;
            try {
                skipDisabled = (Boolean) m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean disabled;
            if (skipDisabled) {
                disabled = false;
            } else if (key > 0L && sessionTag != null && state == null) {
                disabled = true;
            } else {
                Object flag = state;
                if (key > 0L) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(flagKey);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1774210946303204159L, key);
                    try {
                        flag = m.invoke(state, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                disabled = (Boolean) flag;
            }

            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, disabled, iconKey);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985805029098626279L, key);
            Icon icon;
            try {
                icon = (Icon) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, decodeString(797167740 - 15647, 797167740 + 3237, (int) key));

            Box textPanel = new JBBox(1);
            textPanel.add(Box.createVerticalGlue());
            textPanel.setBorder(JBUI.Borders.emptyRight(10));

            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, nameKey);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985686503424026633L, key);
            String displayName;
            try {
                displayName = (String) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel leftLabel = new JLabel(displayName);
            leftLabel.setFont(leftLabel.getFont().deriveFont(13.0F).deriveFont(1));
            leftLabel.setForeground(textColor);
            textPanel.add(leftLabel);
            textPanel.add(Box.createVerticalStrut(JBUI.scale(3)));

            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(subtitleKey, itemKey);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985893495647023088L, key);
            String subtitle;
            try {
                subtitle = (String) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel rightLabel = new JLabel(subtitle);

            Color subtitleColor;
            if (key > 0L && sessionTag != null && state == null) {
                subtitleColor = textColor;
            } else {
                Object expired = state;
                if (key > 0L) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(flagKey);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1774210946303204159L, key);
                    try {
                        expired = m.invoke(state, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean accent = (Boolean) expired;
                if (sessionTag != null && !accent) {
                    subtitleColor = textColor;
                } else {
                    if (sessionTag != null) {
                        accent = isSelected;
                    }
                    if (accent) {
                        args = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                        m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985874409643785102L, key);
                        try {
                            subtitleColor = (JBColor) m.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        args = com.jetbrains.codeWithMe.model.ArgPacker.pack(colorKey);
                        m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1986087188668999561L, key);
                        try {
                            subtitleColor = (JBColor) m.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }
            rightLabel.setForeground(subtitleColor);
            if (sessionTag != null) {
                if (!SystemInfo.isWindows) {
                    Font font = rightLabel.getFont();
                    rightLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                textPanel.add(rightLabel);
                textPanel.add(Box.createVerticalGlue());
                panel.add(textPanel, decodeString(797167740 - 15648, -797167740 - -8839, (int) key));
            }
            SelectablePanel selectablePanel = SelectablePanel.wrap(panel);

            int verticalInset = com.jetbrains.codeWithMe.model.ArgPacker.findField(1985603477664040498L, key).getBoolean(this) ? 1 : 0;
            if (key >= 0L && sessionTag != null) {
                if (verticalInset == 0) {
                    selectablePanel.setOpaque(false);
                }
                verticalInset = isSelected ? 1 : 0;
            }
            if (sessionTag != null) {
                if (verticalInset != 0) {
                    selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
                }
                selectablePanel.setBackground(UIUtil.getListBackground());
                selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                verticalInset = 0;
            }
            JBInsets insets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            selectablePanel.setSelectionInsets(insets);
            selectablePanel.setBorder(JBUI.Borders.empty(insets));

            Component component = selectablePanel;
            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, currentKey);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985427003062145376L, key);
            boolean current;
            try {
                current = (Boolean) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // checkOpacity: only the opacity is adjusted; header: 0 none, 1 header with line, 2 header without line
            boolean checkOpacity = false;
            boolean keepOpaque = true;
            int header = 0;
            if (sessionTag == null) {
                checkOpacity = true;
                keepOpaque = current;
            } else {
                boolean recheck = !current;
                if (current) {
                    if (key >= 0L) {
                        boolean startsGroup = index == 0;
                        if (!startsGroup && key > 0L) {
                            args = com.jetbrains.codeWithMe.model.ArgPacker.pack((ItemKey) list.getModel().getElementAt(index - 1), currentKey);
                            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985427003062145376L, key);
                            try {
                                startsGroup = !(Boolean) m.invoke(this, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (startsGroup) {
                            header = 1;
                        } else {
                            recheck = true;
                        }
                    } else if (index == 0) {
                        checkOpacity = true;
                        keepOpaque = false;
                    }
                }
                if (recheck) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, currentKey);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985427003062145376L, key);
                    boolean stillCurrent;
                    try {
                        stillCurrent = (Boolean) m.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!stillCurrent) {
                        if (key <= 0L) {
                            checkOpacity = true;
                            keepOpaque = index != 0;
                        } else if (index == 0) {
                            header = 2;
                        }
                    }
                }
            }

            if (header != 0) {
                short sectionKeyLow = (short) sectionKey3;
                if (header == 1) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(797167740 - 15645, -797167740 - 11394, (int) key), new Object[0]);
                } else {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(797167740 - 15646, 797167740 + 11270, (int) key), new Object[0]);
                }
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1765466218771227648L, key);
                Object caption;
                try {
                    caption = m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(sectionKey1, sectionKey2, list, sectionKeyLow, selectablePanel, caption, header == 2);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1985964433715943378L, key);
                try {
                    component = (JPanel) m.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            if (checkOpacity) {
                if (!keepOpaque) {
                    ((JPanel) component).setOpaque(false);
                }
            } else if (key > 0L && sessionTag != null) {
                ((JPanel) component).getAccessibleContext()
                        .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(leftLabel.getText(),
                                decodeString(797167740 - 15651, 797167740 - 821, (int) key), rightLabel.getText()));
                if (!com.jetbrains.codeWithMe.model.ArgPacker.findField(1985603477664040498L, key).getBoolean(this)) {
                    ((JPanel) component).setOpaque(false);
                }
            }
            if (key >= 0L && ApplicationService.get() == null) {
                ProductNotifications.setSessionTag("");
            }
            return component;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nls
    private String getDisplayName(ItemKey itemKey, long key) {
        try {
            long messageKey = key ^ 0x4f2e54db0cc9L;
            if (itemKey == (ItemKey) com.jetbrains.codeWithMe.model.ArgPacker.findField(6963262463461651080L, key).get(null)) {
                Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(33029640 - 5637, 33029640 - 24895, (int) key), new Object[0]);
                Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(7195475908813905755L, key);
                try {
                    return (String) m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object owner = com.jetbrains.codeWithMe.model.ArgPacker.findField(6977563793710179936L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey);
            Method m1 = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(6957351001331879536L, key);
            try {
                return (String) m1.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    private JPanel createSectionPanel(int keyPart1, int keyPart2, @Nls JList list, short keyPart3, SelectablePanel selectablePanel, @Nls String section, boolean hideSeparatorLine) {
        try {
            long key = (long) keyPart1 << 32 | (long) keyPart2 << 48 >>> 32 | (long) keyPart3 << 48 >>> 48;

            Box namePanel = new JBBox(0);
            namePanel.setOpaque(com.jetbrains.codeWithMe.model.ArgPacker.findField(-8457448394394790115L, key).getBoolean(this));
            namePanel.setBackground(list.getBackground());
            GroupHeaderSeparator groupHeaderSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
            groupHeaderSeparator.setCaption(section);
            groupHeaderSeparator.setHideLine(hideSeparatorLine);
            groupHeaderSeparator.setCaptionCentered(false);
            namePanel.add(groupHeaderSeparator);

            JPanel panel = new SectionPanel(this, new BorderLayout());
            panel.add(selectablePanel, decodeString(949471080 - (char) -15116, -949471080 - -20613, (int) key));
            panel.add(namePanel, decodeString(949471080 - (char) -15117, -949471080 - -(char) -28854, (int) key));
            return panel;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private boolean isCurrentItem(ItemKey itemKey, long key) {
        try {
            long selectionKey = key ^ 0x3e05796d0ce0L;
            int selectionKey1 = (int) (selectionKey >>> 32);
            int selectionKey2 = (int) (selectionKey << 32 >>> 48);
            int selectionKey3 = (int) (selectionKey << 48 >>> 48);
            String sessionTag = ProductNotifications.getSessionTag();
            Object owner = com.jetbrains.codeWithMe.model.ArgPacker.findField(-3068285379903728674L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(selectionKey1, selectionKey2, (short) selectionKey3);
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-3091691051354535640L, key);
            ItemKey selected;
            try {
                selected = (ItemKey) m.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean result = itemKey.equals(selected);
            if (sessionTag != null) {
                result = !result;
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NlsContexts.Label
    private String getSubtitle(long key, ItemKey itemKey) {
        try {
            long checkKey = key ^ 0x429e3fff565bL;
            int checkKey1 = (int) (checkKey >>> 32);
            int checkKey2 = (int) (checkKey << 32 >>> 48);
            int checkKey3 = (int) (checkKey << 48 >>> 48);
            long infoKey = key ^ 0x3f3da24fc1a8L;
            long stateKey = key ^ 0x27628ce35561L;
            long ownKey = key ^ 0x705a72b0eeedL;
            long messageKey = key ^ 0x348d0a83579aL;
            long flagKey = key ^ 0x56ccf0faf34cL;
            long dateKey = key ^ 0x66c0aa92e01L;
            int dateKey1 = (int) (dateKey >>> 32);
            int dateKey2 = (int) (dateKey << 32 >>> 48);
            int dateKey3 = (int) (dateKey << 48 >>> 48);
            String sessionTag = ProductNotifications.getSessionTag();

            if (sessionTag != null && itemKey == (ItemKey) com.jetbrains.codeWithMe.model.ArgPacker.findField(4319235656823417307L, key).get(null)) {
                return " ";
            }

            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(checkKey1, itemKey, checkKey2, (short) checkKey3);
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4051848957432911369L, key);
            boolean blank;
            try {
                blank = (Boolean) m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (blank) {
                return " ";
            }

            Object owner = com.jetbrains.codeWithMe.model.ArgPacker.findField(4289171694643363123L, key).get(this);
            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, infoKey);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4320688869890752751L, key);
            ItemInfo info;
            try {
                info = (ItemInfo) m.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object stateValue = info;
            if (key >= 0L && (sessionTag == null || info != null)) {
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(stateKey);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4077558348670506734L, key);
                try {
                    stateValue = m.invoke(info, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ComponentState state = (ComponentState) stateValue;

            if (key > 0L && sessionTag != null && state == null) {
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemKey, ownKey);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4289003474010567016L, key);
                boolean owned;
                try {
                    owned = (Boolean) m.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (owned) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(1605345360 + 4877, 1605345360 - 6670, (int) key), new Object[0]);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4073519694376829960L, key);
                    try {
                        return (String) m.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(1605345360 + 4876, 1605345360 + 15348, (int) key), new Object[0]);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4073519694376829960L, key);
                try {
                    return (String) m.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            if (sessionTag != null) {
                args = com.jetbrains.codeWithMe.model.ArgPacker.pack(flagKey);
                m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4077866306679814967L, key);
                boolean flagged;
                try {
                    flagged = (Boolean) m.invoke(state, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flagged) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(1605345360 + 4879, 1605345360 + 17868, (int) key), new Object[0]);
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4073519694376829960L, key);
                    try {
                        return (String) m.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(dateKey1, dateKey2, (short) dateKey3);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4314835124995692076L, key);
            Date currentDate;
            try {
                currentDate = (Date) m.invoke(state, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (key < 0L) {
                return (String) (Object) currentDate;
            }
            if (currentDate != null) {
                if (key <= 0L) {
                    return (String) (Object) state;
                }
                if (!(state instanceof ApplicationBuildInfo)) {
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(1605345360 + 4873, -1605345360 - 16631, (int) key), new Object[]{});
                    m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4073519694376829960L, key);
                    try {
                        return (String) m.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            args = com.jetbrains.codeWithMe.model.ArgPacker.pack(messageKey, decodeString(1605345360 + 4878, 1605345360 + 4281, (int) key), new Object[0]);
            m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4073519694376829960L, key);
            try {
                return (String) m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private Icon loadIcon(ItemKey item, boolean state, long key) {
        try {
            long k1 = key ^ 0x348a30af442eL;
            long k2 = key ^ 0x4a881091b050L;
            String sessionTag = ProductNotifications.getSessionTag();

            Icon value;
            if (sessionTag == null) {
                value = (Icon) (Object) this;
            } else {
                Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(item, k1);
                Method m5 = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7978446426133800021L, key);
                boolean installed;
                try {
                    installed = (Boolean) m5.invoke(this, args);
                } catch (InvocationTargetException iu) {
                    throw iu.getTargetException();
                }
                if (installed) {
                    Object map = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7978532256156046151L, key).get(this);
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(k2);
                    Method m4 = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7900546298884566679L, key);
                    Object value2;
                    try {
                        value2 = m4.invoke(item, args);
                    } catch (InvocationTargetException iu) {
                        throw iu.getTargetException();
                    }
                    args = com.jetbrains.codeWithMe.model.ArgPacker.pack(value2);
                    Method m6 = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7904815341456209686L, key);
                    try {
                        value = (Icon) m6.invoke(map, args);
                    } catch (InvocationTargetException iu) {
                        throw iu.getTargetException();
                    }
                } else {
                    value = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
                }
            }
            Icon logoIcon = value;
            if (key >= 0L && item == (ItemKey) com.jetbrains.codeWithMe.model.ArgPacker.findField(-7984243175697513704L, key).get(null)) {
                logoIcon = AllIcons.Plugins.PluginLogo;
            }
            if (sessionTag == null || logoIcon == null) {
                logoIcon = AllIcons.Plugins.PluginLogo;
            }
            if (state) {
                LayeredIcon icon = new LayeredIcon(2);
                icon.setIcon(logoIcon, 0, 0);
                icon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                logoIcon = icon;
            }
            return logoIcon;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    private static JBColor getAccentColor(long key) {
        JBColor obj = JBColor.namedColor(decodeString(-621533940 + -(char) -20815, 621533940 + (char) -16518, (int) key), new JBColor(new Color(13050413), DarculaColors.RED));
        return obj;
    }

    private static JBColor getPlaceholderColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        try {
            long key = 59876749779131L;
            Object[] args = com.jetbrains.codeWithMe.model.ArgPacker.pack(list, (ItemKey) value, key ^ 0x6c0ef41ab95fL, index, isSelected, cellHasFocus);
            Method m = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-6729715709539348619L, key);
            try {
                return (Component) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String decodeString(int id, int seed, int key) {
        int hashcode = (id ^ key) ^ 0xffff8ab9;
        hashcode &= 0xffff;
        if (stringCache[hashcode] != null) {
            return stringCache[hashcode];
        } else {
            char[] chars = strings[hashcode].toCharArray();
            int c = 0;
            switch (chars[0] & 0xFF) {
                case 0:
                    c = 160;
                    break;
                case 1:
                    c = 200;
                    break;
                case 2:
                    c = 0;
                    break;
                case 3:
                    c = 80;
                    break;
                case 4:
                    c = 175;
                    break;
                case 5:
                    c = 76;
                    break;
                case 6:
                    c = 145;
                    break;
                case 7:
                    c = 48;
                    break;
                case 8:
                    c = 110;
                    break;
                case 9:
                    c = 151;
                    break;
                case 10:
                    c = 249;
                    break;
                case 11:
                    c = 71;
                    break;
                case 12:
                    c = 83;
                    break;
                case 13:
                    c = 164;
                    break;
                case 14:
                    c = 212;
                    break;
                case 15:
                    c = 86;
                    break;
                case 16:
                    c = 205;
                    break;
                case 17:
                    c = 34;
                    break;
                case 18:
                    c = 215;
                    break;
                case 19:
                    c = 106;
                    break;
                case 20:
                    c = 213;
                    break;
                case 21:
                    c = 57;
                    break;
                case 22:
                    c = 113;
                    break;
                case 23:
                    c = 44;
                    break;
                case 24:
                    c = 191;
                    break;
                case 25:
                    c = 232;
                    break;
                case 26:
                    c = 130;
                    break;
                case 27:
                    c = 58;
                    break;
                case 28:
                    c = 25;
                    break;
                case 29:
                    c = 51;
                    break;
                case 30:
                    c = 16;
                    break;
                case 31:
                    c = 126;
                    break;
                case 32:
                    c = 32;
                    break;
                case 33:
                    c = 183;
                    break;
                case 34:
                    c = 69;
                    break;
                case 35:
                    c = 99;
                    break;
                case 36:
                    c = 188;
                    break;
                case 37:
                    c = 1;
                    break;
                case 38:
                    c = 115;
                    break;
                case 39:
                    c = 6;
                    break;
                case 40:
                    c = 141;
                    break;
                case 41:
                    c = 206;
                    break;
                case 42:
                    c = 47;
                    break;
                case 43:
                    c = 42;
                    break;
                case 44:
                    c = 148;
                    break;
                case 45:
                    c = 174;
                    break;
                case 46:
                    c = 17;
                    break;
                case 47:
                    c = 202;
                    break;
                case 48:
                    c = 101;
                    break;
                case 49:
                    c = 166;
                    break;
                case 50:
                    c = 52;
                    break;
                case 51:
                    c = 226;
                    break;
                case 52:
                    c = 237;
                    break;
                case 53:
                    c = 104;
                    break;
                case 54:
                    c = 157;
                    break;
                case 55:
                    c = 24;
                    break;
                case 56:
                    c = 136;
                    break;
                case 57:
                    c = 22;
                    break;
                case 58:
                    c = 169;
                    break;
                case 59:
                    c = 154;
                    break;
                case 60:
                    c = 173;
                    break;
                case 61:
                    c = 102;
                    break;
                case 62:
                    c = 70;
                    break;
                case 63:
                    c = 217;
                    break;
                case 64:
                    c = 132;
                    break;
                case 65:
                    c = 30;
                    break;
                case 66:
                    c = 142;
                    break;
                case 67:
                    c = 194;
                    break;
                case 68:
                    c = 5;
                    break;
                case 69:
                    c = 31;
                    break;
                case 70:
                    c = 36;
                    break;
                case 71:
                    c = 124;
                    break;
                case 72:
                    c = 228;
                    break;
                case 73:
                    c = 254;
                    break;
                case 74:
                    c = 28;
                    break;
                case 75:
                    c = 82;
                    break;
                case 76:
                    c = 103;
                    break;
                case 77:
                    c = 139;
                    break;
                case 78:
                    c = 163;
                    break;
                case 79:
                    c = 73;
                    break;
                case 80:
                    c = 231;
                    break;
                case 81:
                    c = 67;
                    break;
                case 82:
                    c = 236;
                    break;
                case 83:
                    c = 251;
                    break;
                case 84:
                    c = 68;
                    break;
                case 85:
                    c = 230;
                    break;
                case 86:
                    c = 46;
                    break;
                case 87:
                    c = 118;
                    break;
                case 88:
                    c = 127;
                    break;
                case 89:
                    c = 125;
                    break;
                case 90:
                    c = 15;
                    break;
                case 91:
                    c = 165;
                    break;
                case 92:
                    c = 38;
                    break;
                case 93:
                    c = 50;
                    break;
                case 94:
                    c = 91;
                    break;
                case 95:
                    c = 79;
                    break;
                case 96:
                    c = 170;
                    break;
                case 97:
                    c = 219;
                    break;
                case 98:
                    c = 214;
                    break;
                case 99:
                    c = 186;
                    break;
                case 100:
                    c = 195;
                    break;
                case 101:
                    c = 153;
                    break;
                case 102:
                    c = 116;
                    break;
                case 103:
                    c = 10;
                    break;
                case 104:
                    c = 143;
                    break;
                case 105:
                    c = 133;
                    break;
                case 106:
                    c = 122;
                    break;
                case 107:
                    c = 95;
                    break;
                case 108:
                    c = 245;
                    break;
                case 109:
                    c = 98;
                    break;
                case 110:
                    c = 140;
                    break;
                case 111:
                    c = 216;
                    break;
                case 112:
                    c = 94;
                    break;
                case 113:
                    c = 72;
                    break;
                case 114:
                    c = 243;
                    break;
                case 115:
                    c = 247;
                    break;
                case 116:
                    c = 185;
                    break;
                case 117:
                    c = 39;
                    break;
                case 118:
                    c = 97;
                    break;
                case 119:
                    c = 59;
                    break;
                case 120:
                    c = 168;
                    break;
                case 121:
                    c = 14;
                    break;
                case 122:
                    c = 178;
                    break;
                case 123:
                    c = 222;
                    break;
                case 124:
                    c = 135;
                    break;
                case 125:
                    c = 40;
                    break;
                case 126:
                    c = 210;
                    break;
                case 127:
                    c = 199;
                    break;
                case 128:
                    c = 33;
                    break;
                case 129:
                    c = 78;
                    break;
                case 130:
                    c = 171;
                    break;
                case 131:
                    c = 87;
                    break;
                case 132:
                    c = 252;
                    break;
                case 133:
                    c = 105;
                    break;
                case 134:
                    c = 84;
                    break;
                case 135:
                    c = 85;
                    break;
                case 136:
                    c = 146;
                    break;
                case 137:
                    c = 235;
                    break;
                case 138:
                    c = 35;
                    break;
                case 139:
                    c = 167;
                    break;
                case 140:
                    c = 81;
                    break;
                case 141:
                    c = 248;
                    break;
                case 142:
                    c = 253;
                    break;
                case 143:
                    c = 155;
                    break;
                case 144:
                    c = 144;
                    break;
                case 145:
                    c = 189;
                    break;
                case 146:
                    c = 3;
                    break;
                case 147:
                    c = 128;
                    break;
                case 148:
                    c = 43;
                    break;
                case 149:
                    c = 9;
                    break;
                case 150:
                    c = 18;
                    break;
                case 151:
                    c = 114;
                    break;
                case 152:
                    c = 233;
                    break;
                case 153:
                    c = 137;
                    break;
                case 154:
                    c = 64;
                    break;
                case 155:
                    c = 61;
                    break;
                case 156:
                    c = 201;
                    break;
                case 157:
                    c = 111;
                    break;
                case 158:
                    c = 62;
                    break;
                case 159:
                    c = 23;
                    break;
                case 160:
                    c = 181;
                    break;
                case 161:
                    c = 204;
                    break;
                case 162:
                    c = 109;
                    break;
                case 163:
                    c = 49;
                    break;
                case 164:
                    c = 158;
                    break;
                case 165:
                    c = 152;
                    break;
                case 166:
                    c = 192;
                    break;
                case 167:
                    c = 207;
                    break;
                case 168:
                    c = 26;
                    break;
                case 169:
                    c = 100;
                    break;
                case 170:
                    c = 190;
                    break;
                case 171:
                    c = 225;
                    break;
                case 172:
                    c = 29;
                    break;
                case 173:
                    c = 63;
                    break;
                case 174:
                    c = 88;
                    break;
                case 175:
                    c = 220;
                    break;
                case 176:
                    c = 193;
                    break;
                case 177:
                    c = 246;
                    break;
                case 178:
                    c = 162;
                    break;
                case 179:
                    c = 53;
                    break;
                case 180:
                    c = 198;
                    break;
                case 181:
                    c = 4;
                    break;
                case 182:
                    c = 11;
                    break;
                case 183:
                    c = 221;
                    break;
                case 184:
                    c = 156;
                    break;
                case 185:
                    c = 107;
                    break;
                case 186:
                    c = 184;
                    break;
                case 187:
                    c = 117;
                    break;
                case 188:
                    c = 187;
                    break;
                case 189:
                    c = 147;
                    break;
                case 190:
                    c = 196;
                    break;
                case 191:
                    c = 238;
                    break;
                case 192:
                    c = 182;
                    break;
                case 193:
                    c = 89;
                    break;
                case 194:
                    c = 66;
                    break;
                case 195:
                    c = 227;
                    break;
                case 196:
                    c = 55;
                    break;
                case 197:
                    c = 12;
                    break;
                case 198:
                    c = 92;
                    break;
                case 199:
                    c = 159;
                    break;
                case 200:
                    c = 138;
                    break;
                case 201:
                    c = 129;
                    break;
                case 202:
                    c = 93;
                    break;
                case 203:
                    c = 121;
                    break;
                case 204:
                    c = 239;
                    break;
                case 205:
                    c = 150;
                    break;
                case 206:
                    c = 240;
                    break;
                case 207:
                    c = 224;
                    break;
                case 208:
                    c = 208;
                    break;
                case 209:
                    c = 203;
                    break;
                case 210:
                    c = 74;
                    break;
                case 211:
                    c = 37;
                    break;
                case 212:
                    c = 90;
                    break;
                case 213:
                    c = 119;
                    break;
                case 214:
                    c = 2;
                    break;
                case 215:
                    c = 161;
                    break;
                case 216:
                    c = 45;
                    break;
                case 217:
                    c = 60;
                    break;
                case 218:
                    c = 149;
                    break;
                case 219:
                    c = 54;
                    break;
                case 220:
                    c = 21;
                    break;
                case 221:
                    c = 56;
                    break;
                case 222:
                    c = 96;
                    break;
                case 223:
                    c = 180;
                    break;
                case 224:
                    c = 112;
                    break;
                case 225:
                    c = 211;
                    break;
                case 226:
                    c = 7;
                    break;
                case 227:
                    c = 176;
                    break;
                case 228:
                    c = 41;
                    break;
                case 229:
                    c = 77;
                    break;
                case 230:
                    c = 134;
                    break;
                case 231:
                    c = 255;
                    break;
                case 232:
                    c = 131;
                    break;
                case 233:
                    c = 13;
                    break;
                case 234:
                    c = 223;
                    break;
                case 235:
                    c = 234;
                    break;
                case 236:
                    c = 27;
                    break;
                case 237:
                    c = 177;
                    break;
                case 238:
                    c = 172;
                    break;
                case 239:
                    c = 75;
                    break;
                case 240:
                    c = 65;
                    break;
                case 241:
                    c = 242;
                    break;
                case 242:
                    c = 19;
                    break;
                case 243:
                    c = 244;
                    break;
                case 244:
                    c = 108;
                    break;
                case 245:
                    c = 250;
                    break;
                case 246:
                    c = 20;
                    break;
                case 247:
                    c = 120;
                    break;
                case 248:
                    c = 218;
                    break;
                case 249:
                    c = 179;
                    break;
                case 250:
                    c = 123;
                    break;
                case 251:
                    c = 241;
                    break;
                case 252:
                    c = 197;
                    break;
                case 253:
                    c = 229;
                    break;
                case 254:
                    c = 209;
                    break;
                default:
                    c = 8;
                    break;
            }
            int shift = c;
            c = (seed ^ key) & 0xFF;
            c = c - shift >= 0 ? (c - shift) : (c - shift + 256);
            int highKey = ((seed ^ key) & 0xFFFF) >>> 8;
            highKey = highKey - shift >= 0 ? (highKey - shift) : (highKey - shift + 256);

            for (int count = 0; count < chars.length; count++) {
                if (count % 2 == 0) {
                    chars[count] = (char) (chars[count] ^ c);
                    c = c >>> 3 | c << 5;
                    c = (c ^ chars[count]) & 0xFF;
                } else {
                    chars[count] = (char) (chars[count] ^ highKey);
                    highKey = highKey >>> 3 | highKey << 5;
                    highKey = (highKey ^ chars[count]) & 0xFF;
                }
            }
            stringCache[hashcode] = (new String(chars)).intern();
            return stringCache[hashcode];
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
