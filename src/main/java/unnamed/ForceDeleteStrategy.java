/*
 * Delete strategy named Force that removes files and whole directory trees through
 * FileUtils.forceDelete.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FileUtils;

public final class ForceDeleteStrategy extends FileDeleteStrategy
{
    public ForceDeleteStrategy()
    {
        super("Force");
    }

    @Override
    protected final boolean doDelete(File file) throws IOException
    {
        // A failure surfaces as an IOException, so reaching the next line means the delete worked.
        FileUtils.forceDelete(file);
        return true;
    }
}
