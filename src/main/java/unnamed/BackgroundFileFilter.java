package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Kind 0: the saved emulator backgrounds ("selected_bg_...png") in the files folder. */
public final class BackgroundFileFilter implements FileFilter {
    public final int kind;

    public BackgroundFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("selected_bg_") && file.getName().endsWith(".png");
    }
}
