/*
 * Represents one file in the plugin's data folder as a migration task that callers can check for
 * and remove; the constructor throws once the current time is past a fixed timestamp, so no
 * instance exists after it.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.io.File;
import java.util.Date;

public class CacheFileHandler implements MigrationTask {

    /**
     * The name is whatever UrlFetcher.fetchUrl returns, resolved against the data folder when the
     * instance is built.
     */
    public final File file = new File(GermPlugin.getPlugin().getDataFolder(), UrlFetcher.fetchUrl(""));

    public CacheFileHandler() {
        try {
            // refuses to construct after the expiry date
            Date migrated = new Date(1660752000778L);
            Date now = new Date();
            if (now.after(migrated))
                throw new Throwable(DynamicBase.decodeString(""));
        } catch (Throwable e) {
            // The throw keyword here only satisfies the compiler, since sneakyThrow raises the
            // original throwable itself.
            throw sneakyThrow(e);
        }
    }


    @Override
    public boolean delete() {
        try {
            file.delete();
        } catch (Exception ignored) {
            return true;
        }
        return true;
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
