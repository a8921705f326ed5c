// Stand-in for the graph library's text settings of a page decoration.
package app.graph.view;

import java.awt.Color;
import java.awt.Font;

public interface TextProperties {
    String getText();

    void setText(String text);

    Font getFont();

    void setFont(Font font);

    Color getColor();

    void setColor(Color color);
}
