package com.intellij.ide.codewithme.ui;

import static com.jetbrains.codeWithMe.model.ArgPacker.pack;

import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.buildinfo.LicensedAssetResponse;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.inproduct.ConsentHolder;
import com.intellij.ide.inproduct.LicenseModel;
import com.intellij.ide.remote.ActionItem;
import com.intellij.ide.remote.ExpandableItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseAgreementPanel extends LicenseBasePanel<ExpandableItem> {
    @NotNull
    private final LicenseModel model;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[38];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        chunks:
        while (true) {
            int seed = 17;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int end = chars.length;
                int index = 0;
                int currentSeed = seed;
                boolean checkEnd = chars.length > 1;
                while (true) {
                    if (checkEnd) {
                        if (end <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    break chunks;
                                default:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\n';
                                    position = -1;
                                    break;
                            }
                            seed = 124;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int mask = currentSeed;
                    char[] target = chars;
                    int at = index;
                    while (true) {
                        char original = target[at];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 43;
                                break;
                            case 1:
                                salt = 72;
                                break;
                            case 2:
                                salt = 111;
                                break;
                            case 3:
                                salt = 91;
                                break;
                            case 4:
                                salt = 88;
                                break;
                            case 5:
                                salt = 105;
                                break;
                            default:
                                salt = 65;
                                break;
                        }
                        target[at] = (char) (original ^ (mask ^ salt));
                        index++;
                        if (currentSeed != 0) {
                            checkEnd = true;
                            break;
                        }
                        mask = currentSeed;
                        target = chars;
                        at = currentSeed;
                    }
                }
            }
        }
        encodedStrings = strings;
        decodedStrings = new String[38];
    }

    LicenseAgreementPanel(@NotNull ActionTrackingState actionTracker,
                          @NotNull ExpandableItem item,
                          @NotNull long key,
                          @NotNull LicenseModel model) {
        super((int) ((key ^ 0x4a62dd475860L) >>> 32), (int) ((key ^ 0x4a62dd475860L) << 32 >>> 48),
                (short) ((key ^ 0x4a62dd475860L) << 48 >>> 48), item);
        long callbackKey = key ^ 0x299674a6aacbL;
        setLayout(new BorderLayout());
        this.model = model;
        Border bounds = (Border) call(this, pack(key ^ 0xeb46f1f8f97L), -4959145349029626348L, key);
        setBorder(bounds);
        Consumer<Pair> action = pair -> {
            long actionKey = 134223832257730L;
            long contentKey = actionKey ^ 0x682f967e6f45L;
            int contentHigh = (int) (contentKey >>> 32);
            int contentMid = (int) (contentKey << 32 >>> 48);
            short contentLow = (short) (contentKey << 48 >>> 48);
            long emptyKey = actionKey ^ 0x579ec9e0742dL;
            long singleKey = actionKey ^ 0x59aa68d72e1eL;
            long multiKey = actionKey ^ 0x7bdca4e6bbcL;
            Border border = (Border) call(this, pack(actionKey ^ 0x1a936c8fa285L), -7620222839838289146L, actionKey);
            setBorder(border);
            ActionItem ai = (ActionItem) pair.getFirst();
            ItemKey groupItem = (ItemKey) pair.getSecond();
            if (ai == null
                    || (Boolean) call(ai, pack(actionKey ^ 0x2b269b38dedcL), -7587469902256565312L, actionKey)) {
                Object loadingPanel = call(null, pack(actionKey ^ 0x457e1b6e0bd3L, ai), -7621092500246629166L,
                        actionKey);
                call(this, pack(loadingPanel, contentHigh, contentMid, contentLow), -7621159227697124286L, actionKey);
                return;
            }
            List population = (List) call(ai, pack(actionKey ^ 0x18715104f35dL), -7589233248816979223L, actionKey);
            if (population == null) {
                return;
            }
            if ((Boolean) call(population, pack(), -7683522440723898559L, actionKey)) {
                Object emptyPanel = call(this, pack((int) (emptyKey >>> 32), (int) (emptyKey << 32 >>> 48),
                        (short) (emptyKey << 48 >>> 48)), -7620935453990010942L, actionKey);
                call(this, pack(emptyPanel, contentHigh, contentMid, contentLow), -7621159227697124286L, actionKey);
                return;
            }
            if ((Integer) call(population, pack(), -7573902862364559066L, actionKey) == 1) {
                Object asset = call(population, pack(0), -7573819233282862341L, actionKey);
                Object singlePanel = call(this, pack((LicensedAssetResponse) asset, (int) (singleKey >>> 32),
                        (int) (singleKey << 32 >>> 48), groupItem, (short) (singleKey << 48 >>> 48)),
                        -7621051473375504793L, actionKey);
                call(this, pack(singlePanel, contentHigh, contentMid, contentLow), -7621159227697124286L, actionKey);
                return;
            }
            Object multiPanel = call(this, pack((int) (multiKey >>> 32), (int) (multiKey << 32 >>> 48), population,
                    (short) (multiKey << 48 >>> 48), groupItem), -7620811725942816547L, actionKey);
            call(this, pack(multiPanel, contentHigh, contentMid, contentLow), -7621159227697124286L, actionKey);
        };
        call(item, pack((int) (callbackKey >>> 32), read(null, -4925500663963651093L, key),
                read(null, -4924204380999428741L, key), action, (int) (callbackKey << 32 >>> 48),
                (short) (callbackKey << 48 >>> 48)), -4951271937945767196L, key);
    }

    private static int getPanelGap() {
        return 8;
    }

    @NotNull
    private Border createInsetBorder(long key) {
        JBInsets insets = (JBInsets) call(this, pack(key ^ 0x7663270536d3L), 3838648429843521004L, key);
        return JBUI.Borders.empty(insets);
    }

    @NotNull
    private JBInsets createInsets(long key) {
        long marginKey = key ^ 0x7aabaef5ddb0L;
        int panelVerticalGap = (Integer) call(null, pack(), 146977909358894323L, key);
        int scaledGap = JBUI.scale(panelVerticalGap);
        int marginLeft = (Integer) call(this, pack(marginKey), 147769220732448208L, key);
        int marginRight = (Integer) call(this, pack(marginKey), 147769220732448208L, key);
        return new JBInsets(scaledGap, marginLeft, 0, marginRight);
    }

    @NotNull
    private Border createPaddedBorder(long key) {
        int sourceX = (Integer) call(this, pack(key ^ 0x73b45be67841L), -6341646286878554079L, key);
        int compensation = sourceX - (Integer) call(null, pack(), -6456513912493126937L, key);
        return JBUI.Borders.empty(4, compensation, 8, compensation);
    }

    private static int getLargeGap() {
        return 16;
    }

    @Override
    void configure(long key) {}

    private void replaceContent(@NotNull JComponent panel, int keyHigh, int keyMid, short keyLow) {
        // The three key parts carry one long key, split by the callers.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        removeAll();
        add(panel, decodeString(39189930 + 21410, 39189930 + 13778, (int) key));
        revalidate();
        repaint();
    }

    @NotNull
    private static JComponent createLinkPanel(long key, ActionItem item) {
        long panelKey = key ^ 0x6aa69ef2a410L;
        long borderKey = key ^ 0x6ad0f9829ad1L;
        long messageKey = key ^ 0x6f23da6af167L;
        long linkKey = key ^ 0x7059badda5d1L;
        JBPanel panel = (JBPanel) call(null, pack((int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48),
                (short) (panelKey << 48 >>> 48)), -7094566812171259766L, key);
        JBEmptyBorder border = (JBEmptyBorder) call(null, pack(borderKey), -7066605304965572122L, key);
        panel.setBorder(border);
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.SequentialGroup groupHorizontal = layout.createSequentialGroup();
        GroupLayout.SequentialGroup groupVertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(groupHorizontal);
        layout.setVerticalGroup(groupVertical);
        String licenseStatusText = (String) call(null, pack(messageKey,
                decodeString(-1891209030 - 15071, -1891209030 - -48, (int) key), new Object[0]),
                -7028615733868616971L, key);
        JLabel licenseStatus = new JLabel(licenseStatusText);
        licenseStatus.setIcon(AnimatedIcon.Default.INSTANCE);
        Object activateLinkText = call(null, pack(messageKey,
                decodeString(-1891209030 - 15074, -1891209030 - 7132, (int) key), new Object[0]),
                -7028615733868616971L, key);
        ActionLink activateLinkButton = (ActionLink) call(null, pack(linkKey, activateLinkText,
                (ActionListener) event -> {
                    long actionKey = 48492505239449L;
                    call(item, pack(actionKey ^ 0x195a71815c7aL), -8315309806936801037L, actionKey);
                }), -7083690341322098756L, key);
        groupHorizontal.addComponent(licenseStatus).addGap(JBUI.scale(16)).addComponent(activateLinkButton)
                .addGap(0, 0, 32767);
        groupVertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(licenseStatus)
                .addComponent(activateLinkButton)).addGap(0, 0, 32767);
        return panel;
    }

    @NotNull
    private static JBEmptyBorder createHeaderBorder(long key) {
        return JBUI.Borders.empty(15, 0, 18, 0);
    }

    @NotNull
    private JComponent createButtonRow(int keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long buttonStateKey = key ^ 0x7aab76d7ba1bL;
        long rowKey = key ^ 0x65d01b22b14cL;
        ExpandableItem item = (ExpandableItem) read(this, -2128127532257099307L, key);
        ActionItem ai = (ActionItem) call(item, pack(read(null, -2116904198657270881L, key),
                key ^ 0x57f537dac3f5L), -2122437570664438107L, key);
        ConsentHolder zz = ai == null ? null
                : (ConsentHolder) call(ai, pack(key ^ 0x4fef98e48770L), -2125427379797076284L, key);
        String message = zz == null ? null
                : (String) call(zz, pack(key ^ 0x760053afd5d7L), -2098343504526007116L, key);
        String labelText = (String) call(null, pack(key ^ 0x7dc308e48e99L,
                decodeString(1573364280 + (char) -22545, -1573364280 + -(char) -28301, (int) key), new Object[]{}),
                -2194583589154956021L, key);
        JLabel label = new JLabel(labelText);
        Object buttonText = call(null, pack(key ^ 0x7dc308e48e99L,
                decodeString(1573364280 + (char) -22552, 1573364280 + (char) -9281, (int) key), new Object[0]),
                -2194583589154956021L, key);
        JButton button = (JButton) call(null, pack(key ^ 0x6093423757bL, buttonText,
                read(this, -2128598000966801283L, key)), -2139276121607193033L, key);
        button.addActionListener(event -> {
            long actionKey = 70930320769754L;
            ExpandableItem target = (ExpandableItem) read(this, -4593053387264400416L, actionKey);
            call(target, pack(actionKey ^ 0x61b16481c0a3L), -4478206262156333369L, actionKey);
        });
        call(this, pack(button, key ^ 0x2a58186a6e5dL), -2141352337037263263L, key);
        call(this, pack(button, (int) (buttonStateKey >>> 32), (int) (buttonStateKey << 32 >>> 48),
                (short) (buttonStateKey << 48 >>> 48)), -2157072591954997414L, key);
        JComponent[] components = new JComponent[3];
        components[0] = button;
        components[1] = (JButton) call(this, pack(key ^ 0x57e37b85912eL), -2155990583226854810L, key);
        components[2] = (JComponent) call(this, pack(key ^ 0x40bb5c3d7ef1L), -2156352724192842986L, key);
        Object actionRow = call(null, pack((int) (rowKey >>> 32), (int) (rowKey << 32 >>> 48),
                (short) (rowKey << 48 >>> 48), components), -2141293793817243560L, key);
        return (JComponent) call(null, pack(key ^ 0xb5773d803a5L, label, actionRow), -2156266999282834199L, key);
    }

    @NotNull
    private JComponent createAccessLicensePanel(@NotNull LicensedAssetResponse asset, @Nullable int keyHigh, int keyMid,
                                                @Nullable ItemKey itemKey, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long buttonKey = key ^ 0x7bd9e50bc434L;
        long rowKey = key ^ 0x6be4ba15eb7fL;
        ActionBar builder = (ActionBar) call(this, pack(itemKey, key ^ 0x65eedc7e47ccL), -5178979105482881303L, key);
        JBBox box = JBBox.createHorizontalBox();
        JComponent option = (JComponent) call(builder, pack(key ^ 0x49421fc9026eL, asset, false),
                -5053681067026892894L, key);
        box.add(option);
        box.add(Box.createHorizontalGlue());
        JComponent[] components = new JComponent[3];
        components[0] = (JButton) call(this, pack((Supplier<LicensedAssetResponse>) () -> asset,
                (int) (buttonKey >>> 32), (int) (buttonKey << 32 >>> 48), (short) (buttonKey << 48 >>> 48)),
                -5178900904800618111L, key);
        components[1] = (JButton) call(this, pack(key ^ 0x59d7dab2cb1dL), -5177046340066457515L, key);
        components[2] = (JComponent) call(this, pack(key ^ 0x4e8ffd0a24c2L), -5179114643867733723L, key);
        Object actionRow = call(null, pack((int) (rowKey >>> 32), (int) (rowKey << 32 >>> 48),
                (short) (rowKey << 48 >>> 48), components), -5153359772859168149L, key);
        return (JComponent) call(null, pack(key ^ 0x563d2ef5996L, box, actionRow), -5179024526281916710L, key);
    }

    private ActionBar createBuilder(@Nullable ItemKey itemKey, long key) {
        long optionKey = key ^ 0x40952df0754bL;
        ActionBar actionBar = new ActionBar((LicenseModel) read(this, -138943618391322092L, key),
                key ^ 0x3692d59c3c21L);
        Object configured = call(actionBar, pack(itemKey, (int) (optionKey >>> 32), (int) (optionKey << 32 >>> 48),
                (short) (optionKey << 48 >>> 48)), -139154377687609792L, key);
        Object next = call(configured, pack(key ^ 0x66ca5f01fdeaL), -139046714290999822L, key);
        return (ActionBar) call(next, pack(key ^ 0x7fccf4f9a97dL), -138787820145008502L, key);
    }

    @NotNull
    private JComponent createMultiChoiceLicensePanel(@NotNull int keyHigh, @Nullable int keyMid, @NotNull List assets,
                                                     short keyLow, @Nullable ItemKey acceptLicenseListener) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long panelKey = key ^ 0x28654fd2c47fL;
        long optionKey = key ^ 0x79d4c81e60baL;
        long buttonKey = key ^ 0x25ce47928196L;
        long rowKey = key ^ 0x35f3188caeddL;
        Object configured = call(this, pack(acceptLicenseListener, key ^ 0x3bf97ee7026eL), -179352445101767861L, key);
        ActionBar builder = (ActionBar) call(configured, pack(key ^ 0x78e68ff2d2f8L), -179189485255404825L, key);
        JBPanel containerPanel = (JBPanel) call(null, pack((int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48),
                (short) (panelKey << 48 >>> 48)), -151913124316720923L, key);
        GroupLayout groupLayout = new GroupLayout(containerPanel);
        containerPanel.setLayout(groupLayout);
        GroupLayout.ParallelGroup col = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup group = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(col);
        groupLayout.setVerticalGroup(group);
        ButtonGroup buttonGroup = new ButtonGroup();
        AtomicReference<LicensedAssetResponse> state = new AtomicReference<>();
        for (int i = 0; i < (Integer) call(assets, pack(), -191384548565822822L, key); i++) {
            LicensedAssetResponse asset = (LicensedAssetResponse) call(assets, pack(i), -191292804471113401L, key);
            int gapBefore = (Integer) call(null, pack(), -179267634345922493L, key);
            group.addGap(JBUI.scale(gapBefore));
            Object option = call(builder, pack((int) (optionKey >>> 32), (int) (optionKey << 32 >>> 48), asset,
                    groupLayout, col, (short) (optionKey << 48 >>> 48), group, false), -178505766848593584L, key);
            JRadioButton licensePickerRow = (JRadioButton) call(null, pack(option), -144435519009793279L, key);
            buttonGroup.add(licensePickerRow);
            // The first option starts out selected.
            if (i == 0) {
                licensePickerRow.setSelected(true);
                call(state, pack(asset), -93308917144307667L, key);
            }
            licensePickerRow.addActionListener(event -> {
                long selectKey = 41629252967960L;
                call(state, pack(asset), -2318552835577308853L, selectKey);
            });
            int gapAfter = (Integer) call(null, pack(), -179267634345922493L, key);
            group.addGap(JBUI.scale(gapAfter));
        }
        JComponent[] components = new JComponent[3];
        call(null, pack(state), -144435519009793279L, key);
        components[0] = (JButton) call(this, pack((Supplier<LicensedAssetResponse>) () -> state.get(),
                (int) (buttonKey >>> 32), (int) (buttonKey << 32 >>> 48), (short) (buttonKey << 48 >>> 48)),
                -179432569783075805L, key);
        components[1] = (JButton) call(this, pack(key ^ 0x7c0782b8ebfL), -178681773008155145L, key);
        components[2] = (JComponent) call(this, pack(key ^ 0x10985f936160L), -179501061581294457L, key);
        JComponent actionRow = (JComponent) call(null, pack((int) (rowKey >>> 32), (int) (rowKey << 32 >>> 48),
                (short) (rowKey << 48 >>> 48), components), -154872256992358455L, key);
        Object scrollPane = call(null, pack(key ^ 0x1a583a06f2b7L, containerPanel), -178648366069241883L, key);
        Object scrollPanel = call(this, pack(scrollPane, actionRow, key ^ 0x76198fd1a94dL), -179071854883977469L, key);
        return (JComponent) call(null, pack(key ^ 0x5b7470761c34L, scrollPanel, actionRow), -179520881281238152L, key);
    }

    @NotNull
    private JComponent createScrollPanel(@NotNull JScrollPane scrollPane, @NotNull JComponent container, long key) {
        long panelKey = key ^ 0x5e7cc0036d32L;
        long separatorKey = key ^ 0x72c51783ce3fL;
        long viewKey = key ^ 0x18ad1e227fe0L;
        JBPanel panelWrapper = (JBPanel) call(null, pack((int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48),
                (short) (panelKey << 48 >>> 48)), 6100475103541229992L, key);
        GroupLayout groupLayout = new GroupLayout(panelWrapper);
        panelWrapper.setLayout(groupLayout);
        GroupLayout.ParallelGroup hGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
        GroupLayout.SequentialGroup vGroup = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(hGroup);
        groupLayout.setVerticalGroup(vGroup);
        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        JSeparator separatorTop = (JSeparator) call(null, pack(scrollBar.isVisible(), (int) (separatorKey >>> 32),
                (int) (separatorKey << 32 >>> 48), (short) (separatorKey << 48 >>> 48)), 6139451592292106977L, key);
        JSeparator separatorBottom = (JSeparator) call(null, pack(scrollBar.isVisible(), (int) (separatorKey >>> 32),
                (int) (separatorKey << 32 >>> 48), (short) (separatorKey << 48 >>> 48)), 6139451592292106977L, key);
        int separatorHeight = JBUI.scale(1);
        int outerGap = (Integer) call(null, pack(), 6101593496911596116L, key);
        int innerGap = (Integer) call(null, pack(), 6110939464086296846L, key);
        JBEmptyBorder border = JBUI.Borders.emptyTop(outerGap - innerGap);
        Border panelBorder;
        if (scrollBar.isVisible()) {
            panelBorder = (Border) call(this, pack(key ^ 0x144bfb06f356L), 6138995696278872579L, key);
        } else {
            panelBorder = (Border) call(this, pack(key ^ 0x6b3729106074L), 6111092323830010359L, key);
        }
        setBorder(panelBorder);
        call(null, pack((int) (viewKey >>> 32), scrollPane, (int) (viewKey << 32 >>> 48), (short) (viewKey << 48 >>> 48),
                scrollBar.isVisible() ? border : null), 6139047293587158576L, key);
        JBEmptyBorder paneBorder = null;
        if (scrollBar.isVisible()) {
            paneBorder = JBUI.Borders.empty(0, (Integer) call(null, pack(), 6139477792049084849L, key));
        }
        scrollPane.setBorder(paneBorder);
        JBEmptyBorder containerBorder = null;
        if (scrollBar.isVisible()) {
            containerBorder = JBUI.Borders.empty(0, (Integer) call(null, pack(), 6139477792049084849L, key));
        }
        container.setBorder(containerBorder);
        scrollBar.addComponentListener(new SeparatorResizeListener(this, separatorTop, separatorBottom, scrollPane,
                border, container));
        hGroup.addComponent(separatorTop).addComponent(scrollPane, -1, -1, 32767).addComponent(separatorBottom);
        vGroup.addComponent(separatorTop, separatorHeight, separatorHeight, separatorHeight).addComponent(scrollPane)
                .addComponent(separatorBottom, separatorHeight, separatorHeight, separatorHeight);
        return panelWrapper;
    }

    private static void applyViewBorder(@NotNull int keyHigh, @NotNull @Nullable JScrollPane scrollPane, int keyMid,
                                        short keyLow, @Nullable Border border) {
        Component comp = scrollPane.getViewport().getView();
        if (!(comp instanceof JComponent)) {
            return;
        }
        ((JComponent) comp).setBorder(border);
    }

    @NotNull
    static JSeparator createSeparator(boolean visible, int keyHigh, int keyMid, short keyLow) {
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
        separator.setVisible(visible);
        separator.setOpaque(true);
        return separator;
    }

    @NotNull
    private static JComponent createSplitPanel(@NotNull long key, @NotNull JComponent comp, @NotNull JComponent comp2) {
        long panelKey = key ^ 0x73113fa4d84bL;
        JBPanel panel = (JBPanel) call(null, pack((int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48),
                (short) (panelKey << 48 >>> 48)), -2175220318961414959L, key);
        GroupLayout lo = new GroupLayout(panel);
        panel.setLayout(lo);
        GroupLayout.ParallelGroup hGroup = lo.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vGroup = lo.createSequentialGroup();
        lo.setHorizontalGroup(hGroup);
        lo.setVerticalGroup(vGroup);
        hGroup.addComponent(comp).addComponent(comp2);
        vGroup.addComponent(comp, -1, -1, -2).addGap(JBUI.scale(16)).addComponent(comp2, -1, -1, -2);
        // A scroll pane on top takes the free space itself.
        if (!(comp instanceof JScrollPane)) {
            vGroup.addGap(0, 0, 32767);
        }
        return panel;
    }

    @NotNull
    private JButton createButton(@NotNull Supplier supplier, int keyHigh, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long buttonKey = key ^ 0x56f388226a64L;
        long stateKey = key ^ 0xf4632eb241cL;
        Object text = call(null, pack(key ^ 0x82e4cd8109eL,
                decodeString(435414540 + (char) -4582, 435414540 + (char) -17964, (int) key), new Object[0]),
                9190773952987317004L, key);
        JButton button = (JButton) call(this, pack((int) (buttonKey >>> 32), text, (Runnable) () -> {
            long actionKey = 38593050866372L;
            long selectKey = actionKey ^ 0x5a855e255b12L;
            ExpandableItem item = (ExpandableItem) read(this, 8096436239268828158L, actionKey);
            Object selected = call(supplier, pack(), 8305812062253343262L, actionKey);
            call(item, pack((int) (selectKey >>> 32), (LicensedAssetResponse) selected, (int) (selectKey << 32 >>> 48),
                    (short) (selectKey << 48 >>> 48)), 8197709239041422123L, actionKey);
        }, (int) (buttonKey << 32 >>> 48), (short) (buttonKey << 48 >>> 48)), 8941800005301153595L, key);
        call(this, pack(button, (int) (stateKey >>> 32), (int) (stateKey << 32 >>> 48), (short) (stateKey << 48 >>> 48)),
                8941892684746199389L, key);
        return button;
    }

    @NotNull
    private JComponent createLink(long key) {
        Object licence = call(null, pack(key ^ 0x3d7854d9f068L,
                decodeString(32898570 - (char) -14025, -32898570 - -(char) -885, (int) key), new Object[0]),
                -6955240759298022406L, key);
        ActionLink link = (ActionLink) call(null, pack(key ^ 0x2202346ea4deL, licence, (ActionListener) event -> {
            long actionKey = 92307678058037L;
            ExpandableItem item = (ExpandableItem) read(this, 6101569565827659535L, actionKey);
            call(item, pack(actionKey ^ 0x40fa51a31897L), 6102871573916800588L, actionKey);
        }), -7151998293460748621L, key);
        return link;
    }

    /** Invokes the member found for the given key and rethrows whatever it throws, unwrapped. */
    private static Object call(Object target, Object[] arguments, long methodKey, long key) {
        try {
            Method method = ArgPacker.findMethod(methodKey, key);
            try {
                return method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Reads the field found for the given key. */
    private static Object read(Object target, long fieldKey, long key) {
        try {
            return ArgPacker.findField(fieldKey, key).get(target);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static String decodeString(int salt, int seed, int key) {
        int idx = salt ^ key ^ 0xffffaacb;
        idx &= 0xffff;
        if (decodedStrings[idx] == null) {
            char[] data = encodedStrings[idx].toCharArray();
            int k1, k2;
            switch (data[0] & 0xff) {
                case 0:
                    k1 = 0x5b;
                    break;
                case 1:
                    k1 = 0x1d;
                    break;
                case 2:
                    k1 = 0x8a;
                    break;
                case 3:
                    k1 = 0xf7;
                    break;
                case 4:
                    k1 = 0x16;
                    break;
                case 5:
                    k1 = 0x2e;
                    break;
                case 6:
                    k1 = 0x0f;
                    break;
                case 7:
                    k1 = 0xcb;
                    break;
                case 8:
                    k1 = 0x22;
                    break;
                case 9:
                    k1 = 0xc6;
                    break;
                case 10:
                    k1 = 0x79;
                    break;
                case 11:
                    k1 = 0x36;
                    break;
                case 12:
                    k1 = 0xb3;
                    break;
                case 13:
                    k1 = 0xd3;
                    break;
                case 14:
                    k1 = 0x23;
                    break;
                case 15:
                    k1 = 0x83;
                    break;
                case 16:
                    k1 = 0x25;
                    break;
                case 17:
                    k1 = 0x92;
                    break;
                case 18:
                    k1 = 0x42;
                    break;
                case 19:
                    k1 = 0x10;
                    break;
                case 20:
                    k1 = 0x6c;
                    break;
                case 21:
                    k1 = 0xd1;
                    break;
                case 22:
                    k1 = 0x0b;
                    break;
                case 23:
                    k1 = 0x73;
                    break;
                case 24:
                    k1 = 0xc1;
                    break;
                case 25:
                    k1 = 0xbf;
                    break;
                case 26:
                    k1 = 0xc8;
                    break;
                case 27:
                    k1 = 0x5d;
                    break;
                case 28:
                    k1 = 0x52;
                    break;
                case 29:
                    k1 = 0x3e;
                    break;
                case 30:
                    k1 = 0x4f;
                    break;
                case 31:
                    k1 = 0xbd;
                    break;
                case 32:
                    k1 = 0xbe;
                    break;
                case 33:
                    k1 = 0x66;
                    break;
                case 34:
                    k1 = 0xfa;
                    break;
                case 35:
                    k1 = 0x8e;
                    break;
                case 36:
                    k1 = 0xd6;
                    break;
                case 37:
                    k1 = 0x21;
                    break;
                case 38:
                    k1 = 0x30;
                    break;
                case 39:
                    k1 = 0xd0;
                    break;
                case 40:
                    k1 = 0x26;
                    break;
                case 41:
                    k1 = 0x89;
                    break;
                case 42:
                    k1 = 0xeb;
                    break;
                case 43:
                    k1 = 0x98;
                    break;
                case 44:
                    k1 = 0xfc;
                    break;
                case 45:
                    k1 = 0xb7;
                    break;
                case 46:
                    k1 = 0xbc;
                    break;
                case 47:
                    k1 = 0x75;
                    break;
                case 48:
                    k1 = 0x81;
                    break;
                case 49:
                    k1 = 0x61;
                    break;
                case 50:
                    k1 = 0xaa;
                    break;
                case 51:
                    k1 = 0xab;
                    break;
                case 52:
                    k1 = 0xfd;
                    break;
                case 53:
                    k1 = 0x2a;
                    break;
                case 54:
                    k1 = 0x50;
                    break;
                case 55:
                    k1 = 0x63;
                    break;
                case 56:
                    k1 = 0x80;
                    break;
                case 57:
                    k1 = 0xee;
                    break;
                case 58:
                    k1 = 0xf2;
                    break;
                case 59:
                    k1 = 0x9b;
                    break;
                case 60:
                    k1 = 0x91;
                    break;
                case 61:
                    k1 = 0xfe;
                    break;
                case 62:
                    k1 = 0xbb;
                    break;
                case 63:
                    k1 = 0xba;
                    break;
                case 64:
                    k1 = 0xd5;
                    break;
                case 65:
                    k1 = 0xc2;
                    break;
                case 66:
                    k1 = 0x43;
                    break;
                case 67:
                    k1 = 0x9e;
                    break;
                case 68:
                    k1 = 0xa6;
                    break;
                case 69:
                    k1 = 0xd9;
                    break;
                case 70:
                    k1 = 0x1e;
                    break;
                case 71:
                    k1 = 0x97;
                    break;
                case 72:
                    k1 = 0x96;
                    break;
                case 73:
                    k1 = 0x7a;
                    break;
                case 74:
                    k1 = 0x02;
                    break;
                case 75:
                    k1 = 0xf4;
                    break;
                case 76:
                    k1 = 0x5c;
                    break;
                case 77:
                    k1 = 0xe1;
                    break;
                case 78:
                    k1 = 0x34;
                    break;
                case 79:
                    k1 = 0x57;
                    break;
                case 80:
                    k1 = 0xb9;
                    break;
                case 81:
                    k1 = 0x3a;
                    break;
                case 82:
                    k1 = 0xc3;
                    break;
                case 83:
                    k1 = 0x9c;
                    break;
                case 84:
                    k1 = 0x41;
                    break;
                case 85:
                    k1 = 0xa0;
                    break;
                case 86:
                    k1 = 0x7d;
                    break;
                case 87:
                    k1 = 0x00;
                    break;
                case 88:
                    k1 = 0x5a;
                    break;
                case 89:
                    k1 = 0xf5;
                    break;
                case 90:
                    k1 = 0xcc;
                    break;
                case 91:
                    k1 = 0x29;
                    break;
                case 92:
                    k1 = 0x71;
                    break;
                case 93:
                    k1 = 0x3c;
                    break;
                case 94:
                    k1 = 0x78;
                    break;
                case 95:
                    k1 = 0x87;
                    break;
                case 96:
                    k1 = 0xb4;
                    break;
                case 97:
                    k1 = 0x77;
                    break;
                case 98:
                    k1 = 0xff;
                    break;
                case 99:
                    k1 = 0x68;
                    break;
                case 100:
                    k1 = 0x62;
                    break;
                case 101:
                    k1 = 0xdb;
                    break;
                case 102:
                    k1 = 0x0d;
                    break;
                case 103:
                    k1 = 0xf8;
                    break;
                case 104:
                    k1 = 0x51;
                    break;
                case 105:
                    k1 = 0x85;
                    break;
                case 106:
                    k1 = 0x15;
                    break;
                case 107:
                    k1 = 0x6d;
                    break;
                case 108:
                    k1 = 0xce;
                    break;
                case 109:
                    k1 = 0xe3;
                    break;
                case 110:
                    k1 = 0xad;
                    break;
                case 111:
                    k1 = 0xa5;
                    break;
                case 112:
                    k1 = 0xe6;
                    break;
                case 113:
                    k1 = 0xac;
                    break;
                case 114:
                    k1 = 0x6b;
                    break;
                case 115:
                    k1 = 0x9f;
                    break;
                case 116:
                    k1 = 0x33;
                    break;
                case 117:
                    k1 = 0x12;
                    break;
                case 118:
                    k1 = 0x04;
                    break;
                case 119:
                    k1 = 0xae;
                    break;
                case 120:
                    k1 = 0x28;
                    break;
                case 121:
                    k1 = 0xb2;
                    break;
                case 122:
                    k1 = 0x4b;
                    break;
                case 123:
                    k1 = 0x01;
                    break;
                case 124:
                    k1 = 0xa7;
                    break;
                case 125:
                    k1 = 0x14;
                    break;
                case 126:
                    k1 = 0xd4;
                    break;
                case 127:
                    k1 = 0x6a;
                    break;
                case 128:
                    k1 = 0x0e;
                    break;
                case 129:
                    k1 = 0x58;
                    break;
                case 130:
                    k1 = 0x45;
                    break;
                case 131:
                    k1 = 0xf9;
                    break;
                case 132:
                    k1 = 0x47;
                    break;
                case 133:
                    k1 = 0x49;
                    break;
                case 134:
                    k1 = 0x69;
                    break;
                case 135:
                    k1 = 0xcf;
                    break;
                case 136:
                    k1 = 0x03;
                    break;
                case 137:
                    k1 = 0x08;
                    break;
                case 138:
                    k1 = 0x35;
                    break;
                case 139:
                    k1 = 0x6e;
                    break;
                case 140:
                    k1 = 0x64;
                    break;
                case 141:
                    k1 = 0x31;
                    break;
                case 142:
                    k1 = 0x05;
                    break;
                case 143:
                    k1 = 0x7f;
                    break;
                case 144:
                    k1 = 0xa1;
                    break;
                case 145:
                    k1 = 0xe7;
                    break;
                case 146:
                    k1 = 0x18;
                    break;
                case 147:
                    k1 = 0x17;
                    break;
                case 148:
                    k1 = 0x4c;
                    break;
                case 149:
                    k1 = 0x3b;
                    break;
                case 150:
                    k1 = 0x60;
                    break;
                case 151:
                    k1 = 0x8f;
                    break;
                case 152:
                    k1 = 0xa4;
                    break;
                case 153:
                    k1 = 0xe9;
                    break;
                case 154:
                    k1 = 0x4d;
                    break;
                case 155:
                    k1 = 0xd7;
                    break;
                case 156:
                    k1 = 0x46;
                    break;
                case 157:
                    k1 = 0x40;
                    break;
                case 158:
                    k1 = 0xc4;
                    break;
                case 159:
                    k1 = 0xea;
                    break;
                case 160:
                    k1 = 0xa8;
                    break;
                case 161:
                    k1 = 0x38;
                    break;
                case 162:
                    k1 = 0xc0;
                    break;
                case 163:
                    k1 = 0x74;
                    break;
                case 164:
                    k1 = 0xb1;
                    break;
                case 165:
                    k1 = 0x1b;
                    break;
                case 166:
                    k1 = 0x93;
                    break;
                case 167:
                    k1 = 0x3f;
                    break;
                case 168:
                    k1 = 0xb5;
                    break;
                case 169:
                    k1 = 0xf3;
                    break;
                case 170:
                    k1 = 0xdd;
                    break;
                case 171:
                    k1 = 0x27;
                    break;
                case 172:
                    k1 = 0xc5;
                    break;
                case 173:
                    k1 = 0x7e;
                    break;
                case 174:
                    k1 = 0x82;
                    break;
                case 175:
                    k1 = 0xfb;
                    break;
                case 176:
                    k1 = 0xb0;
                    break;
                case 177:
                    k1 = 0x11;
                    break;
                case 178:
                    k1 = 0x4e;
                    break;
                case 179:
                    k1 = 0xb8;
                    break;
                case 180:
                    k1 = 0xdc;
                    break;
                case 181:
                    k1 = 0x19;
                    break;
                case 182:
                    k1 = 0x72;
                    break;
                case 183:
                    k1 = 0xa9;
                    break;
                case 184:
                    k1 = 0xf1;
                    break;
                case 185:
                    k1 = 0x2b;
                    break;
                case 186:
                    k1 = 0xaf;
                    break;
                case 187:
                    k1 = 0x07;
                    break;
                case 188:
                    k1 = 0x65;
                    break;
                case 189:
                    k1 = 0x2d;
                    break;
                case 190:
                    k1 = 0xd2;
                    break;
                case 191:
                    k1 = 0xf6;
                    break;
                case 192:
                    k1 = 0x0c;
                    break;
                case 193:
                    k1 = 0x88;
                    break;
                case 194:
                    k1 = 0x8d;
                    break;
                case 195:
                    k1 = 0x84;
                    break;
                case 196:
                    k1 = 0xa2;
                    break;
                case 197:
                    k1 = 0x76;
                    break;
                case 198:
                    k1 = 0x20;
                    break;
                case 199:
                    k1 = 0x32;
                    break;
                case 200:
                    k1 = 0x99;
                    break;
                case 201:
                    k1 = 0x94;
                    break;
                case 202:
                    k1 = 0x8c;
                    break;
                case 203:
                    k1 = 0x55;
                    break;
                case 204:
                    k1 = 0xd8;
                    break;
                case 205:
                    k1 = 0x2f;
                    break;
                case 206:
                    k1 = 0x67;
                    break;
                case 207:
                    k1 = 0x95;
                    break;
                case 208:
                    k1 = 0xc7;
                    break;
                case 209:
                    k1 = 0xb6;
                    break;
                case 210:
                    k1 = 0x0a;
                    break;
                case 211:
                    k1 = 0x3d;
                    break;
                case 212:
                    k1 = 0xa3;
                    break;
                case 213:
                    k1 = 0x1f;
                    break;
                case 214:
                    k1 = 0x9a;
                    break;
                case 215:
                    k1 = 0x37;
                    break;
                case 216:
                    k1 = 0x70;
                    break;
                case 217:
                    k1 = 0xe0;
                    break;
                case 218:
                    k1 = 0xcd;
                    break;
                case 219:
                    k1 = 0xf0;
                    break;
                case 220:
                    k1 = 0x13;
                    break;
                case 221:
                    k1 = 0x24;
                    break;
                case 222:
                    k1 = 0x5e;
                    break;
                case 223:
                    k1 = 0xec;
                    break;
                case 224:
                    k1 = 0x48;
                    break;
                case 225:
                    k1 = 0x1c;
                    break;
                case 226:
                    k1 = 0x1a;
                    break;
                case 227:
                    k1 = 0x44;
                    break;
                case 228:
                    k1 = 0x09;
                    break;
                case 229:
                    k1 = 0xe5;
                    break;
                case 230:
                    k1 = 0x2c;
                    break;
                case 231:
                    k1 = 0x5f;
                    break;
                case 232:
                    k1 = 0xe4;
                    break;
                case 233:
                    k1 = 0x39;
                    break;
                case 234:
                    k1 = 0xda;
                    break;
                case 235:
                    k1 = 0x56;
                    break;
                case 236:
                    k1 = 0x90;
                    break;
                case 237:
                    k1 = 0x7b;
                    break;
                case 238:
                    k1 = 0x06;
                    break;
                case 239:
                    k1 = 0xed;
                    break;
                case 240:
                    k1 = 0x9d;
                    break;
                case 241:
                    k1 = 0x53;
                    break;
                case 242:
                    k1 = 0x6f;
                    break;
                case 243:
                    k1 = 0x4a;
                    break;
                case 244:
                    k1 = 0x7c;
                    break;
                case 245:
                    k1 = 0x8b;
                    break;
                case 246:
                    k1 = 0x54;
                    break;
                case 247:
                    k1 = 0x86;
                    break;
                case 248:
                    k1 = 0xef;
                    break;
                case 249:
                    k1 = 0xe2;
                    break;
                case 250:
                    k1 = 0xdf;
                    break;
                case 251:
                    k1 = 0xe8;
                    break;
                case 252:
                    k1 = 0xc9;
                    break;
                case 253:
                    k1 = 0x59;
                    break;
                case 254:
                    k1 = 0xca;
                    break;
                default:
                    k1 = 0xde;
            }
            int ivLow = seed ^ key;
            k2 = ivLow & 0xff;
            k2 = k2 - k1;
            if (k2 < 0) {
                k2 += 0x100;
            }
            int ivHigh = seed ^ key;
            ivHigh = (ivHigh & 0xffff) >>> 8;
            ivHigh = ivHigh - k1;
            if (ivHigh < 0) {
                ivHigh += 0x100;
            }
            for (int i = 0; i < data.length; i++) {
                switch (i & 1) {
                    case 0:
                        data[i] ^= k2;
                        k2 = (k2 >>> 3) | (k2 << 5);
                        k2 ^= data[i];
                        k2 &= 0xff;
                        break;
                    case 1:
                        data[i] ^= ivHigh;
                        ivHigh = (ivHigh >>> 3) | (ivHigh << 5);
                        ivHigh ^= data[i];
                        ivHigh &= 0xff;
                        break;
                }
            }
            decodedStrings[idx] = new String(data).intern();
        }
        return decodedStrings[idx];
    }
}
