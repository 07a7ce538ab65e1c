/*
 * Implements a MigrationTask: isMigrationNeeded reports whether a named file exists under the
 * plugin's jar, and migrate logs a message and renames that file within the same parent.
 * Construction throws once the clock passes a fixed cutoff.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.io.File;
import java.util.Date;

public class ExpiringJarHandler implements MigrationTask{

    // Refuses to be constructed once the build's expiry date has passed
    public ExpiringJarHandler() {
        try {Date date = new Date(1660752000778l);
            // Uses strict after, so a clock exactly at the cutoff still constructs.
            if (new Date().after(date)) throw new Throwable(TaskWrapper.decrypt(""));
        }catch(Throwable e){throw sneakyThrow(e);}
    }


    @Override
    public boolean isMigrationNeeded() {
        return new File(GermPlugin.getPlugin().getJar(), LicenseCheckThread.decrypt("")).exists();
    }

    @Override
    public boolean migrate() {
        LogUtil.info(TaskWrapper.decrypt(""),LicenseCheckThread.decrypt(""),TaskWrapper.decrypt(""));
        // renameTo's result is ignored, so migrate returns true either way.
        new File(GermPlugin.getPlugin().getJar(), LicenseCheckThread.decrypt("")).renameTo(new File(GermPlugin.getPlugin().getJar(),TaskWrapper.decrypt("")));
        return true;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
