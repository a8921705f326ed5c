// Stand-in for the host IDE's dialog base: a modal Swing dialog with the subclass's center panel and OK/Cancel.
package com.intellij.openapi.ui;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final JPanel content = new JPanel(new BorderLayout());
  private String title;
  private JDialog dialog;

  /**
   * canBeParent is ignored in this stub.
   */
  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JButton ok = new JButton(okAction);
    JButton cancel = new JButton(cancelAction);
    buttons.put(okAction, ok);
    buttons.put(cancelAction, cancel);
    Border border = createContentPaneBorder();
    if (border != null) content.setBorder(border);
    JComponent center = createCenterPanel();
    if (center != null) content.add(center, BorderLayout.CENTER);
    content.add(createSouthPanel(List.of(), List.of(ok, cancel), false), BorderLayout.SOUTH);
  }

  public void show() {
    dialog = new JDialog((Frame)null, title, true);
    dialog.setContentPane(content);
    dialog.pack();
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  /**
   * The exit code is dropped here; the host IDE keeps it for getExitCode.
   */
  public final void close(int exitCode) {
    if (dialog != null) dialog.dispose();
  }

  public void setTitle(String title) {
    this.title = title;
    if (dialog != null) dialog.setTitle(title);
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.get(action);
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public JRootPane getRootPane() {
    return dialog == null ? null : dialog.getRootPane();
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean noButtons) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if (!noButtons) {
      leftButtons.forEach(left::add);
      rightButtons.forEach(right::add);
    }
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  public void doCancelAction() {
    close(1);
  }

  protected void doOKAction() {
    close(0);
  }
}
