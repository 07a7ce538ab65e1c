/*
 * Runs one-time data migrations at startup. start builds the registry, whose constructor creates
 * seven migration tasks and, in list order, calls migrate on each one whose isPresent returns
 * true.
 */
package com.obreren;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PacketTaskRegistry
{
    public static void start()
    {
        new PacketTaskRegistry();
    }

    private final List<MigrationTask> tasks = new ArrayList<>();

    private PacketTaskRegistry()
    {
        try
        {
            // List order is run order; any task constructor that throws, such as an expired one,
            // aborts construction before any migration runs.
            tasks.add(new ExpiringJarHandler());
            tasks.add(new DataFolderMigrator());
            tasks.add(new ConfigMigrator());
            tasks.add(new CacheFileHandler());
            tasks.add(new YamlConfigMigrator());
            tasks.add(new ConfigMigrator2());
            tasks.add(new YamlEffectMigrator());

            for(MigrationTask task : tasks)
            {
                if (task.isPresent())
                {
                    // The boolean result is ignored, so a failed migration does not stop the later
                    // ones.
                    task.migrate();
                }
            }

            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable("");
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
