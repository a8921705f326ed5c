// Stand-in for the graph library's unknown-format-version error of its serialized data.
package I.io;

import java.io.IOException;

public class BadVersionException extends IOException {
    public BadVersionException() {
        super("unsupported data version");
    }
}
